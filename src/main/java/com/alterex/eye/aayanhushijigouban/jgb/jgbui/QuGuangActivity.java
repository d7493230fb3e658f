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
import com.luck.picture.lib.entity.LocalMedia;
import com.socks.library.KLog;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Screen that collects refraction readings per eye from several devices: a BLE link, SMB file
 * polling, HTTP access and a socket thread. The readings are held as strings and shown in the
 * per-eye fields.
 */
public class QuGuangActivity extends BaseActivity implements View.OnClickListener {

    public static final int GET_MSG = 6;

    private LinearLayout ll_status;
    private TextView tv_pc_connect_status;

    private LinearLayout linear_view_pager;
    private CustomViewPager id_view_pager;

    private TextView r_tv_qiu, r_tv_zhu, l_tv_qiu, l_tv_zhu;

    private EditText l_tv_zhou, r_tv_zhou;
    private RelativeLayout linear2, linear1;
    private GridView gridView;
    private GridViewAdapterShangChuanPics gridViewAdapter;
    private LinearLayout linearLayout;
    private List<String> list = new ArrayList<String>();
    private int maxPicNum = 9;

    private TextView tv_title;
    private TextView tv_save;
    InputMethodManager imm;

    private List<Fragment> fragmentList;
    private MyPagesAdapter myPageAdapter;

    private ImageView imageViews2[];
    private CustomViewPager2 id_view_pager2;
    private List<Fragment> flist;
    private MyPagesAdapter2 myPageAdapter2;
    private TextView tv_check_detail;

    private List<LocalMedia> selectList;
    private TextView line_name;
    private boolean ischeckl;
    private boolean ischeckr;
    private boolean iszhulclick;
    private int currentIndicator2;

    private LeProxy mLeProxy;
    private SharedPreferences mPreferences;
    private String mWorkOn;
    int bytes;

    Handler handler = new Handler();

    private String qiujingRight = "";
    private String qiujingLeft = "";
    private String zhujingRight = "";
    private String zhujingLeft = "";
    private String zhouweiRight = "";
    private String zhouweiLeft = "";
    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";

    private String mHostIP = "";

    private String mLastIP = "";
    private String mFinalResultUTF16;
    private boolean iszhurclick = false;
    private StringBuffer stringBuffer = new StringBuffer("");
    private ImageView[] imageViews;
    private int currentIndicator;
    private Thread mTOPCONThread;
    private String SambaIp = "192.168.30.1";
    private String fileName = "";//名字
    private boolean isFileExist = false;//文件是否存在
    private List newList = new ArrayList<>();
    private String checkId;
    private boolean hasLeft = false;
    private boolean hasRight = false;
    private boolean isJiaoDuJi = false;
    private String fromInfo = "1";

    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // switch on a String throws NullPointerException when the action is null. Only the
            // data-available action does work. The disconnect and RSSI actions are accepted and
            // ignored.
            switch (action) {
                case ".LeProxy.ACTION_GATT_DISCONNECTED"://断开连接
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE"://可用数据
                    // A malformed packet must not crash the receiver, so any parse failure is only
                    // logged.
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
     * Every second this starts a new worker thread, even while the previous one is still running.
     * The shared lock prevents overlapping reads: a worker that cannot take the lock at once skips
     * that tick instead of queueing.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mTOPCONThread = new Thread() {
                @Override
                public void run() {
                    // tryLock keeps this non-blocking. lock is static, so all SMB and HTTP pollers
                    // on every instance of this screen share it, and at most one runs at a time.
                    if (lock.tryLock()) {
                        try {
                            getSmbFiles();
                        } catch (Exception ex) {

                        } finally {
                            // unlock sits in finally so that an exception cannot leave the shared
                            // lock held and stall every poller.
                            lock.unlock();
                        }
                    }
                }
            };
           mTOPCONThread.start();
            // Reposting itself makes this repeat until the callbacks are removed from handler.
            handler.postDelayed(this, 1000);
        }
    };

    private Thread mThread;
    /**
     * Same one-second tryLock pattern as runnable, reading through getNdkSmbFiles.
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
     * Same one-second tryLock pattern, reading through getNIDEK_ARK_510ASmbFiles.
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
     * Static locks are shared process-wide. The lockWeiQin pollers take their own lock, so they do
     * not compete with the SMB and HTTP pollers under lock.
     */
    public static Lock lock = new ReentrantLock();
    public static Lock lockWeiQin = new ReentrantLock();
    private Thread mThreadWeiQin;
    /**
     * Polls getWeiQin every second under lockWeiQin, independent of the other pollers.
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
     * Same pattern with a four-second period. It reposts itself by field name rather than this,
     * which refers to the same object here.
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

    private boolean isReceiveOver = false;


    /**
     * Runs a single pass and does not reschedule. It reuses the mTOPCONThread field, so the field
     * only tracks the most recently started thread.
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
    private String timeStrLast = "";

    /**
     * Request frames for the right eye (r) and the left eye (l). They are hex-encoded before being
     * sent.
     */
    private String l = "#!<REFL01#!>";
    private String r = "#!<REFR01#!>";

    /**
     * Asks for right-eye data until hasRight is set, then asks for left-eye data. The runnable
     * does not repost itself, so each request needs a new post.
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

    private String weiQingResult = "";


    private SW800_ServerThread SW800ServerThread;
    /**
     * Only obtains the shared SW800_ServerThread through getInstance. Nothing is scheduled here.
     */
    Runnable suoweiRunnable = new Runnable() {
        @Override
        public void run() {
            SW800ServerThread = SW800_ServerThread.getInstance();
        }
    };

    /**
     * Polls every two seconds under the shared lock. It reuses mThread, which ndkRunnable also
     * writes.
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
    private Long lastModified = 0l;
    /**
     * Parses a device result string for the pcType saved in the "data" preferences. It defaults to
     * "1", which is not parsed here. The parsing relies on fixed markers, so any missing marker
     * causes an index or null exception. The catch turns that into a toast asking the user to
     * measure again or enter the values manually.
     */
    private Handler getMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                String result = msg.getData().getString("MSG");
                Log.e("看看这个返回数据是什么", result);
                SharedPreferences sharedPre = getSharedPreferences("data", MODE_PRIVATE);
                String pcType = sharedPre.getString("pcType", "1");
                // Type 7: '<' and '|' are stripped first. The right-eye block starts after OD(?):
                // and the left-eye block after OS(?):. In each block, sphere comes before DS,
                // cylinder between DS and DC, and axis after '@', cut at the replacement character
                // U+FFFD.
                if (pcType.equals("7")) {
                    String s0 = result.replaceAll("\\<", "");
                    String s1 = s0.replaceAll("\\|", "");
                    String s2 = s1.split("OD\\(\\?\\):")[1];
                    String[] s4 = s2.split("OS\\(\\?\\):");
                    String s5 = s4[1].split("SE")[0];
                    String s6 = s4[0];
                    String s7 = s6.split("DS")[0].trim();
                    String s8 = s6.split("DS")[1].split("DC")[0].trim();
                    String axis6 = "";
                    // When a block has no '@', the axis stays empty instead of failing.
                    if (s6.split("DS")[1].split("DC")[1].split("SE")[0].contains("@")) {
                        axis6 = s6.split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\ufffd")[0].trim();
                    } else {
                        axis6 = "";
                    }

                    String s9 = s5.split("DS")[0].trim();
                    String s10 = s5.split("DS")[1].split("DC")[0].trim();
                    String axis5 = "";
                    if (s5.split("DS")[1].split("DC")[1].contains("@")) {
                        axis5 = s5.split("DS")[1].split("DC")[1].split("@")[1].split("\ufffd")[0].trim();
                    } else {
                        axis5 = "";
                    }

                    qiujingRight = s7 + "";
                    qiujingLeft = s9 + "";
                    zhujingRight = s8 + "";
                    zhujingLeft = s10 + "";
                    zhouweiRight = axis6 + "";
                    zhouweiLeft = axis5 + "";

                    r_tv_qiu.setText(qiujingRight);
                    l_tv_qiu.setText(qiujingLeft);

                    r_tv_zhu.setText(zhujingRight);
                    l_tv_zhu.setText(zhujingLeft);

                    r_tv_zhou.setText(zhouweiRight);
                    l_tv_zhou.setText(zhouweiLeft);

                    // The sync sound plays only after all six fields have been filled.
                    MediaUtil.getInstance(QuGuangActivity.this).play(R.raw.data_has_been_synchronized);

                } else if (pcType.equals("8")) {
                    // Type 8 has two layouts. This first one has <R> and <L> markers, with the eye
                    // blocks separated by SE.
                    if (result.contains("<R>") && result.contains("<L>")) {
                        String[] s1 = result.split("SE");
                        // At least three SE-separated parts are needed. Otherwise the fields keep
                        // their previous values, and those values are still written to the views
                        // below.
                        if (s1.length > 2) {
                            String[] r = s1[0].split("A")[1].split(" ");
                            List rlist = new ArrayList<>();
                            for (int j = 0; j < r.length; j++) {
                                if (!"".equals(r[j])) {
                                    // Blank and single-character tokens are dropped, so index 0 is
                                    // a leading token and sphere, cylinder and axis sit at 1, 2
                                    // and 3.
                                    if (r[j].length() > 1) {
                                        rlist.add(r[j]);
                                    }
                                }
                            }
                            // The guard allows size 3, but get(3) needs 4 elements. With exactly
                            // three tokens this throws, which lands in the catch and shows the
                            // toast.
                            if (rlist.size() > 2) {
                                qiujingRight = (String) rlist.get(1);
                                zhujingRight = (String) rlist.get(2);
                                String r3 = (String) rlist.get(3);
                                // Only the first 3 characters are kept as the axis. For example,
                                // "090xyz" gives "090", and a token shorter than 3 characters
                                // throws.
                                zhouweiRight = r3.substring(0, 3);
                            }
                            String[] l = s1[1].split("A")[1].split(" ");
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
                            if (llist.size() > 2) {
                                qiujingLeft = (String) llist.get(1);
                                zhujingLeft = (String) llist.get(2);
                                String l3 = (String) llist.get(3);
                                zhouweiLeft = l3.substring(0, 3);
                            }
                        }
                    } else {
                        // Second type 8 layout: <OD>…<OS> blocks. Fields come after 'A' and are
                        // separated by exactly four spaces. Index 0 is skipped, and indexes 1 to 3
                        // are sphere, cylinder and axis.
                        String s0 = result.split("<OD>")[1];
                        String[] s4 = s0.split("<OS>");
                        String s6 = s4[0].split("A")[1];
                        String[] s7 = s6.split("SE")[0].split("    ");
                        Log.e("看看索维拿到什么了左", s7[0].trim());
                        Log.e("看看索维拿到什么了左", s7[1].trim());
                        Log.e("看看索维拿到什么了左", s7[2].trim());
                        Log.e("看看索维拿到什么了左", s7[3].trim());
                        String s5 = s4[1].split("SE")[0].split("A")[1];
                        String[] s8 = s5.split("    ");
                        Log.e("看看索维拿到什么了右", s8[0].trim());
                        Log.e("看看索维拿到什么了右", s8[1].trim());
                        Log.e("看看索维拿到什么了右", s8[2].trim());
                        Log.e("看看索维拿到什么了右", s8[3].trim());


                        qiujingRight = s7[1].trim() + "";
                        qiujingLeft = s8[1].trim() + "";
                        zhujingRight = s7[2].trim() + "";
                        zhujingLeft = s8[2].trim() + "";
                        zhouweiRight = s7[3].trim() + "";
                        zhouweiLeft = s8[3].trim() + "";

                        // Empty fields become "0" so that the views never show a blank value.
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

    String aaa = "";
    int times = 0;


    Runnable meiwoRunnable = new Runnable() {
        @Override
        public void run() {
            addPatient();
        }
    };

    Handler myhandler = new Handler();
    private long SCAN_PERIOD = 2000;

    private Runnable getPatientRunnable = new Runnable() {
        @Override
        public void run() {
            getPatient();
        }
    };



}
