package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FuCeItemActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {


    public static Lock lock = new ReentrantLock();
    public static Lock lockWeiQin = new ReentrantLock();
    private Handler handler = new Handler();

    private String refractometerName = "";
    private TextView r_tv_qiu, l_tv_qiu, r_tv_zhu, l_tv_zhu;
    private EditText r_tv_zhou, l_tv_zhou;
    private String qiujingRight = "", qiujingLeft = "", zhujingRight = "", zhujingLeft = "", zhouweiRight = "", zhouweiLeft = "";
    private Handler getMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                //处理返回数据
                Bundle data = msg.getData();
                String dd = data.getString("MSG");
                Log.e("看看这个返回数据是什么", dd);
                SharedPreferences sharedPreferencesMD5data = getSharedPreferences("data", 0);
                String pcType = sharedPreferencesMD5data.getString("pcType", "1");
                if (pcType.equals("7")) {
                    String[] ods;
                    String[] oss;
                    String tmp1 = dd.replaceAll("<", "");
                    tmp1 = tmp1.replaceAll("\\|", "");
                    // Device type "7": strip '<' and '|', then take the text after "OD(?):" as the
                    // right eye and after "OS(?):" as the left. A reply without either marker
                    // raises ArrayIndexOutOfBounds, which the catch below turns into the error
                    // dialog.
                    ods = tmp1.split("OD\\(\\?\\):")[1].split("OS\\(\\?\\):");
                    oss = ods[1].split("SE");
                    // 先全部解析完，再写入字段
                    String sphereRight = ods[0].split("DS")[0];
                    String cylinderRight = ods[0].split("DS")[1].split("DC")[0];
                    String axisRight = "";
                    // The axis is optional. Without an '@' after "DC" it stays empty, and an empty
                    // axis is shown in the view.
                    if (ods[0].split("DS")[1].split("DC")[1].split("SE")[0].contains("@")) {
                        axisRight = ods[0].split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\uFFFD")[0].trim();
                    }
                    String sphereLeft = oss[0].split("DS")[0];
                    String cylinderLeft = oss[0].split("DS")[1].split("DC")[0];
                    String axisLeft = "";
                    if (oss[0].split("DS")[1].split("DC")[1].contains("@")) {
                        axisLeft = oss[0].split("DS")[1].split("DC")[1].split("@")[1].split("\uFFFD")[0].trim();
                    }
                    qiujingRight = sphereRight.trim();
                    qiujingLeft = sphereLeft.trim();
                    zhujingRight = cylinderRight.trim();
                    zhujingLeft = cylinderLeft.trim();
                    zhouweiRight = axisRight.trim();
                    zhouweiLeft = axisLeft.trim();
                    r_tv_qiu.setText(qiujingRight);
                    l_tv_qiu.setText(qiujingLeft);
                    r_tv_zhu.setText(zhujingRight);
                    l_tv_zhu.setText(zhujingLeft);
                    r_tv_zhou.setText(zhouweiRight);
                    l_tv_zhou.setText(zhouweiLeft);
                    // The sync sound plays only on this branch. Type "8" fills the views without
                    // it.
                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                } else if (pcType.equals("8")) {//索维来这
                    //                  <OD>
                    //                        V<SE>0.9    0.6    -0.30   76.0   PD 58.0 点击任意处返回<OS>      S V<SE>0.8    0.4    -0.30   102.0</SE></SE></OS></OD></OD>
                    //                        Y<OD>
                    //                        A<SE>+3.30   +0.40    180    76.0
                    //                        PD__|_J<OS>
                    //                        A <SE>+3.50  +0.40   161   101.0
                    //                        </SE></SE></OS></OD>
                    if (dd.contains("<R>") && dd.contains("<L>")) {
                        //                   <OD>
                        //                        R <SE>-1.25     -0.25     30    V-9.1
                        //                        H 8.8   C 9.0    A 10  S 11     _ _ _<OS>
                        //                        L <SE>-1.50     -0.25    165    V-8.9
                        //                        H 8.6   C 8.8    A 10  S 11     _ _ _</SE></SE></OS></OD>

                        String[] dds = dd.split("SE");
                        // The replies with <R>/<L> are split on "SE". At least three pieces are
                        // needed before the right eye (dds[0]) and left eye (dds[1]) are read.
                        if (dds.length > 2) {
                            //右眼
                            String dds1 = dds[0].split("A")[1];
                            String[] dd1 = dds1.split(" ");
                            List list = new ArrayList();
                            for (int i = 0; i < dd1.length; i++) {
                                if (!"".equals(dd1[i]) && dd1[i].length() > 1) {
                                    list.add(dd1[i]);
                                }
                            }
                            // The guard checks for three tokens, but list.get(3) needs four. With
                            // exactly three, the IndexOutOfBounds goes to the catch, and the
                            // sphere and cylinder already assigned stay in the fields.
                            if (list.size() > 2) {
                                qiujingRight = (String) list.get(1);
                                zhujingRight = (String) list.get(2);
                                String zhu = (String) list.get(3);
                                // The axis is the first three characters of the fourth token. A
                                // token shorter than three characters throws
                                // StringIndexOutOfBounds.
                                zhouweiRight = zhu.substring(0, 3);
                            }
                            //左眼
                            String dds2 = dds[1].split("A")[1];
                            String[] dd2 = dds2.split(" ");
                            List list2 = new ArrayList();
                            for (int i = 0; i < dd2.length; i++) {
                                if (!"".equals(dd2[i]) && dd2[i].length() > 1) {
                                    list2.add(dd2[i]);
                                }
                            }
                            if (list2.size() > 2) {
                                qiujingLeft = (String) list2.get(1);
                                zhujingLeft = (String) list2.get(2);
                                String zhu = (String) list2.get(3);
                                zhouweiLeft = zhu.substring(0, 3);
                            }
                        }
                    } else {
                        //                 <OD>
                        //                        S V<SE>0.9    1.0    -0.32   74.0    PD 60.0 点击任意处返回<OS>
                        //                        S V<SE>1.0    0.8    -0.34   98.0</SE></SE></OS></OD></OD>
                        String[] ods = dd.split("<OD>");
                        // Replies without <R>/<L>: the right eye is the text between the first
                        // "<OD>" and "<OS>", and the left eye is the text after "<OS>".
                        String[] od = ods[1].split("<OS>");
                        String[] od1 = od[0].split("A");
                        String[] od2 = od1[1].split("SE");
                        // Values are separated by runs of exactly four spaces. Index 0 is the
                        // leading label, and indices 1 to 3 are sphere, cylinder and axis, so the
                        // reply must contain at least four pieces.
                        String[] od3 = od2[0].split("    ");

                        Log.e("看看索维拿到什么了左", od3[0].trim());
                        Log.e("看看索维拿到什么了左", od3[1].trim());
                        Log.e("看看索维拿到什么了左", od3[2].trim());
                        Log.e("看看索维拿到什么了左", od3[3].trim());
                        String[] oss = od[1].split("SE");
                        String[] oss1 = oss[0].split("A");
                        String[] oss2 = oss1[1].split("    ");
                        Log.e("看看索维拿到什么了右", oss2[0].trim());
                        Log.e("看看索维拿到什么了右", oss2[1].trim());
                        Log.e("看看索维拿到什么了右", oss2[2].trim());
                        Log.e("看看索维拿到什么了右", oss2[3].trim());
                        // Unlike the type-"7" branch, the fields are written one by one. A failure
                        // in a later step can leave some fields set from this reply.
                        qiujingRight = od3[1].trim();
                        qiujingLeft = oss2[1].trim();
                        zhujingRight = od3[2].trim();
                        zhujingLeft = oss2[2].trim();
                        zhouweiRight = od3[3].trim();
                        zhouweiLeft = oss2[3].trim();
                        // An empty value is stored and shown as "0", never as a blank field.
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
                    // Both type-"8" sub-branches end here. If the <R>/<L> reply has two or fewer
                    // "SE" pieces, the views show whatever the fields held before.
                    r_tv_qiu.setText(qiujingRight);
                    r_tv_zhu.setText(zhujingRight);
                    r_tv_zhou.setText(zhouweiRight);
                    l_tv_qiu.setText(qiujingLeft);
                    l_tv_zhu.setText(zhujingLeft);
                    l_tv_zhou.setText(zhouweiLeft);
                }
            } catch (Exception e) {
                // Any parse failure lands here, whatever the device type. The user gets a toast
                // and a dialog naming the selected refractometer with the exception message, and
                // is asked to enter the values by hand.
                ToastUtil.show("数据异常，请重新测量或者手动输入");
                // This handler is created on the activity's thread. The dialog is still posted
                // through runOnUiThread.
                runOnUiThread(new Runnable() {// UI控制,更新主页面UI
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, "当前选择的验光仪是：" + refractometerName + ",异常是：" + e.getMessage() + ".\n请手动输入或重新筛查屈光视力！", "数据异常");
                    }
                });
            }
        }
    };
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();

    private boolean tv_has_not_under_disease_state = false, tv_gan_yan_a_state = false, tv_shen_yan_a_state = false, tv_xin_zang_bing_a_state = false, tv_gao_xue_ya_a_state = false, tv_pin_xue_a_state = false, tv_tang_niao_bing_a_state = false,
            tv_guo_min_xing_xiao_chuan_a_state = false, tv_shen_ti_can_ji_a_state = false;
    private int mItemValue = 0;

    //右眼裸眼视力右，
    private String r_luo = "", l_luo = "";


    private String yes_r_luo = "", yes_l_luo = "";

    Rect scrollBounds = new Rect();
    private String shi_li_state = "FU_CE", qu_guang_state = "FU_CE", shen_gao_ti_zhong_state = "FU_CE", xue_ya_state = "YUAN_CE", ji_zhu_ce_wan_state = "YUAN_CE",
            qu_chi_state = "YUAN_CE", xin_zheng_state = "YUAN_CE";


    String permenantDString = "";
    String permenantMString = "";
    String permenantFString = "";
    String babyDString = "";
    String babyMString = "";
    String babyFString = "";

    private String eyeImgPath = "";
    private String school_id = "";
    private List<String> list = new ArrayList<>();


    private StringBuffer stringBuffer = new StringBuffer("");
    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";
    String aaa = "";
    int times = 0;


    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // A broadcast with a null action would make this switch throw NullPointerException.
            // Only the data-available action is acted on.
            switch (action) {
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    try {
                        // A parse failure in displayRxData is caught here and reported in the same
                        // dialog form as in the message handler.
                        displayRxData(intent);

                    } catch (Exception e) {
                        KLog.e("看看这个收到了什么",e.getMessage());
                        mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！\n具体异常为:" + e.getMessage(), "数据异常");
                    }
                    break;
                case ".LeProxy.ACTION_RSSI_AVAILABLE":
                    break;
            }
        }
    };

    //510a数据
    Runnable NIDEK_ARK_510ARunnable = new Runnable() {
        @Override
        public void run() {

            mThreadNDK_510a = new Thread() {
                @Override

                public void run() {
                    // tryLock skips this tick when another poll thread holds the shared lock, so
                    // ticks never queue up behind a slow fetch. The TOPCON, NDK, 510A and reflite
                    // pollers all share this lock, so only one of them fetches at a time.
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
            //开启线程
            mThreadNDK_510a.start();
            KLog.i("510a", "start");
            // The runnable reschedules itself every second and starts a new thread on each tick.
            // Polling continues until this runnable is removed from the handler.
            handler.postDelayed(this, 1000);
        }
    };

    private Thread mThreadWeiQin;
    private boolean iszhurclick = false;
    private String JI_BING_SHI_STATE = "YUAN_CE";
    private boolean islclick = false;
    private boolean isrclick = false;
    private Thread mTOPCONThread;

    //topcon获取数据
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
            //开启线程
            mTOPCONThread.start();
            handler.postDelayed(this, 1000);
        }
    };


    private String SambaIp = "192.168.30.1";
    private String fileName = "";
    private List newList = new ArrayList();
    private boolean isFileExist = false;
    private Thread mThread;
    private Thread mThreadNDK_510a;
    //NDK512
    Runnable ndkRunnable = new Runnable() {
        @Override
        public void run() {

            // This poller and moptimrefliteRunnable both store their thread in mThread. Whichever
            // started last overwrites the other's reference.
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
            //开启线程
            mThread.start();
            handler.postDelayed(this, 1000);
        }
    };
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
            //开启线程
            mThread.start();
            KLog.i("510a", "start");
            // This poller runs every two seconds. The other file pollers run every second.
            handler.postDelayed(this, 2000);
        }
    };
    private Long lastModified = 0L;
    Runnable weiQinRunnable = new Runnable() {
        @Override
        public void run() {

            mThreadWeiQin = new Thread() {
                @Override

                public void run() {
                    // WeiQin has its own lock, so it can run at the same time as the file pollers
                    // that share the other lock.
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
            //开启线程
            mThreadWeiQin.start();
            handler.postDelayed(this, 1000);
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


    /*
  事件处理回调
   */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent event) {
        // Events missing a name or a value are dropped. A list value must have at least six
        // entries, in the order right sphere, cylinder, axis, then left sphere, cylinder, axis.
        if (event == null) return;
        if (event.getName() == null) return;
        if (event.getValue() == null) return;
        if (event.getName().equals("WEI_LUN2_RESULT")) {
            List list = (List) event.getValue();
            // Sphere and cylinder are required for both eyes, but the axis may be empty. An empty
            // axis is shown as "0".
            if (TextUtils.isEmpty((String) list.get(0)) || TextUtils.isEmpty((String) list.get(1)) || TextUtils.isEmpty((String) list.get(3)) || TextUtils.isEmpty((String) list.get(4))) {
                ToastUtil.show("数据异常，请重新测量或者手动输入");
                return;
            }
            // All spaces are removed, including inner ones, so "- 1.25" becomes "-1.25".
            r_tv_qiu.setText(((String) list.get(0)).replace(" ", ""));
            r_tv_zhu.setText(((String) list.get(1)).replace(" ", ""));
            if (!TextUtils.isEmpty((String) list.get(2))) {
                r_tv_zhou.setText(((String) list.get(2)).replace(" ", ""));
            } else {
                r_tv_zhou.setText("0");
            }

            l_tv_qiu.setText(((String) list.get(3)).replace(" ", ""));
            l_tv_zhu.setText(((String) list.get(4)).replace(" ", ""));
            if (!TextUtils.isEmpty((String) list.get(5))) {
                l_tv_zhou.setText(((String) list.get(5)).replace(" ", ""));
            } else {
                l_tv_zhou.setText("0");
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        }
        // Unlike the case above, WEI_QIN values are only trimmed, not checked for emptiness, so an
        // empty value shows as blank.
        if (event.getName().equals("WEI_QIN_RESULT")) {
            List list = (List) event.getValue();
            r_tv_qiu.setText(((String) list.get(0)).trim());
            r_tv_zhu.setText(((String) list.get(1)).trim());
            r_tv_zhou.setText(((String) list.get(2)).trim());
            l_tv_qiu.setText(((String) list.get(3)).trim());
            l_tv_zhu.setText(((String) list.get(4)).trim());
            l_tv_zhou.setText(((String) list.get(5)).trim());
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        }
        if (event.getName().equals("LIANG_DIAN")) {
            ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");

        }

    }
}
