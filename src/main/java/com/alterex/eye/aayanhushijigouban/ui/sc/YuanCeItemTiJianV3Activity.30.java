package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectHengYaDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectRuYaDialog;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.wl.EyeRoboServerThread;
import com.alterex.eye.aayanhushijigouban.wl.SW800_ServerThread;
import com.alterex.eye.aayanhushijigouban.wl.SocketGeneralServerThread;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.alterex.eye.aayanhushijigouban.wl.WanLingSl100ServerThread;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import java.io.File;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;

public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    @Override
    protected void onDestroy() {
        ConstantValue.EYE_NUM_SHOW_FROM_SCREEN = false;

        EventBus.getDefault().unregister(this);
        // Pending callbacks are removed because the Handler outlives the activity; a runnable left
        // queued would run against destroyed views.
        handler.removeCallbacks(faliao710Runnable);
        handler.removeCallbacks(runnableWLV2);
        try{
            // mWorkOn selects which device socket singleton this screen started; only that one is
            // stopped, unregistered and cleared so the next screen gets a fresh instance. Calling
            // equals on mWorkOn throws if it is null, which the catch below absorbs.
            if (mWorkOn.equals("SUOWEI_800")){
                SW800_ServerThread.getInstance2().stopSocket();// 退出连接
                SW800_ServerThread.getInstance2().unRegister();// 退出连接
                SW800_ServerThread.setSW800_ServerThreadNull();// 对象赋空
                handler.removeCallbacks(suoweiRunnable);
            }else if (mWorkOn.equals("WL_SL_100")){
                WL_SL_100_ServerThread.getInstance().stopSocket();// 退出连接
                WL_SL_100_ServerThread.getInstance().unRegister();// 退出连接
                WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();// 对象赋空
            }else if (mWorkOn.equals("eyerobo-W100S-R")){
                EyeRoboServerThread.getInstance().stopSocket();// 退出连接
                EyeRoboServerThread.getInstance().unRegister();// 退出连接
                EyeRoboServerThread.setServerThreadNull();// 对象赋空
            }else if (mWorkOn.equals("AN_SHI_KANG")){
                SocketGeneralServerThread.getInstance().stopSocket();// 退出连接
                SocketGeneralServerThread.getInstance().unRegister();// 退出连接
                SocketGeneralServerThread.setServerThreadNull();// 对象赋空
            }else if (mWorkOn.equals("wanlingsl100")){
                WanLingSl100ServerThread.getInstance().stopSocket();// 退出连接
                WanLingSl100ServerThread.getInstance().unRegister();// 退出连接
                WanLingSl100ServerThread.setServerThreadNull();// 对象赋空
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        LocalBroadcastManager.getInstance(EApplication.getInstance()).unregisterReceiver(mLocalReceiver);
        // Clearing the application-wide listener stops the EApplication instance from holding this
        // activity after it is destroyed.
        EApplication.getInstance().setListener(null);

        // Requests tagged with this activity are cancelled so their callbacks do not arrive after
        // teardown.
        OkHttpUtils.getInstance().cancelTag(this);
        cancelDialog(this);
        if (selectItemDialog != null){
            selectItemDialog.destory();
            selectItemDialog = null;
        }
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(weiQinRunnable);
        handler.removeCallbacks(NIDEK_ARK_510ARunnable);
        handler.removeCallbacks(moptimrefliteRunnable);
        handler.removeCallbacks(MLCSVXRunnable);
        Log.e("test","执行了结束");
        // interrupt only asks the worker threads to stop; a thread that ignores the interrupt
        // keeps running after the activity is gone.
        if (mThreadWeiQin != null && mThreadWeiQin.isAlive()) {
            mThreadWeiQin.interrupt();
        }

        if (mThread != null && mThread.isAlive()) {
            mThread.interrupt();
        }

        if (mThreadNDK_510a != null && mThreadNDK_510a.isAlive()) {
            mThreadNDK_510a.interrupt();
        }

        // The private "weilun2" directory is removed on every exit, so its files never carry over
        // to the next session. A failed delete is logged and ignored.
        String path = EApplication.getInstance().getDir("weilun2", Context.MODE_PRIVATE).getAbsolutePath();
        try {
            KLog.i("weilun2","文件开删");
            FileUtils.forceDelete(new File(path));
            KLog.i("weilun2","文件已删");
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("weilun2","文件删不掉异常");
        }

        if (mRuYaDialog != null){
            mRuYaDialog.destory();
            mRuYaDialog = null;
        }
        if (mHengYaDialog != null){
            mHengYaDialog.destory();
            mHengYaDialog = null;
        }
        // The progress dialog is dismissed only when the activity is really finishing and the
        // dialog is still showing.
        if (isFinishing()){
            if (mLoadDialogProgress != null && mLoadDialogProgress.isShowing()) {
                mLoadDialogProgress.dismiss();
            }
        }
        // super.onDestroy() comes last so that every release above runs first.
        super.onDestroy();
    }

    private CommonDialog mLoadDialogProgress;
    private SelectHengYaDialog mHengYaDialog;
    private SelectRuYaDialog mRuYaDialog;
    private Thread mThreadWeiQin;
    private Thread mThread;
    private String mWorkOn;
    private Thread mThreadNDK_510a;
    private SelectItemDialog selectItemDialog;
    private Handler handler = new Handler();

    Runnable moptimrefliteRunnable;

    Runnable MLCSVXRunnable;
    Runnable suoweiRunnable;

    Runnable faliao710Runnable;

    Runnable weiQinRunnable;

    Runnable NIDEK_ARK_510ARunnable;
    Runnable runnableWLV2;

    Runnable runnable;
    private final BroadcastReceiver mLocalReceiver;
    Runnable ndkRunnable;

}
