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

public class YanDiXiangJiActivity extends BaseActivity implements View.OnClickListener {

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
    private List newList = new ArrayList();
    private String qiujingRight = "";
    private String qiujingLeft = "";
    private String zhujingRight = "";
    private String zhujingLeft = "";
    private String zhouweiRight = "";
    private String zhouweiLeft = "";
    private TextView r_tv_qiu, l_tv_qiu;
    private TextView r_tv_zhu, l_tv_zhu;
    private EditText r_tv_zhou, l_tv_zhou;
    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";
    private String mHostIP = "";    // 主机端-IP地址
    private String mLastIP = "";
    private TextView tv_pc_connect_status;
    private RelativeLayout linear1;
    private RelativeLayout linear2;
    private boolean iszhulclick;
    private boolean ischeckl;
    private boolean ischeckr;
    private SharedPreferences mPreferences;
    private String mWorkOn;
    private TextView tv_save;
    private TextView tv_check_detail;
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
    private String studentId;
    private String checkId;
    private boolean iszhurclick = false;

    private StringBuffer stringBuffer = new StringBuffer("");
    private LeProxy mLeProxy;
    private String SambaIp = "192.168.30.1";

    private List<DiXingTuBean> mDiXingTuZuoYanBeans = new ArrayList<>();
    private List<DiXingTuBean> mDiXingTuYouYanBeans = new ArrayList<>();


    private String fileName = "";
    private boolean isFileExist = false;
    int bytes;
    private Thread mThreadJudgeSMBFileIsExisted;
    private RecyclerView.LayoutManager layoutManagerZuoYan = new GridLayoutManager(this, 3, 1, false);
    private RecyclerView.LayoutManager layoutManagerYouYan = new GridLayoutManager(this, 3, 1, false);
    private RecyclerView rc_you_yan;
    private DuoGuangPuDiXingTuAdapter adapterYouYan;

    private String rightPics = "";
    private String leftPics = "";
    private String mFinalResultUTF16;

    public static final int GET_MSG = 6;
    InputMethodManager imm;


    /**
     * 接收 LeProxy 的广播，收到数据时交给 displayRxData 处理
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            // The action names start with '.', matching the LeProxy broadcasts; switch on a null
            // action would throw.
            switch (action) {

                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE":

                    try {
                        // Exceptions from parsing are only logged, so one bad packet does not stop
                        // the receiver.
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
            mTOPCONThread = new Thread() {
                @Override
                public void run() {
                    // tryLock skips this tick when another reader still holds the shared lock, so
                    // the SMB reads never overlap; the skipped thread simply ends. Exceptions are
                    // swallowed so the next tick retries.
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
            // Re-posts itself every second whether or not the read ran; it stops only when this
            // runnable is removed from handler.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * 每秒启动一次读取线程（getNdkSmbFiles）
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
     * 每秒启动一次读取线程（NIDEK ARK-510A）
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
     * 每秒启动一次读取线程（getWeiQin），使用单独的锁
     */
    Runnable weiQinRunnable = new Runnable() {
        @Override
        public void run() {
            mThreadWeiQin = new Thread() {
                @Override
                public void run() {
                    // WeiQin uses its own lock, so it can run at the same time as the readers that
                    // share lock.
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
    boolean isFirstIn = true;
    /**
     * Static, so the lock is shared across all instances of this activity; a reader still running
     * from an earlier instance blocks new reads until it finishes.
     */
    public static Lock lock = new ReentrantLock();
    public static Lock lockWeiQin = new ReentrantLock();
    HashSet<String> fileNameHashSet = new HashSet<>();

    /**
     * 每2秒启动一次读取线程（findMaster500NewFileTest）
     */
    Runnable ydxjByRunnable = new Runnable() {
        @Override
        public void run() {
            // Shares the mThread field with ndkRunnable; whichever started last is the one stored
            // there.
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
    private Thread mCFCXYanDiXiangJiThread;

    /**
     * Parses a measurement text for the current pcType (stored under "pcType" in the "data"
     * preferences, default "1") into sphere, cylinder and axis for each eye, then shows the
     * values. Any parse exception is caught and the manual-entry toast is shown; values assigned
     * before the failure remain. Types other than "7" and "8" are ignored.
     */
    private Handler getMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                String res = msg.getData().getString("MSG");
                Log.e("看看这个返回数据是什么", res);
                String pcType = getSharedPreferences("data", Context.MODE_PRIVATE).getString("pcType", "1");
                if (pcType.equals("7")) {
                    // For pcType "7": strips '<' and '|', then takes the text after the "OD(?):"
                    // marker; index [1] throws when the marker is absent, and the outer catch
                    // shows the manual-entry toast instead.
                    String substring = res.replaceAll("<", "").replaceAll("\\|", "").split("OD\\(\\?\\):")[1];
                    // split[0] holds the right eye (OD) values and split[1] the left eye (OS); a
                    // missing "OS(?):" marker makes split[1] throw.
                    String[] split = substring.split("OS\\(\\?\\):");
                    String[] rxResult = split[1].split("SE");
                    String rSphere = split[0].split("DS")[0];
                    String rCylinder = split[0].split("DS")[1].split("DC")[0];
                    // Axis is taken only when "@" is present, cut at the first U+FFFD replacement
                    // character; without "@" the axis stays empty rather than failing.
                    String rAxis = split[0].split("DS")[1].split("DC")[1].split("SE")[0].contains("@") ? split[0].split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\ufffd")[0].trim() : "";

                    String lSphere = rxResult[0].split("DS")[0];
                    String lCylinder = rxResult[0].split("DS")[1].split("DC")[0];
                    // Same rule for the left eye: no "@" gives an empty axis string.
                    String lAxis = rxResult[0].split("DS")[1].split("DC")[1].contains("@") ? rxResult[0].split("DS")[1].split("DC")[1].split("@")[1].split("\ufffd")[0].trim() : "";

                    // All six fields are assigned only after every split above succeeded, so a
                    // parse failure leaves the previous readings and views unchanged.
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
                    // The sync sound plays only on the pcType "7" path; the "8" path updates the
                    // views silently.
                    MediaUtil.getInstance(YanDiXiangJiActivity.this).play(R.raw.data_has_been_synchronized);
                } else if (pcType.equals("8")) {
                    // pcType "8" has two formats: one tagged with "<R>" and "<L>", otherwise one
                    // tagged with "<OD>" and "<OS>".
                    if (res.contains("<R>") && res.contains("<L>")) {
                        String[] split = res.split("SE");
                        // Needs at least three "SE" pieces: the right eye in piece 0 and the left
                        // eye in piece 1. With fewer, nothing is assigned, but the views below are
                        // still refreshed with the old values.
                        if (split.length > 2) {
                            String[] result = split[0].split("A")[1].split(" ");
                            List<String> aa = new ArrayList<>();
                            for (int i = 0; i < result.length; i++) {
                                // Drops empty and one-character tokens, so the single spaces
                                // between columns do not shift the indexes.
                                if (!"".equals(result[i]) && result[i].length() > 1) {
                                    aa.add(result[i]);
                                }
                            }
                            // The guard is size > 2, but aa.get(3) also needs a fourth token; with
                            // exactly three, get(3) throws and the toast is shown after
                            // qiujingRight and zhujingRight were already overwritten.
                            if (aa.size() > 2) {
                                qiujingRight = aa.get(1);
                                zhujingRight = aa.get(2);
                                String zw = aa.get(3);
                                // Axis keeps the first three characters, e.g. "180@" gives "180";
                                // a token shorter than three characters throws.
                                zhouweiRight = zw.substring(0, 3);
                            }
                            String[] result1 = split[1].split("A")[1].split(" ");
                            List<String> aa1 = new ArrayList<>();
                            for (int i = 0; i < result1.length; i++) {
                                if (!"".equals(result1[i]) && result1[i].length() > 1) {
                                    aa1.add(result1[i]);
                                }
                            }
                            if (aa1.size() > 2) {
                                qiujingLeft = aa1.get(1);
                                zhujingLeft = aa1.get(2);
                                String zw1 = aa1.get(3);
                                zhouweiLeft = zw1.substring(0, 3);
                            }


                        }
                    } else {
                        // The right eye is before "<OS>" and the left eye after it; a missing
                        // "<OD>" throws into the catch.
                        String[] split = res.split("<OD>")[1].split("<OS>");
                        // Columns are separated by exactly four spaces; index 0 is skipped and
                        // indexes 1..3 are sphere, cylinder and axis.
                        String[] rArry = split[0].split("A")[1].split("SE")[0].split("    ");
                        Log.e("看看索维拿到什么了左", rArry[0].trim());
                        Log.e("看看索维拿到什么了左", rArry[1].trim());
                        Log.e("看看索维拿到什么了左", rArry[2].trim());
                        Log.e("看看索维拿到什么了左", rArry[3].trim());

                        // The left side splits on "SE" before "A", the reverse of the right side;
                        // both take the text between "A" and the first "SE".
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

                        // Empty columns become "0" so the fields never show blank on this path;
                        // the "<R>/<L>" path has no such default.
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

            } catch (Exception e) {
                ToastUtil.show("数据异常，请重新测量或者手动输入");
            }
        }
    };
}
