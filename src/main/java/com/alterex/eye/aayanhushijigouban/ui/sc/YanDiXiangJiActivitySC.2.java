package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Screen for entering refraction readings (sphere, cylinder, axis) for the right and left eye.
 * Readings arrive as Bluetooth broadcasts, as messages to getMessageHandler, or from repeating
 * poll runnables that each start a new worker thread per tick.
 */
public class YanDiXiangJiActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;
    private TextView l_tv_qiu;
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;

    private String refractometerName;

    private String qiujingRight = "";
    private String qiujingLeft = "";
    private String zhujingRight = "";
    private String zhujingLeft = "";
    private String zhouweiRight = "";
    private String zhouweiLeft = "";

    private final int YUAN_CE_YE = 1;
    private final int FU_CE_YE = 2;

    /**
     * 接收蓝牙数据
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            // A null action throws NullPointerException here, because switching on a String calls
            // hashCode on it. Only exact matches of these three strings are handled, and the
            // disconnect and RSSI cases do nothing.
            switch(action){
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    break;
                case ".LeProxy.ACTION_RSSI_AVAILABLE":
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    try {

                        KLog.e("看看这个收到了什么", "接收到从机数据");
                        // Parsing is done inside the try so that any failure becomes an error
                        // dialog naming the selected refractometer, and the receiver never throws.
                        displayRxData(intent);



                    } catch (Exception e) {
                        KLog.e("看看这个收到了什么", e.getMessage());
                        mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！\n" + "具体异常为:" + e.getMessage(), "数据异常");
                    }
                    break;
            }
        }
    };

    private boolean fuCeRenShiFouQiangZhiShangChuan = false;

















    Handler handler = new Handler();




    /**
     * This tick starts a new thread with no lock guard, so if getSmbFiles runs longer than the
     * 1000 ms period, several calls overlap.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            new Thread(){
                @Override
                public void run() {
                    getSmbFiles();
                }
            }.start();

            // The runnable reschedules itself, so polling continues until it is removed from
            // handler with removeCallbacks.
            handler.postDelayed(this, 1000);
        }
    };

    Runnable ndkRunnable = new Runnable() {
        @Override
        public void run() {
            mThread=new Thread(){
                @Override
                public void run() {
                    // tryLock skips this tick instead of waiting if another worker holds the lock.
                    // Because lock is static, at most one poller using it runs at a time across
                    // all instances, and a slow read is never stacked by later ticks.
                    if (lock.tryLock()) {
                        try {
                            getNdkSmbFiles();
                        } catch (Exception e) {
                        } finally {
                            // Unlock is in finally, so an exception in the worker cannot leave the
                            // shared lock held and stall every later tick.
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
     * A separate lock for this poller only, so getWeiQin is not blocked by pollers that share
     * lock.
     */
    public static Lock lockWeiQin = new ReentrantLock(); //锁类--唯卿的runnable
    private Thread mThreadWeiQin;
    Runnable weiQinRunnable = new Runnable() {
        @Override
        public void run() {
            mThreadWeiQin=new Thread(){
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
     * 判断文件是否存在
     */
    private boolean isFileExist = false;


    Runnable MLCSVXRunnable = new Runnable() {
        @Override
        public void run() {
            mMLCSVXThread=new Thread(){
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
            KLog.i("mlcsvx","start");
            handler.postDelayed(this, 1000);
        }
    };
    private Thread mMLCSVXThread;
    //NIDEK_ARK_510A
    private Thread mThreadNDK_510a;
    Runnable NIDEK_ARK_510ARunnable = new Runnable() {
        @Override
        public void run() {
            mThreadNDK_510a=new Thread(){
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
            KLog.i("510a","start");
            handler.postDelayed(this, 1000);
        }
    };


    Runnable CFCXYanDiXiangJiRunnable = new Runnable() {
        @Override
        public void run() {
            mCFCXYanDiXiangJiThread=new Thread(){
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
            KLog.i("result","start");
            handler.postDelayed(this, 1000);
        }
    };

    private Thread mCFCXYanDiXiangJiThread;


    private Thread mSyseyeKestrel3100m;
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
            // This poller repeats every 1500 ms, while the others repeat every 1000 or 2000 ms.
            handler.postDelayed(this, 1500);
        }
    };

    boolean isFirstIn = true;
    HashSet<String> fileNameHashSet = new HashSet<>();

    private List<String> list = new ArrayList<>();

    /*
     * lock
     */
    public static Lock lock = new ReentrantLock(); //锁类

    private Thread mThread;

    /**
     * 用来处理子线程传过来Msg的Handler对象
     */
    private Handler getMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            try {
                Bundle bundle = msg.getData();
                // The message must carry its text under the key "MSG". A missing key gives null,
                // and Log.e then throws, so the catch below reports it.
                String MSG_STRING = bundle.getString("MSG");

                Log.e("看看这个返回数据是什么", MSG_STRING);

                SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
                // The device type comes from preference "pcType" and defaults to "1". Only "7" and
                // "8" are parsed. Other types are only stored and reported.
                String sTypt = sharedPreferences.getString("pcType", "1");
                // The raw text is stored and reported before parsing, so malformed input is still
                // recorded.
                writeToSP(MSG_STRING, sTypt);
                EApplication.getInstance().buglyReportExtra(sTypt, MSG_STRING);
                if (sTypt.equals("7")) {

                    // Stripping '<' and '|' first lets the OD/OS labels be matched by the patterns
                    // below.
                    String AllShuJu_ManYanJing = MSG_STRING.replaceAll("<", "").replaceAll("\\|", "");
                    // Index [1] requires the text to contain "OD(?):" and "OS(?):". If either is
                    // missing, ArrayIndexOutOfBounds jumps to the error dialog.
                    String YouYanShuJu = AllShuJu_ManYanJing.split("OD\\(\\?\\):")[1];
                    String ZuoYanShuJu = YouYanShuJu.split("OS\\(\\?\\):")[1];

                    // The right-eye text is cut at OS only after the left-eye text has been taken
                    // from it. Reordering these lines would lose the left eye.
                    YouYanShuJu = YouYanShuJu.split("OS\\(\\?\\):")[0];
                    ZuoYanShuJu = ZuoYanShuJu.split("SE")[0];
                    String YouYanDian = YouYanShuJu.split("DS")[0];

                    String YouYanDan = YouYanShuJu.split("DS")[1].split("DC")[0];
                    String ZuoYanDian = ZuoYanShuJu.split("DS")[0];
                    String ZuoYanDan = ZuoYanShuJu.split("DS")[1].split("DC")[0];
                    String YouYanZhou = "";
                    // The axis is optional. It is taken only when '@' is present, read up to
                    // U+FFFD, and otherwise stays empty.
                    if (YouYanShuJu.split("DS")[1].split("DC")[1].split("SE")[0].contains("@")) {
                        YouYanZhou = YouYanShuJu.split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\ufffd")[0].trim();
                    }
                    String ZuoYanZhou = "";
                    if (ZuoYanShuJu.split("DS")[1].split("DC")[1].contains("@")) {
                        ZuoYanZhou = ZuoYanShuJu.split("DS")[1].split("DC")[1].split("@")[1].split("\ufffd")[0].trim();
                    }

                    qiujingRight = YouYanDian.trim();
                    qiujingLeft = ZuoYanDian.trim();
                    zhujingRight = YouYanDan.trim();
                    zhujingLeft = ZuoYanDan.trim();
                    zhouweiRight = YouYanZhou.trim();
                    zhouweiLeft = ZuoYanZhou.trim();

                    // 填充球镜、柱镜和轴位的输入框。
                    r_tv_qiu.setText(qiujingRight);
                    l_tv_qiu.setText(qiujingLeft);
                    r_tv_zhu.setText(zhujingRight);
                    l_tv_zhu.setText(zhujingLeft);
                    r_tv_zhou.setText(zhouweiRight);
                    l_tv_zhou.setText(zhouweiLeft);

                    MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_synchronized);

                }
                else if (sTypt.equals("8")) {
                    //索维电脑验光仪数据解析
                    if (MSG_STRING.contains("<R>") && MSG_STRING.contains("<L>")) {
                        // "<R>/<L>" form: each eye's block ends in "SE". After 'A', split on
                        // spaces and keep only tokens longer than one character. Index 1 is the
                        // sphere, 2 the cylinder, 3 the axis.
                        String[] youyan = MSG_STRING.split("SE");
                        if (youyan.length > 2) {
                            String[] strs = youyan[0].split("A")[1].split(" ");
                            List<String> ints = new ArrayList<>();
                            for (int i = 0; i < strs.length; i++) {
                                if (!"".equals(strs[i]) && strs[i].length() > 1) {
                                    ints.add(strs[i]);
                                }
                            }

                            // The guard checks for more than 2 tokens but get(3) needs 4, so
                            // exactly 3 tokens throws and goes to the catch.
                            if (ints.size() > 2) {
                                qiujingRight = ints.get(1);//球镜值
                                zhujingRight = ints.get(2);//柱镜值
                                String zhouwei = ints.get(3);//轴位值
                                // The axis is cut to its first 3 characters, so "180xx" becomes
                                // "180". A token shorter than 3 characters throws.
                                zhouweiRight = zhouwei.substring(0, 3);
                            }

                            String[] zuoyan = youyan[1].split("A")[1].split(" ");
                            List<String> zuoyints = new ArrayList<>();
                            for (int i = 0; i < zuoyan.length; i++) {
                                if (!"".equals(zuoyan[i]) && zuoyan[i].length() > 1) {
                                    zuoyints.add(zuoyan[i]);
                                }
                            }
                            if (zuoyints.size() > 2) {
                                qiujingLeft = zuoyints.get(1);//球镜值
                                zhujingLeft = zuoyints.get(2);//柱镜值
                                String zhouwei = zuoyints.get(3);//轴位值
                                zhouweiLeft = zhouwei.substring(0, 3);
                            }
                        }
                    } else {
                        // "<OD>/<OS>" form: fields are separated by exactly four spaces. Field 0
                        // is skipped, and fields 1, 2 and 3 are the sphere, cylinder and axis.
                        String[] YanShuJu = MSG_STRING.split("<OD>")[1].split("<OS>");
                        String[] YouYanShuJu = YanShuJu[0].split("A")[1].split("SE")[0].split("    ");
                        Log.e("看看索维拿到什么了左", YouYanShuJu[0].trim());
                        Log.e("看看索维拿到什么了左", YouYanShuJu[1].trim());
                        Log.e("看看索维拿到什么了左", YouYanShuJu[2].trim());
                        Log.e("看看索维拿到什么了左", YouYanShuJu[3].trim());
                        String[] ZuoYanShuJu = YanShuJu[1].split("SE")[0].split("A")[1].split("    ");
                        Log.e("看看索维拿到什么了右", ZuoYanShuJu[0].trim());
                        Log.e("看看索维拿到什么了右", ZuoYanShuJu[1].trim());
                        Log.e("看看索维拿到什么了右", ZuoYanShuJu[2].trim());
                        Log.e("看看索维拿到什么了右", ZuoYanShuJu[3].trim());
                        qiujingRight = YouYanShuJu[1].trim();
                        qiujingLeft = ZuoYanShuJu[1].trim();
                        zhujingRight = YouYanShuJu[2].trim();
                        zhujingLeft = ZuoYanShuJu[2].trim();
                        zhouweiRight = YouYanShuJu[3].trim();
                        zhouweiLeft = ZuoYanShuJu[3].trim();

                        //有些验光仪会传空字符串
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
                    // For type 8 the views are filled even when youyan.length is 2 or less. In
                    // that case they show the previous or initial "" values.
                    r_tv_qiu.setText(qiujingRight);
                    r_tv_zhu.setText(zhujingRight);
                    r_tv_zhou.setText(zhouweiRight);

                    l_tv_qiu.setText(qiujingLeft);
                    l_tv_zhu.setText(zhujingLeft);
                    l_tv_zhou.setText(zhouweiLeft);

                }

            } catch (Exception e) {
                ToastUtil.show("数据异常，请重新测量或者手动输入");
                // The toast is shown straight away, while the dialog is posted through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",异常是：" + e.getMessage()+ ".\n请手动输入或重新筛查屈光视力！", "数据异常");

                    }
                });

            }

        }

    };

    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();

    /**
     * 定时查找并处理验光仪生成的新文件
     */
    Runnable ydxjByRunnable = new Runnable() {
        @Override
        public void run() {
            mThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            // Polls every 2000 ms under the shared lock and calls
                            // findMaster500NewFileTest.
                            findMaster500NewFileTest();

                        } catch (Exception e) {
                        } finally {
                            lock.unlock();
                        }
                    }

                }
            };

            mThread.start();
            KLog.i("510a","start");
            handler.postDelayed(this, 2000);
        }
    };



}
