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

public class YanYaJiActivity extends BaseActivity implements View.OnClickListener {
    public static final int GET_MSG = 6;
    private EditText l_tv_zhou, r_tv_zhou;
    private TextView r_tv_qiu;
    private TextView l_tv_qiu;
    private TextView r_tv_zhu;
    private TextView l_tv_zhu, tv_check_detail, tv_save;
    private EditText et_you_yan_ya, et_zuo_yan_ya;
    InputMethodManager imm;
    private TextView tv_pc_connect_status;
    public static Lock lock = new ReentrantLock(); // lock 锁
    private Thread mTOPCONThread;
    private Thread mThread;
    private CustomViewPager id_view_pager;
    private ImageView[] imageViews;

    private List<Fragment> fragmentList;
    private int currentIndicator;
    private CustomViewPager2 id_view_pager2;
    private ImageView[] imageViews2;
    private List<Fragment> flist;
    private int currentIndicator2;
    private RelativeLayout linear2;
    private LinearLayout ll_status;
    private RelativeLayout linear1;
    private LinearLayout linearLayout;
    private LinearLayout linear_view_pager;
    private Thread mThreadNDK_510a;
    int bytes;
    public static Lock lockWeiQin = new ReentrantLock(); // lock 锁
    private Thread mThreadWeiQin;

    private String checkId;
    private Thread mMLCSVXThread;
    private SharedPreferences mPreferences;
    private String mWorkOn;
    Handler handler = new Handler();
    private String qiujingRight = "";
    private String qiujingLeft = "";
    private String zhujingRight = "";
    private String zhujingLeft = "";
    private String zhouweiRight = "";
    private String zhouweiLeft = "";
    private LeProxy mLeProxy;
    String rS = "";
    String rC = "";
    String rA = "";

    String lS = "";
    String lC = "";
    String lA = "";
    private String mHostIP = "";
    private String mFinalResultUTF16;
    private String mLastIP = "";
    private boolean ischeckl;
    private boolean ischeckr;
    private boolean iszhurclick = false;
    private boolean iszhulclick;
    private MyPagesAdapter myPageAdapter;
    private MyPagesAdapter2 myPageAdapter2;
    private StringBuffer stringBuffer = new StringBuffer("");
    private String SambaIp = "192.168.30.1";
    private String fileName = "";
    private boolean isFileExist = false;
    private List newList = new ArrayList();

    private boolean hasLeft = false;
    private boolean hasRight = false;
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    break;
                case ".LeProxy.ACTION_RSSI_AVAILABLE":
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    try {
                        // Parse errors in displayRxData are only logged, so a bad Bluetooth packet
                        // never crashes the receiver.
                        displayRxData(intent);
                    } catch (Exception e) {
                        KLog.e("看看这个收到了什么", e.getMessage());
                    }
                    break;
            }
        }
    };
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mTOPCONThread = new Thread() {
                @Override
                public void run() {
                    // tryLock lets a poll that is still running make the next tick give up instead
                    // of queueing. The shared lock means only one of the device readers (except
                    // WeiQin) runs at any moment.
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
            // The runnable reschedules itself every second for as long as it stays posted.
            // Removing it from `handler` is the only way to stop polling, and each tick starts a
            // new thread.
            handler.postDelayed(this, 1000);
        }
    };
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
    Runnable weiQinRunnable = new Runnable() {
        @Override
        public void run() {
            mThreadWeiQin = new Thread() {
                @Override
                public void run() {
                    // WeiQin uses its own lock, so it can run at the same time as the readers that
                    // share `lock`.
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

    Runnable NIDEKE_NT530PRunnable = new Runnable() {
        @Override
        public void run() {
            // This and the other NIDEK/CFCX runnables all store their thread in `mThread`, so the
            // field holds only the thread started most recently.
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
    private String youYanYanYa = "";
    private String zuoYanYanYa = "";
    // 解析设备通过蓝牙发来的验光数据（pcType 7 与 8 两种格式）
    private Handler getMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                String result = msg.getData().getString("MSG");
                Log.e("看看这个返回数据是什么", result);
                // The device type is read from preferences on every message, so a type changed in
                // settings applies from the next reading on. When the key is missing, the default
                // is "1", which neither branch handles, so the message is ignored.
                String pcType = getSharedPreferences("data", Context.MODE_PRIVATE).getString("pcType", "1");
                boolean isType7 = pcType.equals("7");
                String empty = "";
                if (isType7) {
                    // Type "7" replies are stripped of '<' and '|', then cut at the right-eye
                    // marker and split at the left-eye marker, so eyes[0] holds the right eye and
                    // eyes[1] the left. Missing markers throw ArrayIndexOutOfBounds, which the
                    // outer catch turns into the "data error" toast.
                    String[] eyes = result.replaceAll("<", "").replaceAll("\\|", "").split("OD\\(\\?\\):")[1]
                            .split("OS\\(\\?\\):");
                    String[] leftParts = eyes[1].split("SE");
                    // Within one eye the sphere comes before "DS" and the cylinder between "DS"
                    // and "DC". The axis follows '@' after "DC" and ends at the first U+FFFD
                    // replacement character.
                    String sphRight = eyes[0].split("DS")[0];
                    String cylRight = eyes[0].split("DS")[1].split("DC")[0];
                    // If there is no '@', the right axis becomes an empty string, so a reading
                    // without an axis still fills the sphere and cylinder.
                    String axisRight = eyes[0].split("DS")[1].split("DC")[1].split("SE")[0].contains("@")
                            ? eyes[0].split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\ufffd")[0].trim()
                            : "";
                    String sphLeft = leftParts[0].split("DS")[0];
                    String cylLeft = leftParts[0].split("DS")[1].split("DC")[0];
                    // The left axis follows the same '@' rule, but the text is not cut at "SE"
                    // first, because leftParts[0] already ends before "SE".
                    String axisLeft = leftParts[0].split("DS")[1].split("DC")[1].contains("@")
                            ? leftParts[0].split("DS")[1].split("DC")[1].split("@")[1].split("\ufffd")[0].trim() : empty;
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
                    // The sound plays only for type "7". Type "8" updates the fields silently.
                    MediaUtil.getInstance(YanYaJiActivity.this).play(R.raw.data_has_been_synchronized);
                } else if (pcType.equals("8")) {
                    // Type "8" comes in two layouts. Replies tagged "<R>"/"<L>" are split on "SE".
                    // Any other reply is treated as the "<OD>"/"<OS>" layout.
                    if (result.contains("<R>") && result.contains("<L>")) {
                        String[] sections = result.split("SE");
                        // At least three "SE" pieces are needed, so the right section, the left
                        // section and a trailer must all be present. With fewer, the fields keep
                        // their earlier values and are shown again.
                        if (sections.length > 2) {
                            // Only the text after the first 'A' is tokenized. Tokens that are
                            // empty or one character long are dropped, so index 0 is a leading
                            // token and indexes 1, 2 and 3 are the sphere, cylinder and axis.
                            String[] rightTokens = sections[0].split("A")[1].split(" ");
                            List rightValues = new ArrayList<>();
                            for (int i = 0; i < rightTokens.length; i++) {
                                if (!"".equals(rightTokens[i]) && rightTokens[i].length() > 1) {
                                    rightValues.add(rightTokens[i]);
                                }
                            }
                            // The guard checks size > 2 but reads index 3, so a list of exactly
                            // three values throws and ends up in the toast. The axis is cut to its
                            // first 3 characters, so "175abc" gives "175". An axis shorter than 3
                            // characters also throws.
                            if (rightValues.size() > 2) {
                                qiujingRight = (String) rightValues.get(1);
                                zhujingRight = (String) rightValues.get(2);
                                String axis = (String) rightValues.get(3);
                                zhouweiRight = axis.substring(0, 3);
                            }
                            String[] leftTokens = sections[1].split("A")[1].split(" ");
                            List leftValues = new ArrayList<>();
                            for (int i = 0; i < leftTokens.length; i++) {
                                if (!"".equals(leftTokens[i]) && leftTokens[i].length() > 1) {
                                    leftValues.add(leftTokens[i]);
                                }
                            }
                            if (leftValues.size() > 2) {
                                qiujingLeft = (String) leftValues.get(1);
                                zhujingLeft = (String) leftValues.get(2);
                                String axis = (String) leftValues.get(3);
                                zhouweiLeft = axis.substring(0, 3);
                            }
                        }
                    } else {
                        // This layout splits values on runs of exactly four spaces. Index 0 is
                        // skipped, and indexes 1 to 3 are the sphere, cylinder and axis. Fewer
                        // than four pieces throw before any field is assigned.
                        String[] eyes = result.split("<OD>")[1].split("<OS>");
                        String[] rightValues = eyes[0].split("A")[1].split("SE")[0].split("    ");
                        Log.e("看看索维拿到什么了左", rightValues[0].trim());
                        Log.e("看看索维拿到什么了左", rightValues[1].trim());
                        Log.e("看看索维拿到什么了左", rightValues[2].trim());
                        Log.e("看看索维拿到什么了左", rightValues[3].trim());
                        // For the left eye the text is cut at "SE" before taking the part after
                        // 'A', which is the reverse of the right-eye order. An 'A' inside a value
                        // would shift the pieces.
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
                        // A blank value becomes "0" in this layout only, so the UI never shows an
                        // empty field here.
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
                    // These lines run for both type "8" layouts, including when the "<R>" branch
                    // skipped parsing, and then they show the earlier or initial values.
                    r_tv_qiu.setText(qiujingRight);
                    r_tv_zhu.setText(zhujingRight);
                    r_tv_zhou.setText(zhouweiRight);
                    l_tv_qiu.setText(qiujingLeft);
                    l_tv_zhu.setText(zhujingLeft);
                    l_tv_zhou.setText(zhouweiLeft);
                }
            } catch (Exception e) {
                // Any parse failure (a null result, a missing marker, a short array, a bad
                // substring) ends here. Fields set before the failure keep their new values even
                // though the text views may not be updated.
                ToastUtil.show("数据异常，请重新测量或者手动输入");
            }
        }
    };
    Runnable meiwoRunnable = new Runnable() {
        @Override
        public void run() {
            addPatient();
        }
    };
    Handler myhandler = new Handler();
    private long SCAN_PERIOD = 2000L;
    private Runnable getPatientRunnable = new Runnable() {
        @Override
        public void run() {
            getPatient();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yanyaji);
        // The screen is kept on while measurements are waited for, so polling and receiving
        // continue without the display sleeping.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registering in onCreate needs a matching unregister before the activity is destroyed, or
        // EventBus keeps a reference to it.
        EventBus.getDefault().register(this);
        initViews();
        initData();
        // `imm` is assigned after initData, so any keyboard handling must not use it before this
        // point.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initData1();
        initData2();
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing extra gives null, which setText shows as empty.
        et_you_yan_ya.setText(intent.getStringExtra("yanya_r"));
        et_zuo_yan_ya.setText(intent.getStringExtra("yanya_l"));

    }

    private void initEvent() {
        mLeProxy = LeProxy.getInstance();
        EApplication.getInstance().setListener(new EApplication.onListener() {
            @Override
            public void OnListener(String reslt) {
                //设置固定码(区分是哪里发的信息)
                Message msg = Message.obtain();
                // `what` tags the message as coming from this listener. handleMessage reads only
                // the "MSG" bundle entry and does not check `what`.
                msg.what = GET_MSG;
                Bundle bundle = new Bundle();
                String result = new String(reslt);
                bundle.putString("MSG", result);
                msg.setData(bundle);
                // Posting to the handler moves parsing and the view updates off the listener's
                // calling thread and onto the thread the handler was created on, which is the
                // activity's main thread.
                getMessageHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 读取当前配置的眼压计设备类型
     */
    private void initDeviceChoose() {
        mPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        // When no type has been saved, the default is "1".
        mWorkOn = mPreferences.getString("YAN_YA_JI_TYPE", "1");
        Log.e("test", mWorkOn);
    }

    public void getcounnt() {
        String serialNumber = getSharedPreferences("data", Context.MODE_PRIVATE).getString("YAN_YA_JI_TYPE", "1");
        Log.e("看看这个验光仪标识是什么", serialNumber);
    }

}
