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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * This lock is shared by every file-polling reader: TOPCON, MLCSVX, NDK, NIDEK 510A and
     * moptim. Because it is static, readers in another instance of this activity are blocked too.
     * tryLock makes a tick skip its read when an earlier read still holds the lock, rather than
     * queueing threads.
     */
    public static Lock lock = new ReentrantLock();
    /**
     * WeiQin polling has its own lock, so it can run alongside the file readers without waiting on
     * them.
     */
    public static Lock lockWeiQin = new ReentrantLock();
    private Handler handler = new Handler();
    private boolean hasRight = false;
    private String refractometerName = "";
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();

    private final int YUAN_CE_YE = 1;
    private final int FU_CE_YE = 2;
    private final int YUAN_CE_SAN_TONG_HOU_YE = 3;

    private Thread mTOPCONThread;
    private Thread mMLCSVXThread;
    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;
    private TextView l_tv_qiu;
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;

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
    private String gbzam_str = "";
    private String basa_str = "";
    private String jhfz_str = "";
    private String qtjc_str = "";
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
    private Thread mThread;

    private SW800_ServerThread SW800ServerThread;

    private int xueYaAltertLevel = 0;

    Runnable moptimrefliteRunnable = new Runnable() {
        @Override
        public void run() {
            // mThread is also assigned by ndkRunnable, so it only refers to the most recently
            // started thread of either runnable.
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
            // Reposts itself every 2000 ms, so polling continues until this runnable is removed
            // from handler.
            handler.postDelayed(this, 2000);
        }
    };

    private Thread mThreadNDK_510a;

    private Thread mThreadWeiQin;

    private Long lastModified = 0L;

    private boolean iszhurclick = false;

    public YuanCeItemTiJianV2Activity() {
    }

    private String xin_str = "";
    private String fei_str = "";
    private String gan_str = "";
    private String pi_str = "";
    private String xindiantu_str = "";
    private String ppdlczz_str = "";
    private String feijiehe_str = "";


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
        // This handler is created on the thread that builds the activity, so the view updates
        // below run on that thread's looper.
        public void handleMessage(Message msg) {

            try {
                String result = msg.getData().getString("MSG"); //接受msg传递过来的参数
                Log.e("看看这个返回数据是什么", result);

                // Only pcType "7" and "8" are parsed. Every other value, including the default
                // "1", is still reported through buglyReportExtra but changes nothing on screen.
                String pcType = getSharedPreferences("data", Context.MODE_PRIVATE).getString("pcType", "1");
                EApplication.getInstance().buglyReportExtra(pcType,result);
                if (pcType.equals("7")){
                    String s = result.replaceAll("<","").replaceAll("\\|","");
                    String[] s1 = s.split("OD\\(\\?\\):");
                    //这里的1这是左眼的所有数据，0是右边的
                    String[] s2 = s1[1].split("OS\\(\\?\\):");
                    //左边的数据是通过SE分隔的
                    String[] se_left = s2[1].split("SE");
                    String se_right_shuju =  s2[0].split("DS")[0];
                    String[] se_right = s2[0].split("DS")[1].split("DC");
                    // The right-eye axis is taken only from text before "SE". With no "@" the axis
                    // is blank rather than failing.
                    String pdj_qu = se_right[1].split("SE")[0].contains("@")?se_right[1].split("SE")[0].split("@")[1].split("\ufffd")[0].trim():"";
                    String right_list = se_left[0].split("DS")[0];
                    String[] left = se_left[0].split("DS")[1].split("DC");
                    String letf_qu = left[1].contains("@")?left[1].split("@")[1].split("\ufffd")[0].trim():"";

                    r_tv_qiu.setText(se_right_shuju.trim());
                    // Despite its name, right_list holds the left-eye sphere, taken from the OS
                    // section.
                    l_tv_qiu.setText(right_list.trim());
                    r_tv_zhu.setText(se_right[0].trim());
                    l_tv_zhu.setText(left[0].trim());
                    r_tv_zhou.setText(pdj_qu.trim());
                    l_tv_zhou.setText(letf_qu.trim());
                    // The "synchronized" sound plays only on the pcType "7" path.
                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                }else  if (pcType.equals("8")){
                    if (result.contains("<R>") && result.contains("<L>")){
                        String[] split = result.split("SE");
                        // Fewer than three "SE" parts leaves the previous qiujing, zhujing and
                        // zhouwei values in place, and those values are still written to the views
                        // below.
                        if (split.length>2){
                            // Tagged pcType "8" format: each eye's block is the text after the
                            // first "A" in an "SE"-separated part. Blank and one-character tokens
                            // are dropped. Kept token 0 is skipped, tokens 1 and 2 are sphere and
                            // cylinder, and the axis is the first three characters of token 3.
                            String[] s = split[0].split("A")[1].split(" ");
                            List<String> list = new ArrayList<String>();
                            for (int i = 0; i < s.length; i++) {
                                if ("".equals(s[i])) continue;
                                if(s[i].length()>1)  list.add(s[i]);
                            }
                            if (list.size()>2){
                                qiujingRight = list.get(1);
                                zhujingRight = list.get(2);
                                String s1 = list.get(3);
                                zhouweiRight = s1.substring(0,3);
                            }
                            String[] s3 = split[1].split("A")[1].split(" ");
                            List<String> lists = new ArrayList<String>();
                            for (int i = 0; i < s3.length; i++) {
                                if ("".equals(s3[i])) continue;
                                if(s3[i].length()>1)  lists.add(s3[i]);
                            }
                            if (lists.size()>2){
                                qiujingLeft = lists.get(1);
                                zhujingLeft = lists.get(2);
                                String s1 = lists.get(3);
                                zhouweiLeft = s1.substring(0,3);
                            }
                        }
                    }else {
                        // Untagged pcType "8" format: fields inside each eye block are separated
                        // by exactly four spaces. Index 1 is sphere, 2 is cylinder and 3 is axis.
                        // The OD block cuts at "A" before "SE", while the OS block cuts at "SE"
                        // before "A".
                        String[] result1 = result.split("<OD>");
                        String[] aftter = result1[1].split("<OS>");
                        String[] right = aftter[0].split("A")[1].split("SE")[0].split("    ");
                        Log.e("看看索维拿到什么了左",right[0].trim());
                        Log.e("看看索维拿到什么了左",right[1].trim());
                        Log.e("看看索维拿到什么了左",right[2].trim());
                        Log.e("看看索维拿到什么了左",right[3].trim());
                        String[] left = aftter[1].split("SE")[0].split("A")[1].split("    ");
                        Log.e("看看索维拿到什么了右",left[0].trim());
                        Log.e("看看索维拿到什么了右",left[1].trim());
                        Log.e("看看索维拿到什么了右",left[2].trim());
                        Log.e("看看索维拿到什么了右",left[3].trim());
                        qiujingRight = right[1].trim();
                        qiujingLeft = left[1].trim();
                        zhujingRight = right[2].trim();
                        zhujingLeft = left[2].trim();
                        zhouweiRight = right[3].trim();
                        zhouweiLeft = left[3].trim();
                        // Only this branch turns a blank field into "0". In the tagged branch a
                        // blank token is dropped instead.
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
                        mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV2Activity.this, "当前选择的验光仪是：" + refractometerName + ",异常是：" + e.getMessage() + ".\n请手动输入或重新筛查屈光视力！", "数据异常");
                    }
                });
            }
        }
    };



    private String mHostIP = "";
    private String mLastIP = "";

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
            // MLCSVX polls every 1000 ms, twice as often as the moptim reader.
            handler.postDelayed(this, 1000);
        }
    };

    Runnable suoweiRunnable = new Runnable() {
        @Override
        public void run() {
            // Only fetches the SW800_ServerThread instance; nothing is polled or rescheduled here.
            SW800ServerThread = SW800_ServerThread.getInstance();
        }
    };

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
    // 左眼
    private String l = "#!<REFL01#!>";
    // 右眼
    private String r = "#!<REFR01#!>";
    Runnable faliao710Runnable = new Runnable() {
        @Override
        public void run() {
            Log.e("test", "执行了");
            // Requests the right eye first. Once hasRight is true, the left-eye command is sent
            // instead.
            if (!hasRight) {
                // The command text is turned into a hex string and then into bytes, so the device
                // receives the command's characters as bytes.
                sendToGetData(ByteUtils.stringToBytes(APPUtil.stringToHexString(r)));
            } else {
                sendToGetData(ByteUtils.stringToBytes(APPUtil.stringToHexString(l)));
            }
        }
    };

    private String SambaIp = "192.168.30.1";
    private String fileName = "";
    private List newList = new ArrayList();

    // 每秒在后台线程读取一次共享目录中的文件
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mTOPCONThread = new Thread() {
                @Override
                public void run() {
                    // The unlock in finally is needed. Without it, one failed read would keep
                    // every later tick's tryLock returning false.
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
            // A new thread starts each second, but tryLock keeps it to at most one active read at
            // a time.
            handler.postDelayed(this, 1000);
        }
    };

    private boolean isFileExist = false;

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

            // The same 1000 ms self-reposting cycle as the other readers, sharing the same lock.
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


    /**
     * 接收BLE返回数据
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        // 广播接收器
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            switch (action) {
                // Action strings are matched literally, including the leading dot.
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    // 有数据可用
                    try {
                        KLog.e("看看这个收到了什么", "接收到从机数据");
                        displayRxData(intent);
                    } catch (Exception e) {
                        KLog.e("看看这个收到了什么", e.getMessage());
                        mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV2Activity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！\n具体异常为:" + e.getMessage(), "数据异常");
                    }
                    break;
                case ".LeProxy.ACTION_RSSI_AVAILABLE":
                    break;

            }

        }
    };

    String rS = "";        //球镜
    String rC = "";        //柱镜
    String rA = "";        //轴位
    String lS = "";        //球镜
    String lC = "";        //柱镜
    String lA = "";        //轴位
    private StringBuffer stringBuffer = new StringBuffer("");

    String aaa = "";
    int times = 0;
}
