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
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.wl.SW800_ServerThread;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.socks.library.KLog;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * This single lock is shared by every device polling thread, so at most one of them fetches at
     * a time. Threads that fail tryLock simply skip their turn.
     */
    public static Lock lock = new ReentrantLock();
    /**
     * This lock is separate from the shared one, so the weiQin poll can run alongside the other
     * device polls.
     */
    public static Lock lockWeiQin = new ReentrantLock();

    private TextView r_tv_qiu, r_tv_zhu;
    private EditText r_tv_zhou;
    private TextView l_tv_qiu, l_tv_zhu;
    private EditText l_tv_zhou;

    private Handler handler = new Handler();
    private boolean hasRight = false;
    private String refractometerName = "";//验光仪厂家名字
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();

    private final int YUAN_CE_YE = 1;
    private final int FU_CE_YE = 2;
    private final int YUAN_CE_SAN_TONG_HOU_YE = 3;

    private String l_luo = "";
    private String yes_l_luo = "";
    private String yes_r_luo = "";
    private String r_luo = "";
    private String jiwangbingshi_str = "";
    private String jiwangbingshi_str_ext = "";
    private String xuechanggui_str = "";
    private String xuehongdanbai_str = "";
    private String niaochanggui_str = "";

    private String bianjian_str = "";
    private String huichongluan_str = "";
    private String fbhbbc_str = "";
    private String gangongneng_str = "";
    private String danhongsu_str = "";
    private String basa_str = "";
    private String school_id = "";

    private String fubu_str = "";

    private boolean qu_chi_shi_flag_origin = false;
    private boolean qu_chi_fou_flag_origin = false;

    private String toubu_str = "";
    private String jingbu_str = "";
    private String sizhi_str = "";
    private String pifu_str = "";
    private String linba_str = "";
    private String xiongbu_str = "";
    private String waishengzhiqi_str = "";

    private String ybjc_str = "";

    private String qqsy_xd_str = "";
    private String qqsy_xd_atr_str = "";

    private String qqsy_yxd_str = "";
    private String qqsy_yxd_atr_str = "";

    private String qqsy_yd_str = "";
    private String qqsy_yd_atr_str = "";

    private String ydsy_str = "";
    private String qh_ybjc_str = "";
    private String fwsy_str = "";

    private String jzbs_str = "";
    private String csjg_str = "";

    private String jizhuold_str = "";

    private String zubu_str = "";

    private List<String> list = new ArrayList<String>();
    private String ganyan_str = "";
    private String shenyan_str = "";

    private boolean isXueyaAll999 = false;
    private int xueYaAltertLevel = 0;

    /**
     * Starts one fetch thread and reschedules itself every 2000 ms on the main handler until the
     * callbacks are removed. tryLock skips a tick when an earlier fetch still holds the lock, so
     * fetches never overlap.
     */
    Runnable moptimrefliteRunnable = new Runnable() {
        @Override
        public void run() {
            // mThread is reassigned on every tick, so it holds only the most recent thread.
            // ndkRunnable writes the same field as well.
            mThread = new Thread() {
                @Override
                public void run() {
                    // Exceptions from the fetch are swallowed and the lock is always released in
                    // finally. One failed fetch therefore never stops later ticks.
                    if (lock.tryLock()) {
                        try {
                            getmoptimrefliteSmbFiles();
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
    private Long lastModified = 0L;

    private boolean iszhurclick = false;
    private String xin_str = "";
    private String fei_str = "";
    private String gan_str = "";
    private String pi_str = "";
    private String xindiantu_str = "";
    private String ppdlczz_str = "";
    private String feijiehe_str = "";

    private String xinzangbing_str = "";
    private String gaoxueya_str = "";
    private String pinxue_str = "";
    private String tangniaobing_str = "";
    private String guominxingjibing_str = "";
    private String shenticanji_str = "";
    private String xinguan_str = "";
    private String feijiehejiechushi_str = "";
    private String fengshibing_str = "";
    private String xiaochuan_str = "";
    private String canji_str = "";

    private String xinlvchoose_str = "";
    private String xinzangzayin_str = "";

    private String feibuluoyin_str = "";
    private String jinqibushizhengzhuang_str = "";

    private String xiongbuxxianjiancha_str = "";

    private String permenantDString = "";
    private String permenantMString = "";
    private String permenantFString = "";
    private String babyDString = "";
    private String babyMString = "";
    private String babyFString = "";
    private String origin_permenantDString = "";
    private String origin_permenantMString = "";
    private String origin_permenantFString = "";
    private String origin_babyDString = "";
    private String origin_babyMString = "";
    private String origin_babyFString = "";

    private String qiujingRight = "";
    private String qiujingLeft = "";
    private String zhujingRight = "";
    private String zhujingLeft = "";
    private String zhouweiRight = "";
    private String zhouweiLeft = "";
    private Handler getMessageHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                // The whole device reply arrives in the "MSG" bundle key, and "pcType" chooses
                // which parser applies. Any pcType other than "7" or "8" does nothing here.
                String result = msg.getData().getString("MSG");
                Log.e("看看这个返回数据是什么", result);
                String pcType = getSharedPreferences("data", Context.MODE_PRIVATE)
                        .getString("pcType", "1");
                // The raw reply is reported with its type before parsing, so replies that fail to
                // parse are still recorded.
                EApplication.getInstance().buglyReportExtra(pcType, result);

                if (pcType.equals("7")) {

                    String baohutaoRR = "";
                    String baohutaoLR = "";
                    // Both "<" and "|" are removed before splitting, so the "DS", "DC" and "SE"
                    // markers sit directly against the numbers.
                    result = result.replaceAll("<", "");
                    result = result.replaceAll("\\|", "");
                    // Type "7" reply: the right-eye block follows "OD(?):" and the left-eye block
                    // follows "OS(?):". A reply without either marker leaves a one-element array,
                    // so the index 1 access throws and lands in the catch below.
                    String[] mes4 = result.split("OD\\(\\?\\):");
                    String[] mes5 = mes4[1].split("OS\\(\\?\\):");
                    String[] mes6 = mes5[1].split("SE");
                    String mRQiuStr = mes5[0].split("DS")[0];
                    String mRZhuStr = mes5[0].split("DS")[1].split("DC")[0];
                    // The axis is optional. It is read only when an "@" follows the cylinder's
                    // "DC"; otherwise it stays empty and an empty string is written to the axis
                    // field.
                    if (mes5[0].split("DS")[1].split("DC")[1].split("SE")[0].contains("@")) {
                        // The axis runs from after "@" up to the first U+FFFD replacement
                        // character, which is the mark left when a byte could not be decoded as
                        // text.
                        baohutaoRR = mes5[0].split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\uFFFD")[0].trim();
                    }
                    String mLQiuStr = mes6[0].split("DS")[0];
                    String mLZhuStr = mes6[0].split("DS")[1].split("DC")[0];
                    if (mes6[0].split("DS")[1].split("DC")[1].contains("@")) {
                        baohutaoLR = mes6[0].split("DS")[1].split("DC")[1].split("@")[1].split("\uFFFD")[0].trim();
                    }
                    r_tv_qiu.setText(mRQiuStr.trim());
                    l_tv_qiu.setText(mLQiuStr.trim());
                    r_tv_zhu.setText(mRZhuStr.trim());
                    l_tv_zhu.setText(mLZhuStr.trim());
                    r_tv_zhou.setText(baohutaoRR.trim());
                    l_tv_zhou.setText(baohutaoLR.trim());
                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

                } else if (pcType.equals("8")) {
                    // Type "8" has two reply layouts. Replies with both "<R>" and "<L>" go through
                    // the whitespace-token branch, and all others go through the "<OD>"/"<OS>"
                    // branch below.
                    if (result.contains("<R>") && result.contains("<L>")) {
                        String[] allSpace = result.split("SE");
                        // At least three "SE" pieces are required, because right uses piece 0 and
                        // left uses piece 1. With fewer pieces, the previous qiujing, zhujing and
                        // zhouwei values are written back to the fields unchanged.
                        if (allSpace.length > 2) {

                            String[] rSplit = allSpace[0].split("A")[1].split(" ");
                            List<String> rList = new ArrayList<>();
                            for (int i = 0; i < rSplit.length; i++) {
                                // Tokens of one character or less are dropped, so single letters
                                // and stray separators never take up a value slot.
                                if (!"".equals(rSplit[i]) && rSplit[i].length() > 1) {
                                    rList.add(rSplit[i]);
                                }
                            }
                            // Index 3 is read although only size > 2 is checked. With exactly
                            // three tokens, get(3) throws and ends in the error dialog.
                            if (rList.size() > 2) {
                                qiujingRight = rList.get(1);
                                zhujingRight = rList.get(2);
                                String zhouweiTemp = rList.get(3);
                                // Only the first three characters are kept as the axis, for
                                // example "180" from "180 ". A token shorter than three characters
                                // throws.
                                zhouweiRight = zhouweiTemp.substring(0, 3);
                            }

                            String[] lSplit = allSpace[1].split("A")[1].split(" ");
                            List<String> lList = new ArrayList<>();
                            for (int i = 0; i < lSplit.length; i++) {
                                if (!"".equals(lSplit[i]) && lSplit[i].length() > 1) {
                                    lList.add(lSplit[i]);
                                }
                            }
                            if (lList.size() > 2) {
                                qiujingLeft = lList.get(1);
                                zhujingLeft = lList.get(2);
                                String zhouweiTemp = lList.get(3);
                                zhouweiLeft = zhouweiTemp.substring(0, 3);
                            }
                        }
                    } else {
                        // The first "<OD>" block fills the Right fields, and the "<OS>" block
                        // fills the Left fields. The mL and mR names are reversed relative to
                        // this.
                        result = result.split("<OD>")[1];
                        String[] mes4 = result.split("<OS>");

                        String mLStr = mes4[0].split("A")[1].split("SE")[0];
                        // Fields are separated by exactly four spaces, and index 0 precedes the
                        // sphere. A different spacing shifts or truncates the array and throws.
                        String[] mLList = mLStr.split("    ");

                        Log.e("看看索维拿到什么了左", mLList[0].trim());
                        Log.e("看看索维拿到什么了左", mLList[1].trim());
                        Log.e("看看索维拿到什么了左", mLList[2].trim());
                        Log.e("看看索维拿到什么了左", mLList[3].trim());

                        String mRStr = mes4[1].split("SE")[0].split("A")[1];
                        String[] mRList = mRStr.split("    ");

                        Log.e("看看索维拿到什么了右", mRList[0].trim());
                        Log.e("看看索维拿到什么了右", mRList[1].trim());
                        Log.e("看看索维拿到什么了右", mRList[2].trim());
                        Log.e("看看索维拿到什么了右", mRList[3].trim());

                        qiujingRight = mLList[1].trim();
                        qiujingLeft = mRList[1].trim();

                        zhujingRight = mLList[2].trim();
                        zhujingLeft = mRList[2].trim();

                        zhouweiRight = mLList[3].trim();
                        zhouweiLeft = mRList[3].trim();

                        // Empty parsed values become "0", so this branch never leaves a blank in
                        // the UI.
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
                // The dialog is posted to the UI thread because this handler's thread is not
                // guaranteed to be the main one.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "当前选择的验光仪是：" + refractometerName + ",异常是：" + e.getMessage() + ".\n请手动输入或重新筛查屈光视力！", "数据异常");
                    }
                });
            }
        }
    };
    private String mHostIP = "";
    private String mLastIP = "";
    /**
     * This runs only once, because it does not reschedule itself; each time it is posted again it
     * makes one attempt.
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
                        } catch (Exception e) {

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
    private boolean isReceiveOver = false;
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
            // This is a four-second period, slower than the one-second and two-second pollers.
            handler.postDelayed(MLCSVXRunnable, 4000);

        }
    };
    private Thread mMLCSVXThread;
    Runnable suoweiRunnable = new Runnable() {
        @Override
        public void run() {

            SW800ServerThread = SW800_ServerThread.getInstance();
        }
    };

    private SW800_ServerThread SW800ServerThread;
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

    private String weiQingResult = "";


    /**
     * The command strings are converted to hex text and then to bytes before they are sent.
     */
    private String l = "#!<REFL01#!>";//左眼指令
    private String r = "#!<REFR01#!>";//右眼指令

    Runnable faliao710Runnable = new Runnable() {
        @Override
        public void run() {
            Log.e("test", "执行了");
            // hasRight selects which eye's command goes out. The right-eye command is sent until
            // hasRight becomes true.
            if (!hasRight) {
                sendToGetData(ByteUtils.stringToBytes(APPUtil.stringToHexString(r)));
            } else {
                sendToGetData(ByteUtils.stringToBytes(APPUtil.stringToHexString(l)));
            }

        }
    };

    private String SambaIp = "192.168.30.1";
    private String fileName = "";
    private List newList = new ArrayList<>();
    /**
     * Polls every 1000 ms. A tick that takes longer than that is skipped through tryLock rather
     * than queued.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mTOPCONThread = new Thread() {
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
            };
            mTOPCONThread.start();

            handler.postDelayed(this, 1000);
        }
    };
    private Thread mTOPCONThread;

    private boolean isFileExist = false;

    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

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
    private Thread mThread;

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
    private Thread mThreadNDK_510a;

    Runnable weiQinRunnable = new Runnable() {
        @Override
        public void run() {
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
    private Thread mThreadWeiQin;

    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Switching on a String throws NullPointerException when the intent has no action.
            switch (action) {
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    break;
                case ".LeProxy.ACTION_RSSI_AVAILABLE":
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    try {
                        KLog.e("看看这个收到了什么", "接收到从机数据");
                        // Parse errors in displayRxData are shown as a dialog, and the receiver
                        // stays registered.
                        displayRxData(intent);
                    } catch (Exception e) {
                        KLog.e("看看这个收到了什么", e.getMessage());
                        mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！\n具体异常为:" + e.getMessage(), "数据异常");
                    }
                    break;
            }
        }
    };

    //以下是右眼
    String rS = "";
    String rC = "";
    String rA = "";

    //以下是左眼
    String lS = "";
    String lC = "";
    String lA = "";

    /**
     * StringBuffer is synchronized, which suits appends that may come from more than one thread.
     */
    private StringBuffer stringBuffer = new StringBuffer("");

    String aaa = "";

    int times = 0;


}
