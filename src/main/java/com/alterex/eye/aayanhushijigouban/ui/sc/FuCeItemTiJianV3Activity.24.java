package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.app.Activity;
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
import com.alterex.eye.aayanhushijigouban.ui.dialog.ErrorTooBigDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.NeedRecheckDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectHengYaDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectRuYaDialog;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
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

/**
 * Screen whose teardown releases the socket server chosen by mWorkOn, pending handler callbacks,
 * worker threads, dialogs and the private "weilun2" directory.
 */
public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener {
    private ErrorTooBigDialog mErrorTooBigDialog;
    private SelectHengYaDialog mHengYaDialog;
    private CommonDialog mLoadDialogProgress;
    private NeedRecheckDialog mNeedRecheckDialog;
    private SelectRuYaDialog mRuYaDialog;
    private Thread mThread;
    private Thread mThreadNDK_510a;
    private Thread mThreadWeiQin;
    private String mWorkOn;
    private SelectItemDialog selectItemDialog;
    private Handler handler = new Handler();
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
    Runnable moptimrefliteRunnable;
    Runnable runnableWLV2;
    Runnable MLCSVXRunnable;
    Runnable suoweiRunnable;
    Runnable faliao710Runnable;
    Runnable runnable;
    Runnable ndkRunnable;
    Runnable NIDEK_ARK_510ARunnable;
    Runnable weiQinRunnable;
    private final BroadcastReceiver mLocalReceiver;

    /**
     * Does nothing once the activity is finishing, so when called from onDestroy during a normal
     * finish these dialogs are not cancelled here.
     */
    public void cancelDialog(Activity activity) {
        if (!activity.isFinishing()) {
            if (mNeedRecheckDialog != null && mNeedRecheckDialog.isShowing()) {
                mNeedRecheckDialog.cancel();
            }
            if (mErrorTooBigDialog != null && mErrorTooBigDialog.isShowing()) {
                mErrorTooBigDialog.cancel();
            }
            mShowDialogUtil.cancelDialog(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Static flag, reset so a later screen starts with it off.
        ConstantValue.EYE_NUM_SHOW_FROM_SCREEN = false;
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(faliao710Runnable);
        handler.removeCallbacks(runnableWLV2);
        // Only the server matching mWorkOn is torn down. Each branch stops the socket,
        // unregisters, then clears the static instance so it does not outlive this screen.
        if (mWorkOn.equals("SUOWEI_800")) {
            SW800_ServerThread.getInstance2().stopSocket();
            SW800_ServerThread.getInstance2().unRegister();
            SW800_ServerThread.setSW800_ServerThreadNull();
            handler.removeCallbacks(suoweiRunnable);
        } else if (mWorkOn.equals("WL_SL_100")) {
            WL_SL_100_ServerThread.getInstance().stopSocket();
            WL_SL_100_ServerThread.getInstance().unRegister();
            WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();
        } else if (mWorkOn.equals("eyerobo-W100S-R")) {
            EyeRoboServerThread.getInstance().stopSocket();
            EyeRoboServerThread.getInstance().unRegister();
            EyeRoboServerThread.setServerThreadNull();
        } else if (mWorkOn.equals("AN_SHI_KANG")) {
            SocketGeneralServerThread.getInstance().stopSocket();
            SocketGeneralServerThread.getInstance().unRegister();
            SocketGeneralServerThread.setServerThreadNull();
        } else if (mWorkOn.equals("wanlingsl100")) {
            WanLingSl100ServerThread.getInstance().stopSocket();
            WanLingSl100ServerThread.getInstance().unRegister();
            WanLingSl100ServerThread.setServerThreadNull();
        }
        // Unregister since the activity is about to be closed.
        LocalBroadcastManager.getInstance(EApplication.getInstance()).unregisterReceiver(mLocalReceiver);
        // The application keeps this listener; clearing it stops callbacks into a destroyed
        // activity.
        EApplication.getInstance().setListener(null);
        // Cancels pending OkHttp requests tagged with this activity so their callbacks do not land
        // after destruction.
        OkHttpUtils.getInstance().cancelTag(this);
        cancelDialog(this);
        // destory() is called once, then the reference is dropped so it is not reused.
        if (selectItemDialog != null) {
            selectItemDialog.destory();
            selectItemDialog = null;
        }
        // Removes posted runnables so none run against the destroyed activity.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(weiQinRunnable);
        handler.removeCallbacks(NIDEK_ARK_510ARunnable);
        handler.removeCallbacks(moptimrefliteRunnable);
        handler.removeCallbacks(MLCSVXRunnable);
        Log.e("test", "执行了结束");
        // Interrupt is only a request; each thread must check its interrupt status or blocking
        // calls to actually stop.
        if (mThreadWeiQin != null && mThreadWeiQin.isAlive()) {
            mThreadWeiQin.interrupt();
        }

        if (mThread != null && mThread.isAlive()) {
            mThread.interrupt();
        }
        if (mThreadNDK_510a != null && mThreadNDK_510a.isAlive()) {
            mThreadNDK_510a.interrupt();
        }
        // getDir creates the directory if it is missing, so forceDelete normally finds it and
        // removes it with all its contents.
        File file = EApplication.getInstance().getDir("weilun2", Context.MODE_PRIVATE);
        String dirName = file.getAbsolutePath();
        try {
            KLog.i("weilun2", "文件开删");
            FileUtils.forceDelete(new File(dirName));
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


        // The progress dialog is dismissed only when the activity is finishing, not when it is
        // destroyed for recreation.
        if (isFinishing()) {
            if (mLoadDialogProgress != null && mLoadDialogProgress.isShowing()) {
                mLoadDialogProgress.dismiss();
            }
        }
        // Called last, after all of this screen's resources are released.
        super.onDestroy();
    }

}
