package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import org.greenrobot.eventbus.EventBus;

public class JiaoMoNeiPiXiBaoYiActivity extends BaseActivity implements View.OnClickListener {
    InputMethodManager imm;
    private TextView r_tv_zhu, r_tv_qiu;
    private TextView l_tv_qiu, l_tv_zhu;
    private EditText l_tv_zhou;

    private EditText r_tv_zhou;
    private List<String> list = new ArrayList<>();

    //获取handler对象
    Handler handler = new Handler();

    private String qiujingRight = "";
    private String qiujingLeft = "";
    private String zhujingRight = "";
    private String zhujingLeft = "";
    private String zhouweiRight = "";
    private String zhouweiLeft = "";

    private Handler getMessageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                String MSG = msg.getData().getString("MSG");
                Log.e("看看这个返回数据是什么", MSG);
                SharedPreferences sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
                // 使用getString方法获得value，注意第2个参数是value的默认值
                String pcType = sharedPreferences.getString("pcType", "1");
                if (pcType.equals("7")) {
                    // Removing "<" and "|" first keeps those characters out of the sphere,
                    // cylinder and axis values produced by the splits below.
                    MSG = MSG.replaceAll("<", "").replaceAll("\\|", "");
                    // Text after the first "OD(?):" is taken as the right eye; a message without
                    // that marker throws here and lands in the catch below, which shows the
                    // re-measure toast.
                    String eyeInfo = MSG.split("OD\\(\\?\\):")[1];
                    String[] split = eyeInfo.split("OS\\(\\?\\):");
                    String[] aLeft = split[1].split("SE");
                    String qiuR = split[0].split("DS")[0];
                    String zhujingr = split[0].split("DS")[1].split("DC")[0];
                    String zhouweir;
                    // Axis is read only when an "@" follows the cylinder value; it stops at the
                    // first U+FFFD replacement character, and without an "@" the axis stays empty
                    // rather than failing.
                    if (split[0].split("DS")[1].split("DC")[1].split("SE")[0].contains("@")) {
                        zhouweir = split[0].split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\ufffd")[0].trim();
                    } else {
                        zhouweir = "";
                    }
                    String qiuL = aLeft[0].split("DS")[0];
                    String zhujingl = aLeft[0].split("DS")[1].split("DC")[0];
                    String zhouweil;
                    if (aLeft[0].split("DS")[1].split("DC")[1].contains("@")) {
                        zhouweil = aLeft[0].split("DS")[1].split("DC")[1].split("@")[1].split("\ufffd")[0].trim();
                    } else {
                        zhouweil = "";
                    }
                    qiujingRight = qiuR.trim();
                    qiujingLeft = qiuL.trim();

                    zhujingRight = zhujingr.trim();
                    zhujingLeft = zhujingl.trim();

                    zhouweiRight = zhouweir.trim();
                    zhouweiLeft = zhouweil.trim();

                    r_tv_qiu.setText(qiujingRight);
                    l_tv_qiu.setText(qiujingLeft);

                    r_tv_zhu.setText(zhujingRight);
                    l_tv_zhu.setText(zhujingLeft);

                    r_tv_zhou.setText(zhouweiRight);
                    l_tv_zhou.setText(zhouweiLeft);
                    MediaUtil.getInstance(JiaoMoNeiPiXiBaoYiActivity.this).play(R.raw.data_has_been_synchronized);
                } else if (pcType.equals("8")) {
                    if (MSG.contains("<R>") && MSG.contains("<L>")) {
                        // Each eye's line ends in "SE", so more than two pieces means both eyes
                        // are present; otherwise the fields keep their earlier values and are
                        // shown again unchanged.
                        String[] splitR = MSG.split("SE");
                        if (splitR.length > 2) {
                            String[] rus = splitR[0].split("A")[1].split(" ");
                            List<String> rff = new ArrayList<>();
                            for (int i = 0; i < rus.length; i++) {
                                if (!"".equals(rus[i])) {
                                    // Tokens of one character are dropped, so lone signs or
                                    // letters never shift the index of sphere, cylinder and axis.
                                    if (rus[i].length() > 1) {
                                        rff.add(rus[i]);
                                    }
                                }
                            }
                            // The guard allows a size of exactly 3, but get(3) needs 4 tokens;
                            // that case throws and ends in the catch toast. Index 0 is skipped as
                            // a leading label.
                            if (rff.size() > 2) {
                                qiujingRight = rff.get(1);
                                zhujingRight = rff.get(2);
                                String wz = rff.get(3);
                                // Only the first three characters are kept as the axis, so a token
                                // such as "180" followed by other text becomes "180"; a token
                                // shorter than three characters throws.
                                zhouweiRight = wz.substring(0, 3);
                            }
                            String[] lus = splitR[1].split("A")[1].split(" ");
                            List<String> lff = new ArrayList<>();
                            for (int j = 0; j < lus.length; j++) {
                                if (!"".equals(lus[j])) {
                                    if (lus[j].length() > 1) {
                                        lff.add(lus[j]);
                                    }
                                }
                            }
                            if (lff.size() > 2) {
                                qiujingLeft = lff.get(1);
                                zhujingLeft = lff.get(2);
                                String wz = lff.get(3);
                                zhouweiLeft = wz.substring(0, 3);
                            }
                        }
                    } else {
                        String[] s1 = MSG.split("<OD>");
                        String[] pz = s1[1].split("<OS>");

                        String[] fRight = pz[0].split("A")[1].split("SE");
                        // Columns are separated by exactly four spaces; column 0 is skipped, and
                        // 1, 2 and 3 are sphere, cylinder and axis.
                        String[] rts = fRight[0].split("    ");
                        Log.e("看看索维拿到什么了左", rts[0].trim());
                        Log.e("看看索维拿到什么了左", rts[1].trim());
                        Log.e("看看索维拿到什么了左", rts[2].trim());
                        Log.e("看看索维拿到什么了左", rts[3].trim());

                        String[] fLeft = pz[1].split("SE")[0].split("A")[1].split("    ");
                        Log.e("看看索维拿到什么了右", fLeft[0].trim());
                        Log.e("看看索维拿到什么了右", fLeft[1].trim());
                        Log.e("看看索维拿到什么了右", fLeft[2].trim());
                        Log.e("看看索维拿到什么了右", fLeft[3].trim());

                        qiujingRight = rts[1].trim();
                        qiujingLeft = fLeft[1].trim();

                        zhujingRight = rts[2].trim();
                        zhujingLeft = fLeft[2].trim();

                        zhouweiRight = rts[3].trim();
                        zhouweiLeft = fLeft[3].trim();

                        // In this format an empty column is shown as "0", unlike the other
                        // branches, which leave it blank.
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
            } catch (Exception exception) {
                ToastUtil.show("数据异常，请重新测量或者手动输入");
            }
        }

    };


    /**
     * Static, so the tryLock below also skips a round while a scan started by another instance of
     * this screen is still running.
     */
    public static Lock lock = new ReentrantLock();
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
    /**
     * Reschedules itself every 2000 ms and starts a new thread each time; rounds that overlap a
     * running scan return at once because tryLock fails.
     */
    Runnable master500IOLRunnable = new Runnable() {
        @Override
        public void run() {
            mThread = new Thread() {

                @Override
                public void run() {
                    // skip this round if the previous scan is still running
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
            // The reschedule does not depend on whether the scan ran, so polling continues until
            // this runnable is removed from handler.
            handler.postDelayed(this, 2000);
        }
    };
    private Thread mThread;

    private int aLIndexR = 0;
    private int aLIndexL = 0;
    private int k1IndexR = 0;
    private int k1IndexL = 0;
    private int k2IndexR = 0;
    private int k2IndexL = 0;
    private int aCDepthIndexR = 0;
    private int aCDepthIndexL = 0;
    private int wtwIndexR = 0;
    private int wtwIndexL = 0;
    String resultItem = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_jiaomoneipixibao);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Registered before the views are set up; the matching unregister has to run when the
        // screen is destroyed, or the bus keeps this activity alive.
        EventBus.getDefault().register(this);
        // 初始化控件
        initViews();
        initData();
        // imm is assigned after initViews and initData, so those two must not use it.
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initStartShengWuCeLiangYi();
        initData1();
        initData2();
    }


}
