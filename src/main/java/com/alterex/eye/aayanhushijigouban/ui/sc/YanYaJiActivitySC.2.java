package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class YanYaJiActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;

    public static Lock lock = new ReentrantLock();
    public static Lock lockWeiQin = new ReentrantLock();
    private final int YUAN_CE_YE = 1;
    private final int FU_CE_YE = 2;

    Handler handler = new Handler();
    //眼压计设备的名字
    private String refractometerName;
    private EditText r_tv_zhou;
    private TextView r_tv_zhu;
    private TextView et_zuo_yan_ya;
    private TextView et_you_yan_ya;

    private String qiujingRight = "";
    private String qiujingLeft = "";
    private String zhujingRight = "";
    private String zhujingLeft = "";
    private String zhouweiRight = "";
    private String zhouweiLeft = "";

    private List<String> list = new ArrayList<>();

    private Integer aiType = 4;

    /**
     * 是否需要强制上传
     */
    private boolean fuCeRenShiFouQiangZhiShangChuan = false;

    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            final String action = intent.getAction();
            // switch on a String throws NullPointerException when the intent has no action.
            switch (action) {
                // Only data-available broadcasts are handled. Disconnect and RSSI broadcasts are
                // accepted and ignored.
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    try {
                        KLog.e("看看这个收到了什么", "接收到从机数据");
                        // Any exception while parsing the device data is shown to the user
                        // together with the selected device name, and the user is asked to enter
                        // the values by hand or screen again.
                        displayRxData(intent);
                    } catch (Exception e) {
                        //数据异常异常
                        KLog.e("看看这个收到了什么", e.getMessage());
                        mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！\n" + "具体异常为:" + e.getMessage(), "数据异常");

                    }
                    break;
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    break;
                case ".LeProxy.ACTION_RSSI_AVAILABLE":
                    break;

            }
        }
    };

    private Thread mThread;
    private String mHostIP = "";
    private Thread mThreadWeiQin;
    private Thread mMLCSVXThread;
    private Thread mThreadNDK_510a;
    private String mLastIP = "";

    /**
     * 每秒在新线程中获取一次共享文件信息
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Unlike the other pollers, this starts a new thread every second with no lock. Reads
            // can overlap when getSmbFiles takes more than a second.
            new Thread() {
                @Override
                public void run() {
                    getSmbFiles();
                }
            }.start();
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * 开个定时获取nidekeNT530p的文件信息
     */
    Runnable NIDEKE_NT530PRunnable = new Runnable() {
        @Override
        public void run() {
            mThread = new Thread() {
                @Override
                public void run() {
                    // tryLock skips this tick when the last read still holds the lock, so slow
                    // reads are never stacked. The lock is static and shared by every device
                    // poller except 微清, so only one of them reads at a time, across all instances
                    // of this activity.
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
            // This reschedules itself every second on the main handler and keeps running until its
            // callbacks are removed from the handler. mThread is overwritten on each tick, so it
            // only points to the latest thread.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * 开个定时获取nidekeNT510的文件信息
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
     * 开个定时查询CFCX眼压计的轮询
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
     * ndk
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
     * 微清
     */
    Runnable weiQinRunnable = new Runnable() {
        @Override
        public void run() {
            mThreadWeiQin = new Thread() {
                @Override
                public void run() {
                    // 微清 has its own lock, so it can poll at the same time as the other devices.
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

    private boolean isFileExist = false;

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

    private Handler getMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                String MSG = msg.getData().getString("MSG");
                Log.e("看看这个返回数据是什么", MSG);
                String pcType = getSharedPreferences("data", 0).getString("pcType", "1");
                // The raw reply is stored and reported before parsing, so a reply that fails to
                // parse is still kept.
                writeToSP(MSG, pcType);
                EApplication.getInstance().buglyReportExtra(pcType, MSG);
                String empty = "";
                // Any pcType other than 7 or 8 is stored and reported but never parsed or shown.
                if (pcType.equals("7")) {
                    // 格式: <OD(?):**DS**DC@**SE...><OS(?):**DS**DC@**SE...>|
                    String[] eyes = MSG.replaceAll("<", "").replaceAll("\\|", "").split("OD\\(\\?\\):")[1]
                            .split("OS\\(\\?\\):");
                    // The left eye is cut at "SE" before the DS/DC split, so any text after SE
                    // never reaches the axis value.
                    String[] leftParts = eyes[1].split("SE");
                    String a1 = eyes[0].split("DS")[0];
                    String b1 = eyes[0].split("DS")[1].split("DC")[0];
                    // The axis is only the part after '@' and before the first U+FFFD replacement
                    // character. With no '@' the right axis stays empty rather than failing.
                    String c1 = eyes[0].split("DS")[1].split("DC")[1].split("SE")[0].contains("@")
                            ? eyes[0].split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\ufffd")[0]
                            .trim() : "";
                    String a2 = leftParts[0].split("DS")[0];
                    String b2 = leftParts[0].split("DS")[1].split("DC")[0];
                    String c2 = leftParts[0].split("DS")[1].split("DC")[1].contains("@")
                            ? leftParts[0].split("DS")[1].split("DC")[1].split("@")[1].split("\ufffd")[0].trim() : empty;
                    qiujingRight = a1.trim();
                    qiujingLeft = a2.trim();
                    zhujingRight = b1.trim();
                    zhujingLeft = b2.trim();
                    zhouweiRight = c1.trim();
                    zhouweiLeft = c2.trim();
                    // The sphere values are written into the fields named for 眼压 (eye pressure).
                    // The right eye goes to et_you_yan_ya and the left to et_zuo_yan_ya.
                    et_you_yan_ya.setText(qiujingRight);
                    et_zuo_yan_ya.setText(qiujingLeft);
                    r_tv_zhu.setText(zhujingRight);
                    l_tv_zhu.setText(zhujingLeft);
                    r_tv_zhou.setText(zhouweiRight);
                    l_tv_zhou.setText(zhouweiLeft);
                    MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_synchronized);
                } else if (pcType.equals("8")) {
                    if (MSG.contains("<R>") && MSG.contains("<L>")) {
                        String[] split = MSG.split("SE");
                        // Fewer than three "SE" pieces means the reply is ignored and the fields
                        // keep their earlier values, which are then shown again below.
                        if (split.length > 2) {
                            String[] split1 = split[0].split("A")[1].split(" ");
                            List<String> ss = new ArrayList<>();
                            for (int i = 0; i < split1.length; i++) {
                                // Empty tokens and one-character tokens are dropped, so ss only
                                // holds values of two or more characters. Index 0 is skipped and
                                // 1, 2 and 3 are read as sphere, cylinder and axis.
                                if (!"".equals(split1[i]) && split1[i].length() > 1) {
                                    ss.add(split1[i]);
                                }
                            }
                            // The guard checks size > 2, but get(3) needs four entries. A list of
                            // exactly three throws IndexOutOfBounds and ends in the error dialog.
                            if (ss.size() > 2) {
                                qiujingRight = ss.get(1);
                                zhujingRight = ss.get(2);
                                String s1 = ss.get(3);
                                // Only the first three characters are kept as the axis; for
                                // example "175@" becomes "175". A token shorter than three
                                // characters throws.
                                zhouweiRight = s1.substring(0, 3);
                            }

                            String[] split2 = split[1].split("A")[1].split(" ");
                            List<String> sss = new ArrayList<>();
                            for (int i = 0; i < split2.length; i++) {
                                if (!"".equals(split2[i]) && split2[i].length() > 1) {
                                    sss.add(split2[i]);
                                }
                            }
                            if (sss.size() > 2) {
                                qiujingLeft = sss.get(1);
                                zhujingLeft = sss.get(2);
                                String s1 = sss.get(3);
                                zhouweiLeft = s1.substring(0, 3);
                            }
                        }
                    } else {
                        // Without both <R> and <L>, the reply is read as <OD>…<OS>…. Each eye's
                        // text after "A" is split on runs of exactly four spaces, and indexes 1 to
                        // 3 are taken.
                        String[] RandL = MSG.split("<OD>")[1].split("<OS>");

                        // The right eye is split at "A" before "SE", while the left is split at
                        // "SE" before "A". The two orders give different results if "A" appears
                        // after SE.
                        String[] R = RandL[0].split("A")[1].split("SE")[0].split("    ");
                        Log.e("看看索维拿到什么了左", R[0].trim());
                        Log.e("看看索维拿到什么了左", R[1].trim());
                        Log.e("看看索维拿到什么了左", R[2].trim());
                        Log.e("看看索维拿到什么了左", R[3].trim());
                        String[] L = RandL[1].split("SE")[0].split("A")[1].split("    ");
                        Log.e("看看索维拿到什么了右", L[0].trim());
                        Log.e("看看索维拿到什么了右", L[1].trim());
                        Log.e("看看索维拿到什么了右", L[2].trim());
                        Log.e("看看索维拿到什么了右", L[3].trim());

                        qiujingRight = R[1].trim();
                        qiujingLeft = L[1].trim();
                        zhujingRight = R[2].trim();
                        zhujingLeft = L[2].trim();
                        zhouweiRight = R[3].trim();
                        zhouweiLeft = L[3].trim();

                        // Empty fields are shown as "0" on this path only. The <R>/<L> path and
                        // pcType 7 can still leave them empty.
                        if(qiujingRight.equals("")){
                            qiujingRight = "0";
                        }
                        if(qiujingLeft.equals("")){
                            qiujingLeft = "0";
                        }
                        if(zhujingRight.equals("")){
                            zhujingRight = "0";
                        }
                        if(zhujingLeft.equals("")){
                            zhujingLeft = "0";
                        }
                        if(zhouweiRight.equals("")){
                            zhouweiRight = "0";
                        }
                        if(zhouweiLeft.equals("")){
                            zhouweiLeft = "0";
                        }
                    }
                    et_you_yan_ya.setText(qiujingRight);
                    r_tv_zhu.setText(zhujingRight);
                    r_tv_zhou.setText(zhouweiRight);
                    et_zuo_yan_ya.setText(qiujingLeft);
                    l_tv_zhu.setText(zhujingLeft);
                    l_tv_zhou.setText(zhouweiLeft);
                }
            } catch (Exception e) {
                ToastUtil.show("数据异常，请重新测量或者手动输入");
                // This handler has no explicit Looper, so it runs on the thread that built the
                // activity. The dialog is still posted through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",异常是：" + e.getMessage() + ".\n请手动输入或重新筛查屈光视力！", "数据异常");

                    }
                });

            }
        }
    };

    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();

    private String reportSecretKeyyy = "";

}
