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

public class DuoGuangPuQuGuangActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    Handler handler = new Handler();

    private final int YUAN_CE_YE = 0x0001;
    private final int FU_CE_YE = 0x0002;

    /**
     * 接收从机返回的数据
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Switching on a String throws NullPointerException when the intent has no action.
            switch (action) {
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    break;
                case ".LeProxy.ACTION_RSSI_AVAILABLE":
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE": {
                    try {
                        KLog.e("看看这个收到了什么", "接收到从机数据");
                        displayRxData(intent);
                    } catch (Exception ex) {
                        KLog.e("看看这个收到了什么", ex.getMessage());
                        String exception = ex.getMessage();
                        // Any parse failure in displayRxData is reported to the user with the
                        // selected refractometer name and the exception message.
                        mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this, "当前选择的验光仪是：" + refractometerName + "," + "请手动输入或重新筛查屈光视力！\n具体异常为:" + exception, "数据异常");
                    }
                }
                break;
            }
        }
    };
    private String refractometerName;

    private String qiujingRight = "";
    private String qiujingLeft = "";
    private String zhujingRight = "";
    private String zhujingLeft = "";
    private String zhouweiRight = "";
    private String zhouweiLeft = "";
    private List<String> list = new ArrayList<>();
    private boolean fuCeRenShiFouQiangZhiShangChuan = false;
    /**
     * Static, so the lock is held per process, not per activity, and survives when the activity is
     * recreated.
     */
    public static Lock lock = new ReentrantLock();
    public static Lock lockWeiQin = new ReentrantLock();

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            new Thread(){
                public void run() {
                    getSmbFiles();
                };
            }.start();

            // Reschedules itself every second with no lock. getSmbFiles can run on several threads
            // at once if a call takes longer than the interval.
            handler.postDelayed(this, 1000);
        }
    };

    private Thread mThread;
    Runnable ndkRunnable = new Runnable() {
        @Override
        public void run() {
            mThread = new Thread() {
                public void run() {
                    // tryLock skips a cycle instead of waiting, so a slow scan never stacks up
                    // threads. The ndk, MLCSVX and 510A pollers all share this one static lock, so
                    // at most one of them runs at a time, even across activity instances.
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

            // The next cycle is queued whatever the outcome of this one. Polling continues until
            // the callback is removed from the handler.
            handler.postDelayed(this, 1000);
        }
    };

    private Thread mThreadWeiQin;

    Runnable weiQinRunnable = new Runnable() {
        @Override
        public void run() {
            mThreadWeiQin = new Thread() {
                public void run() {
                    // The WeiQin poller has its own lock, so it can overlap the pollers that share
                    // "lock".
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


    private Thread mMLCSVXThread;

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

    private Thread mThreadNDK_510a;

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
    // 本机的ip地址
    private String mHostIP = "";
    // 上次连接的ip地址
    private String mLastIP = "";

    private Handler getMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                String mes = msg.getData().getString("MSG");
                Log.e("看看这个返回数据是什么", mes);
                // The device type is read again on every message, so changing "pcType" takes
                // effect on the next reading. Any type other than "7" or "8" is only saved and
                // reported, and nothing is displayed.
                String pcType = getSharedPreferences("data", MODE_PRIVATE).getString("pcType", "1");
                //写到SP中
                writeToSP(mes, pcType);
                EApplication.getInstance().buglyReportExtra(pcType, mes);
                if (pcType.equals("7")) {
                    mes = mes.replaceAll("<", "");
                    mes = mes.replaceAll("\\|", "");
                    // Assumes the message holds "OD(?):" and then "OS(?):". Without either marker,
                    // split[1] or split1[1] throws and the catch block shows the error dialog.
                    // Right-eye text lies between the two markers, left-eye text after the second.
                    String[] split = mes.split("OD\\(\\?\\):");
                    String mesStr = split[1];
                    String[] split1 = mesStr.split("OS\\(\\?\\):");
                    String mesStr1 = split1[0];
                    String mesStr2 = split1[1];

                    //加上DS 可获取 屈光 散光球镜 + 轴位
                    //加上DC 可获取 散光
                    String add0SPH = mesStr1.split("DS")[0];
                    // Sphere is the text before "DS" and cylinder the text between "DS" and "DC".
                    // Axis is only read when "@" appears after "DC", and it stops at the first
                    // U+FFFD character. Without "@" the axis stays empty rather than failing.
                    String add0CYL = mesStr1.split("DS")[1].split("DC")[0];
                    String add0AXISFinal = "";
                    String ax = mesStr1.split("DS")[1].split("DC")[1].split("SE")[0];
                    if (ax.contains("@")) {
                        add0AXISFinal = mesStr1.split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\uFFFD")[0].trim();
                    }

                    String add1SPH = mesStr2.split("DS")[0];
                    String add1CYL = mesStr2.split("DS")[1].split("DC")[0];
                    String add1AXISFinal = "";
                    // Unlike the right eye, the left-eye axis is not cut at "SE" before splitting
                    // on "@". A left-eye record with no "DC" still throws here.
                    if (mesStr2.split("DS")[1].split("DC")[1].contains("@")) {
                        add1AXISFinal = mesStr2.split("DS")[1].split("DC")[1].split("@")[1].split("\uFFFD")[0].trim();
                    }

                    qiujingRight = add0SPH.trim();
                    qiujingLeft = add1SPH.trim();

                    zhujingRight = add0CYL.trim();
                    zhujingLeft = add1CYL.trim();

                    zhouweiRight = add0AXISFinal.trim();
                    zhouweiLeft = add1AXISFinal.trim();

                    r_tv_qiu.setText(qiujingRight);
                    l_tv_qiu.setText(qiujingLeft);

                    r_tv_zhu.setText(zhujingRight);
                    l_tv_zhu.setText(zhujingLeft);

                    r_tv_zhou.setText(zhouweiRight);
                    l_tv_zhou.setText(zhouweiLeft);

                    MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_has_been_synchronized);
                } else if (pcType.equals("8")) {
                    //R球镜柱镜轴位
                    if (mes.contains("<R>") && mes.contains("<L>")) {
                        // Splitting on "SE" must give at least three parts before anything is
                        // read. Otherwise the fields keep their earlier values and those are
                        // displayed.
                        String[] values = mes.split("SE");
                        if (values.length > 2) {
                            // Only tokens longer than one character are kept, so a lone sign or
                            // digit is dropped along with empty strings. Index 0 of the kept list
                            // is skipped and indexes 1–3 are sphere, cylinder and axis.
                            String[] val = values[0].split("A")[1].split(" ");
                            List<String> value2 = new ArrayList();
                            for (int i = 0; i < val.length; i++) {
                                if (!"".equals(val[i]) && val[i].length() > 1) {
                                    value2.add(val[i]);
                                }
                            }

                            // The guard allows a size of exactly 3, but get(3) needs four entries.
                            // In that case the call throws and the error dialog appears.
                            if (value2.size() > 2) {
                                qiujingRight = value2.get(1);
                                zhujingRight = value2.get(2);
                                String zhouwei = value2.get(3);
                                // Keeps only the first three characters of the axis token. A token
                                // shorter than three characters throws
                                // StringIndexOutOfBoundsException.
                                zhouweiRight = zhouwei.substring(0, 3);

                            }

                            String[] val1 = values[1].split("A")[1].split(" ");
                            List<String> value3 = new ArrayList();
                            for (int i = 0; i < val1.length; i++) {
                                if (!"".equals(val1[i]) && val1[i].length() > 1) {
                                    value3.add(val1[i]);
                                }
                            }
                            if (value3.size() > 2) {
                                qiujingLeft = value3.get(1);
                                zhujingLeft = value3.get(2);
                                String zhouwei = value3.get(3);
                                zhouweiLeft = zhouwei.substring(0, 3);

                            }
                        }

                    } else {
                        String[] split0 = mes.split("<OD>");
                        String OD = split0[1];
                        String[] split1 = OD.split("<OS>");
                        String os1 = split1[0];
                        String os2 = split1[1];

                        // Fields are split on exactly four spaces. Index 0 is unused and indexes
                        // 1–3 are sphere, cylinder and axis, so fewer than four parts throws.
                        String[] os10 = os1.split("A")[1].split("SE")[0].split("    ");
                        Log.e("看看索维拿到什么了左", os10[0].trim());
                        Log.e("看看索维拿到什么了左", os10[1].trim());
                        Log.e("看看索维拿到什么了左", os10[2].trim());
                        Log.e("看看索维拿到什么了左", os10[3].trim());
                        // The right part is cut at "SE" before "A", the reverse of the left side.
                        // An "A" that appears after "SE" is never reached.
                        String[] os20 = os2.split("SE")[0].split("A")[1].split("    ");
                        Log.e("看看索维拿到什么了右", os20[0].trim());
                        Log.e("看看索维拿到什么了右", os20[1].trim());
                        Log.e("看看索维拿到什么了右", os20[2].trim());
                        Log.e("看看索维拿到什么了右", os20[3].trim());

                        //Sph=球镜
                        //Cyl=柱镜
                        //ass=轴位

                        qiujingRight = os10[1].trim();
                        qiujingLeft = os20[1].trim();

                        zhujingRight = os10[2].trim();
                        zhujingLeft = os20[2].trim();

                        zhouweiRight = os10[3].trim();
                        zhouweiLeft = os20[3].trim();

                        // Empty fields become "0" so the view never shows a blank. Only this
                        // branch does this, and the "<R>/<L>" branch leaves blanks as they are.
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
               // handleMessage already runs on the looper thread of this handler. runOnUiThread
               // posts the dialog to the main thread in any case.
               DuoGuangPuQuGuangActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this,"当前选择的验光仪是："+refractometerName+",异常是："+e.getMessage()+".\n请手动输入或重新筛查屈光视力！","数据异常");
                    }
                });
            }
        }
    };
    private TextView l_tv_qiu;
    private TextView r_tv_qiu;
    private TextView l_tv_zhu;
    private TextView r_tv_zhu;
    private EditText l_tv_zhou;
    private EditText r_tv_zhou;

    private ShowDialogUtil mShowDialogUtil =new ShowDialogUtil();
}
