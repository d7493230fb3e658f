package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ErrorTooBigDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.NeedRecheckDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectHengYaDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectRuYaDialog;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.wl.EyeRoboServerThread;
import com.alterex.eye.aayanhushijigouban.wl.SW800_ServerThread;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import java.io.File;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;

public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private SelectItemDialog selectItemDialog;

    private ErrorTooBigDialog mErrorTooBigDialog;
    private NeedRecheckDialog mNeedRecheckDialog;

    private Handler handler = new Handler();
    private Thread mThread;
    private Thread mThreadNDK_510a;
    private Thread mThreadWeiQin;

    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();

    private SelectRuYaDialog mRuYaDialog;
    private SelectHengYaDialog mHengYaDialog;

    private CommonDialog mLoadDialogProgress;

    private String mWorkOn;

    Runnable moptimrefliteRunnable;
    Runnable MLCSVXRunnable;
    Runnable suoweiRunnable;
    Runnable faliao710Runnable;
    Runnable runnable;
    Runnable ndkRunnable;
    Runnable NIDEK_ARK_510ARunnable;
    Runnable weiQinRunnable;
    private final BroadcastReceiver mLocalReceiver;

    /**
     * Does nothing once ctx is finishing, so when called from onDestroy during a real finish none
     * of these dialogs are cancelled here.
     */
    public void cancelDialog(Activity ctx) {
        if (!ctx.isFinishing()) {
            if (mNeedRecheckDialog != null && mNeedRecheckDialog.isShowing()) {
                mNeedRecheckDialog.cancel();
            }

            if (mErrorTooBigDialog != null && mErrorTooBigDialog.isShowing()) {
                mErrorTooBigDialog.cancel();
            }

            mShowDialogUtil.cancelDialog(YuanCeItemTiJianV2Activity.this);
        }
    }

    @Override
    protected void onDestroy() {
        // Static flag outlives this screen, so it is reset before leaving.
        ConstantValue.EYE_NUM_SHOW_FROM_SCREEN = false;

        EventBus.getDefault().unregister(this);

        // Drops pending posts so no runnable fires against the destroyed activity.
        handler.removeCallbacks(faliao710Runnable);

        // Only the device named by mWorkOn has its server thread torn down. Each call fetches the
        // instance again, so the null call comes after stopSocket and unRegister.
        if (mWorkOn.equals("SUOWEI_800")) {
            SW800_ServerThread.getInstance2().stopSocket();
            SW800_ServerThread.getInstance2().unRegister();
            SW800_ServerThread.setSW800_ServerThreadNull();
            handler.removeCallbacks(suoweiRunnable);
        }
        else if (mWorkOn.equals("WL_SL_100")) {
            WL_SL_100_ServerThread.getInstance().stopSocket();
            WL_SL_100_ServerThread.getInstance().unRegister();
            WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();
        }
        else if (mWorkOn.equals("eyerobo-W100S-R")) {
            EyeRoboServerThread.getInstance().stopSocket();
            EyeRoboServerThread.getInstance().unRegister();
            EyeRoboServerThread.setServerThreadNull();
        }


        LocalBroadcastManager.getInstance(EApplication.getInstance()).unregisterReceiver(mLocalReceiver);
        EApplication.getInstance().setListener(null);
        OkHttpUtils.getInstance().cancelTag(this);//取消以当前界面为tag的网络请求
        cancelDialog(YuanCeItemTiJianV2Activity.this);

        if (selectItemDialog != null) {
            selectItemDialog.destory();
            selectItemDialog = null;
        }

        handler.removeCallbacks(runnable);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(weiQinRunnable);
        handler.removeCallbacks(NIDEK_ARK_510ARunnable);
        handler.removeCallbacks(moptimrefliteRunnable);
        handler.removeCallbacks(MLCSVXRunnable);
        Log.e("test", "执行了结束");

        // interrupt() only sets the flag; a thread stops only if its own loop checks it or is
        // blocked in an interruptible call.
        if (mThreadWeiQin != null && mThreadWeiQin.isAlive()) {
            mThreadWeiQin.interrupt();
        }
        if (mThread != null && mThread.isAlive()) {
            mThread.interrupt();
        }
        if (mThreadNDK_510a != null && mThreadNDK_510a.isAlive()) {
            mThreadNDK_510a.interrupt();
        }
        // Recursively deletes the app-private "weilun2" directory. forceDelete throws if the path
        // is missing or a file cannot be removed; the catch only logs, so the rest of the teardown
        // still runs.
        String path = EApplication.getInstance().getDir("weilun2", MODE_PRIVATE).getAbsolutePath();
        try {
            KLog.i("weilun2", "文件开删");
            FileUtils.forceDelete(new File(path));
            KLog.i("weilun2", "文件已删");
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("weilun2", "文件删不掉异常");
        }
        if (mRuYaDialog != null) {
            mRuYaDialog.destory();
            mRuYaDialog = null;
        }
        if (mHengYaDialog != null) {
            mHengYaDialog.destory();
            mHengYaDialog = null;
        }


        // The progress dialog is dismissed only on a real finish, not when the system destroys the
        // activity for recreation.
        if (isFinishing()) {
            if (mLoadDialogProgress != null && mLoadDialogProgress.isShowing()) {
                mLoadDialogProgress.dismiss();
            }
        }

        // Called last so every listener, socket and thread above is released before the base class
        // tears down.
        super.onDestroy();
    }
}
