package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapterShangChuanPics;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter2;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.luck.picture.lib.entity.LocalMedia;
import com.socks.library.KLog;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

// Combined eye-examination screen: receives device data over Bluetooth and
// polls the result files of the connected devices over SMB once a second.
public class ZongHeYanGuangActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Both locks are static, so every instance of this screen shares them and only one poll of
     * each kind runs at a time, even across instances.
     */
    public static final int GET_MSG = 6;
    /**
     * Second lock, separate from lock, so the getWeiQin poll never waits on or blocks the SMB
     * device polls guarded by lock.
     */
    public static Lock lock = new ReentrantLock();
    public static Lock lockWeiQin = new ReentrantLock();
    private LinearLayout linear_view_pager;
    private CustomViewPager id_view_pager;
    private LinearLayout linearLayout;
    private MyPagesAdapter myPageAdapter;
    private ImageView[] imageViews;
    private GridView gridView;
    private EditText et_you_yan_qj, et_zuo_yan_qj, et_yytj, et_jytj, et_you_yan_zj, et_you_yan_zw,

            et_zuo_yan_zj, et_zuo_yan_zw, et_you_yan_slj, et_zuo_yan_slj, et_you_yan_jzsl,
            et_zuo_yan_jzsl, et_you_yan_jd, et_zuo_yan_jd, et_you_yan_jyfjd, et_zuo_yan_jyfjd;
    private EditText et_you_yan_qj1, et_zuo_yan_qj1, et_yytj1, et_jytj1, et_you_yan_zj1, et_you_yan_zw1,
            et_zuo_yan_zj1, et_zuo_yan_zw1, et_you_yan_slj1, et_zuo_yan_slj1, et_you_yan_jzsl1,
            et_zuo_yan_jzsl1, et_you_yan_jd1, et_zuo_yan_jd1, et_you_yan_jyfjd1, et_zuo_yan_jyfjd1;
    private EditText et_you_yan_qj2, et_zuo_yan_qj2, et_yytj2, et_jytj2, et_you_yan_zj2, et_you_yan_zw2,
            et_zuo_yan_zj2, et_zuo_yan_zw2, et_you_yan_slj2, et_zuo_yan_slj2, et_you_yan_jzsl2,
            et_zuo_yan_jzsl2, et_you_yan_jd2, et_zuo_yan_jd2, et_you_yan_jyfjd2, et_zuo_yan_jyfjd2;
    private GridViewAdapterShangChuanPics gridViewAdapter;
    private List<LocalMedia> selectList;
    /**
     * Upper limit on how many pictures can be attached to this exam record.
     */
    private int maxPicNum = 9;
    private List<Fragment> flist;
    private CustomViewPager2 id_view_pager2;

    private MyPagesAdapter2 myPageAdapter2;
    private List<Fragment> fragmentList;
    private List<String> list = new ArrayList<>();

    /**
     * Created on the thread that builds the activity, so the postDelayed callbacks run there,
     * while the file reads run on their own worker threads.
     */
    Handler handler = new android.os.Handler();

    private LinearLayout ll_status;

    private TextView tv_tongbuzhuguan;
    private TextView tv_tongbushidai;
    private TextView tv_check_detail;
    private TextView tv_save;
    private TextView tv_pc_connect_status;


    private int currentIndicator ;
    private int currentIndicator2 ;
    private ImageView[] imageViews2;

    private boolean ischeckl, ischeckr;
    private Spinner spinner_result_type;

    /**
     * Start empty rather than null, so string checks and concatenation on values not yet received
     * need no null test.
     */
    private String qiujingRight = "";//球镜 右眼

    private String qiujingLeft = "";//球镜 左眼
    private String zhujingRight = ""; //柱镜 右眼
    private String zhujingLeft = "";//柱镜 左眼
    private String zhouweiRight = "";//轴位 右眼

    private String zhouweiLeft = ""; //轴位 左眼

    //qj 球镜值，zj 柱镜值  zw 轴位值
    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";
    private LeProxy mLeProxy;
    private RelativeLayout linear1;
    private RelativeLayout linear2;
    private TextView l_tv_zhu;
    private TextView l_tv_qiu;
    private EditText l_tv_zhou;
    private TextView r_tv_zhu;
    private TextView r_tv_qiu;
    private EditText r_tv_zhou;
    private EditText et_you_yan_ya, et_zuo_yan_ya;

    /**
     * Start empty, so a reading the device never supplied stays empty rather than null.
     */
    private String rJZSL = "";
    private String lJZSL = "";
    private String rSLJ = "";
    private String lSLJ = "";

    private String rJD = "";
    private String lJD = "";

    private String yytj = "";
    private String jytj = "";

    private String mHostIP = "";
    private String mWorkOn;
    private SharedPreferences mPreferences;
    private String mFinalResultUTF16;
    private Thread mTOPCONThread;
    private Thread mThreadNDK_510a;
    int bytes;
    private String mLastIP = "";

    private boolean iszhulclick = false;
    private boolean iszhurclick = false;
    /**
     * StringBuffer is synchronized, so appends from the receiver and from worker threads do not
     * interleave within a single call.
     */
    private StringBuffer stringBuffer = new StringBuffer("");
    /**
     * Default SMB host address the polls use; it is a fixed literal here, not read from
     * preferences.
     */
    private String SambaIp = "192.168.30.1";
    private Thread mThread;

    private String fileName = "";
    private boolean isFileExist = false;
    private List newList = new ArrayList<>();
    private Thread mThreadWeiQin;
    InputMethodManager imm;
    private Thread mMLCSVXThread;
    /**
     * Tracks whether each eye's reading has arrived; both start false and stay false until data
     * for that eye is received.
     */
    private boolean hasLeft = false;
    private boolean hasRight = false;
    private Thread mThreadJudgeSMBFileIsExisted;

    /**
     * Final, so the same receiver instance that is registered can later be unregistered.
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Switch on a String throws NullPointerException if the intent has no action, so this
            // receiver relies on every broadcast carrying one.
            switch (action) {
                // Disconnect and RSSI broadcasts are received but deliberately do nothing on this
                // screen.
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    // Parsing errors in displayRxData are logged and swallowed, so one malformed
                    // packet does not crash the receiver or stop later ones.
                    try {
                        displayRxData(intent);
                    } catch (Exception e) {

                        KLog.e("看看这个收到了什么", e.getMessage());
                    }
                    break;

                case ".LeProxy.ACTION_RSSI_AVAILABLE":
                    break;
            }
        }
    };

    /**
     * Each run starts a fresh worker thread and reschedules itself one second later on handler, so
     * the loop keeps going until the callback is removed from handler.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Each tick overwrites mTOPCONThread with a new thread, so the field refers only to
            // the latest worker, not to one still running.
            mTOPCONThread = new Thread(){
                @Override
                public void run() {
                    // tryLock rather than lock: if last second's read still holds the lock, this
                    // tick is skipped instead of queueing threads that pile up behind a slow
                    // share.
                    if (lock.tryLock()){
                        try {
                            getSmbFiles();
                        } catch (Exception e) {
                        }finally {
                            // Unlock sits in finally so an exception from getSmbFiles cannot leave
                            // the lock held and stall every later poll that shares it.
                            lock.unlock();
                        }
                    }
                }
            };
            mTOPCONThread.start();
            // Rescheduling happens whether or not the worker got the lock, so the one-second
            // rhythm never depends on how long a file read takes.
            handler.postDelayed(this, 1000);
        }
    };


    Runnable ndkRunnable = new Runnable() {

        @Override
        public void run() {
            // mThread is shared by this runnable and by the NT530P, NT510 and CFCX runnables;
            // whichever started last owns the field.
            mThread = new Thread(){
                @Override
                public void run() {
                    // All SMB polls except getWeiQin contend for the one static lock, so two
                    // device polls never read their files at the same time.
                    if (lock.tryLock()){
                        try {
                            getNdkSmbFiles();
                        } catch (Exception e) {
                        }finally {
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
            mThreadNDK_510a = new Thread(){
                @Override
                public void run() {
                    if (lock.tryLock()){
                        try {
                            getNIDEK_ARK_510ASmbFiles();
                        } catch (Exception e) {
                        }finally {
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

    Runnable weiQinRunnable = new Runnable() {

        @Override
        public void run() {
            mThreadWeiQin = new Thread(){
                @Override
                public void run() {
                    // This poll uses lockWeiQin instead of lock, so it can run at the same moment
                    // as any of the SMB file polls.
                    if (lockWeiQin.tryLock()){
                        try {
                            getWeiQin();
                        } catch (Exception e) {
                        }finally {
                            lockWeiQin.unlock();
                        }
                    }
                }
            };
            mThreadWeiQin.start();
            handler.postDelayed(this, 1000);
        }
    };

    private String checkId;

    Runnable MLCSVXRunnable = new Runnable() {

        @Override
        public void run() {
            mMLCSVXThread = new Thread(){
                @Override
                public void run() {
                    if (lock.tryLock()){
                        try {
                            getMLCSVXFiles();
                        } catch (Exception e) {
                        }finally {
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
    Runnable NIDEKE_NT530PRunnable = new Runnable() {

        @Override
        public void run() {
            mThread = new Thread(){
                @Override
                public void run() {
                    if (lock.tryLock()){
                        try {
                            getNIDEKE_NT530P_SmbFiles();
                        } catch (Exception e) {
                        }finally {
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
            mThread = new Thread(){
                @Override
                public void run() {
                    if (lock.tryLock()){
                        try {
                            getNIDEKE_NT510_SmbFiles();
                        } catch (Exception e) {
                        }finally {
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
            mThread = new Thread(){
                @Override
                public void run() {
                    if (lock.tryLock()){
                        try {
                            getCFCXYanYaJiSmbFiles();
                        } catch (Exception e) {
                        }finally {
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
     * Intraocular pressure results per eye, filled by the tonometer poll; empty until a value is
     * read.
     */
    private String youYanYanYa = "";
    private String zuoYanYanYa = "";

}
