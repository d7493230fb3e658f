package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.annotation.SuppressLint;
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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * One lock is shared by every device-polling runnable except the WeiQin one. With tryLock, a
     * tick that fires while another read still holds it is skipped instead of queued, so slow
     * reads never pile up threads.
     */
    public static Lock lock = new ReentrantLock();
    /**
     * WeiQin polling has its own lock, so it can run at the same time as the refractometer reads.
     */
    public static Lock lockWeiQin = new ReentrantLock();
    private SW800_ServerThread SW800ServerThread;
    private Thread mTOPCONThread;
    private Thread mThread;
    private Thread mThreadNDK_510a;
    private Thread mThreadWeiQin;
    private Thread mMLCSVXThread;
    private Handler handler = new Handler();

    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;
    private TextView l_tv_qiu;
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;

    private boolean hasRight = false;
    private String refractometerName = "";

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
    private List<String> list = new ArrayList<>();
    private boolean isXueyaAll999 = false;
    private int xueYaAltertLevel = 0;
    private String xin_str = "";
    private String fei_str = "";
    private String gan_str = "";
    private String pi_str = "";
    private String xindiantu_str = "";
    private String ppdlczz_str = "";
    private String feijiehe_str = "";



    private String fileName = "";

    private List newList = new ArrayList<>();
    private boolean isFileExist = false;


    Runnable runnableWLV2 = new Runnable() {
        @Override
        public void run() {
            // This runnable doesn't post itself again, so each posting does exactly one fetch.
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


    private long     SCAN_PERIOD = 2000L;
    Runnable suoweiRunnable = new Runnable() {
        @Override
        public void run() {
            SW800ServerThread = SW800_ServerThread.getInstance();
        }
    };
    Handler  myhandler      = new Handler();
    Runnable meiwoRunnable  = new Runnable() {
        @Override
        public void run() {
            addPatient();
        }
    };
    //查询用户
    private Runnable getPatientRunnable = new Runnable() {
        @Override
        public void run() {
            getPatient();
        }
    };


    private StringBuffer stringBuffer   = new StringBuffer("");
    private String       timeStrLast    = "";
    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";

    String aaa = "";
    int    times;
    private              Long   lastModified     = 0L;
    private String SambaIp = "192.168.30.1";
    private String mHostIP = "";
    private String mLastIP = "";
    private boolean isReceiveOver = false;


    Runnable moptimrefliteRunnable = new Runnable() {
        @Override
        public void run() {
            mThread = new Thread() {
                @Override
                public void run() {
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
            // Each tick starts a new thread and reschedules itself every 2000 ms whether or not
            // the previous thread has finished. Overlap is prevented only by the tryLock.
            handler.postDelayed(this, 2000);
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
            // This reschedules through the field rather than "this", which refers to the same
            // runnable. The 4000 ms period is longer than the other pollers.
            handler.postDelayed(MLCSVXRunnable, 4000);
        }
    };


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
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Switching on a String throws NullPointerException if the intent has no action.
            switch (action) {
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    //"断开连接！"
                    break;
                case ".LeProxy.ACTION_RSSI_AVAILABLE":
                    //rssi值
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    //"接收到从机数据"
                    try {
                        KLog.e("看看这个收到了什么","接收到从机数据");
                        // Any exception thrown while parsing the received bytes is shown to the
                        // operator with the chosen refractometer name, so they can enter the
                        // values by hand.
                        displayRxData(intent);
                    } catch (Exception e) {
                        KLog.e("看看这个收到了什么",e.getMessage());
                        mShowDialogUtil.showErrorMsg(FuCeItemTiJianV3Activity.this, "当前选择的验光仪是："+refractometerName+"," +
                                "请手动输入或重新筛查屈光视力！\n" +
                                "具体异常为:" + e.getMessage(), "数据异常");
                    }

                    break;
            }
        }
    };

    private String weiQingResult = "";

    private boolean iszhurclick = false;

    /**
     * Request strings for the left and right readings. They are hex-encoded and then converted to
     * bytes before being sent.
     */
    private String l = "#!<REFL01#!>";
    private String r = "#!<REFR01#!>";

    private String permenantDString  = "";
    private String permenantMString  = "";
    private String permenantFString  = "";
    private String babyDString       = "";
    private String babyMString       = "";
    private String babyFString       = "";
    private String origin_permenantDString  = "";
    private String origin_permenantMString  = "";
    private String origin_permenantFString  = "";
    private String origin_babyDString       = "";
    private String origin_babyMString       = "";
    private String origin_babyFString       = "";
    private String qiujingRight         = "";
    private String qiujingLeft          = "";
    private String zhujingRight         = "";
    private String zhujingLeft          = "";
    private String zhouweiRight         = "";
    private String zhouweiLeft          = "";

    @SuppressLint("HandlerLeak")
    private Handler getMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                String datas = msg.getData().getString("MSG");
                Log.e("看看这个返回数据是什么",datas);
                String str = getSharedPreferences("data", MODE_PRIVATE).getString("pcType","1");
                //Bugly
                EApplication.getInstance().buglyReportExtra(str,datas);
                // pcType is read from the "data" preferences on every message, defaulting to "1";
                // only "7" and "8" are parsed, and any other value leaves the fields untouched.
                if (str.equals("7")) {
                    // The "<" and "|" characters are removed before splitting, so the markers must
                    // match without them. Any missing marker makes an index like arr[1] throw, and
                    // the catch below turns that into the error dialog.
                    String[] arr = datas.replaceAll("<","").replaceAll("\\|","").split("OD\\(\\?\\):");
                    String[] arr2 = arr[1].split("OS\\(\\?\\):");
                    String[] arr3 = arr2[1].split("SE");
                    String r_qiu = arr2[0].split("DS")[0];
                    String r_zhu = arr2[0].split("DS")[1].split("DC")[0];
                    String r_zhou = "";
                    // The axis is taken only when an "@" follows the cylinder part. Without one,
                    // the right axis stays empty instead of throwing.
                    if(arr2[0].split("DS")[1].split("DC")[1].split("SE")[0].contains("@")){
                         r_zhou = arr2[0].split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\uFFFD")[0].trim();
                    }
                    String l_qiu = arr3[0].split("DS")[0];
                    String l_zhu = arr3[0].split("DS")[1].split("DC")[0];
                    String l_zhou = "";
                    // Unlike the right eye, the left-eye cylinder part isn't cut at "SE" before
                    // the "@" test, because arr3 was already split on "SE".
                    if(arr3[0].split("DS")[1].split("DC")[1].contains("@")) {
                         l_zhou = arr3[0].split("DS")[1].split("DC")[1].split("@")[1].split("\uFFFD")[0].trim();
                    }
                    r_tv_qiu.setText(r_qiu.trim());
                    l_tv_qiu.setText(l_qiu.trim());
                    r_tv_zhu.setText(r_zhu.trim());
                    l_tv_zhu.setText(l_zhu.trim());
                    r_tv_zhou.setText(r_zhou.trim());
                    l_tv_zhou.setText(l_zhou.trim());
                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

                } else if(str.equals("8")){
                    // Replies carrying both "<R>" and "<L>" tags take the token-list path. Other
                    // replies are expected to use "<OD>"/"<OS>" blocks.
                    if (datas.contains("<R>") && datas.contains("<L>")) {
                        String[] arr = datas.split("SE");
                        // At least three "SE" pieces are needed: one per eye plus the trailing
                        // remainder. Shorter replies skip parsing, and the previous field values
                        // are shown again.
                        if (arr.length > 2) {
                            String[] rightArr = arr[0].split("A")[1].split(" ");
                            List<String> rightFocusList = new ArrayList<>();
                            for (int i = 0; i < rightArr.length; i++) {
                                // Empty and single-character tokens are dropped, so the kept list
                                // has one entry per value. Index 0 is skipped below, and 1–3 are
                                // read as sphere, cylinder and axis.
                                if (!"".equals(rightArr[i]) && rightArr[i].length() > 1) {
                                    rightFocusList.add(rightArr[i]);
                                }
                            }
                            // The size check only ensures index 2 exists. With exactly three
                            // tokens, get(3) throws and the whole message goes to the error
                            // dialog.
                            if (rightFocusList.size() > 2) {
                                qiujingRight = rightFocusList.get(1);
                                zhujingRight = rightFocusList.get(2);
                                String s = rightFocusList.get(3);
                                // Only the first three characters are kept as the axis. A token
                                // shorter than three characters throws here.
                                zhouweiRight = s.substring(0, 3);
                            }

                            String[] leftArr = arr[1].split("A")[1].split(" ");
                            List<String> leftFocusList = new ArrayList<>();
                            for (int i = 0; i < leftArr.length; i++) {
                                if (!"".equals(leftArr[i]) && leftArr[i].length() > 1) {
                                    leftFocusList.add(leftArr[i]);
                                }
                            }
                            if (leftFocusList.size() > 2) {
                                qiujingLeft = leftFocusList.get(1);
                                zhujingLeft = leftFocusList.get(2);
                                String s = leftFocusList.get(3);
                                zhouweiLeft = s.substring(0, 3);
                            }

                        }
                    } else {
                        String[] arr = datas.split("<OD>");
                        String[] arr2 = arr[1].split("<OS>");
                        String[] arr3 = arr2[0].split("A");
                        String[] arr4 = arr3[1].split("SE");
                        // The values in each eye's block are separated by runs of exactly four
                        // spaces. Index 0 is logged but not used; 1–3 are sphere, cylinder and
                        // axis.
                        String[] arr5 = arr4[0].split("    ");
                        Log.e("看看索维拿到什么了左",arr5[0].trim());
                        Log.e("看看索维拿到什么了左",arr5[1].trim());
                        Log.e("看看索维拿到什么了左",arr5[2].trim());
                        Log.e("看看索维拿到什么了左",arr5[3].trim());

                        // The text after "<OS>" is cut at "SE" before "A", the reverse of the
                        // "<OD>" order above.
                        String[] arr6 = arr2[1].split("SE");
                        String[] arr7 = arr6[0].split("A");
                        String[] arr8 = arr7[1].split("    ");

                        Log.e("看看索维拿到什么了右",arr8[0].trim());
                        Log.e("看看索维拿到什么了右",arr8[1].trim());
                        Log.e("看看索维拿到什么了右",arr8[2].trim());
                        Log.e("看看索维拿到什么了右",arr8[3].trim());

                        //qiujing
                        qiujingRight = arr5[1].trim();
                        qiujingLeft = arr8[1].trim();
                        //zhujing
                        zhujingRight = arr5[2].trim();
                        zhujingLeft = arr8[2].trim();
                        //zhouwei
                        zhouweiRight = arr5[3].trim();
                        zhouweiLeft = arr8[3].trim();


                        // Empty fields are replaced with "0" only on this path. The "<R>/<L>" path
                        // can still leave a value empty or stale.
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
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(FuCeItemTiJianV3Activity.this, "当前选择的验光仪是："+refractometerName+"," +
                                "异常是："
                                + e.getMessage() + ".\n请手动输入或重新筛查屈光视力！", "数据异常");
                    }
                });
            }
        }
    };

    Runnable faliao710Runnable = new Runnable() {
        @Override
        public void run() {
            Log.e("test", "执行了");
            // hasRight picks which request string goes out: the right-eye one until the right
            // reading has arrived, the left-eye one after.
            if (!hasRight) {
                sendToGetData(ByteUtils.stringToBytes(APPUtil.stringToHexString(r)));
            } else {
                sendToGetData(ByteUtils.stringToBytes(APPUtil.stringToHexString(l)));
            }
        }
    };


}
