package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectRuYaDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectXiongDuanCeWanDialog;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.wl.EyeRoboServerThread;
import com.alterex.eye.aayanhushijigouban.wl.MuLeV2SocketThread;
import com.alterex.eye.aayanhushijigouban.wl.SW800_ServerThread;
import com.alterex.eye.aayanhushijigouban.wl.SocketGeneralServerThread;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.alterex.eye.aayanhushijigouban.wl.WanLingSl100ServerThread;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import java.io.File;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Screen for the re-test ("复测") flow. Holds a medical-history checklist whose selections live in
 * the *_state booleans and are shown only through the background drawables set on each TextView.
 */
public class FuCeItemActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {


    SharedPreferences.Editor editor;

    private Thread mThread;
    private Thread mThreadNDK_510a;
    private Thread mThreadWeiQin;
    private Thread mThreadJudgeSMBFileIsExisted;
    private CommonDialog mLoadDialogProgress;
    private InputStream inputStream;
    private SelectItemDialog selectItemDialog;

    //未患疾病 A
    private TextView tv_has_not_under_disease;
    //肝炎 A
    private TextView tv_gan_yan_a;
    //肾炎 A
    private TextView tv_shen_yan_a;
    //心脏病 A
    private TextView tv_xin_zang_bing_a;
    //高血压 A
    private TextView tv_gao_xue_ya_a;
    //贫血 A
    private TextView tv_pin_xue_a;
    //糖尿病 A
    private TextView tv_tang_niao_bing_a;
    //过敏性哮喘 A
    private TextView tv_guo_min_xing_xiao_chuan_a;
    //身体残疾 A
    private TextView tv_shen_ti_can_ji_a;

    private SelectXiongDuanCeWanDialog mSelectXiongDuanCeWanDialog;
    private SelectRuYaDialog mRuYaDialog;
    private String mWorkOn;
    private Handler handler = new Handler();
    Runnable suoweiRunnable = new Runnable() {
        @Override
        public void run() {
            SW800ServerThread = SW800_ServerThread.getInstance();
        }
    };


    /**
     * One flag per history option, all false on entry. Each flag must change together with its
     * view's background, or fillNewView() and the clicks will disagree about what is selected.
     */
    private boolean tv_has_not_under_disease_state = false;
    private boolean tv_gan_yan_a_state = false;
    private boolean tv_shen_yan_a_state = false;
    private boolean tv_xin_zang_bing_a_state = false;
    private boolean tv_gao_xue_ya_a_state = false;
    private boolean tv_pin_xue_a_state = false;
    private boolean tv_tang_niao_bing_a_state = false;
    private boolean tv_guo_min_xing_xiao_chuan_a_state = false;
    private boolean tv_shen_ti_can_ji_a_state = false;

    /**
     * 疾病史选项点击事件
     */
    private void initJiBinShiEvent() {
        // 未患疾病 A
        tv_has_not_under_disease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "No disease" is exclusive. Turning it on clears all eight disease flags and
                // greys their views. Turning it off leaves the other flags untouched, so the
                // result can be nothing selected at all.
                tv_has_not_under_disease_state = !tv_has_not_under_disease_state;
                if (tv_has_not_under_disease_state) {
                    tv_has_not_under_disease.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_gan_yan_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                    tv_shen_yan_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                    tv_xin_zang_bing_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                    tv_gao_xue_ya_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                    tv_pin_xue_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                    tv_tang_niao_bing_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                    tv_guo_min_xing_xiao_chuan_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                    tv_shen_ti_can_ji_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);

                    tv_gan_yan_a_state = false;
                    tv_shen_yan_a_state = false;
                    tv_xin_zang_bing_a_state = false;
                    tv_gao_xue_ya_a_state = false;
                    tv_pin_xue_a_state = false;
                    tv_tang_niao_bing_a_state = false;
                    tv_guo_min_xing_xiao_chuan_a_state = false;
                    tv_shen_ti_can_ji_a_state = false;

                } else {
                    tv_has_not_under_disease.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                }
            }
        });
        // 肝炎 A
        tv_gan_yan_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every disease option below follows the same rule. It toggles its own flag, and
                // selecting it (never deselecting) calls changeHasNotUnderDiseaseFalse(). That
                // keeps "no disease" and any disease from being selected at the same time.
                tv_gan_yan_a_state = !tv_gan_yan_a_state;
                if (tv_gan_yan_a_state) {
                    tv_gan_yan_a.setBackgroundResource(R.drawable.bg_jiancha_green);
                    changeHasNotUnderDiseaseFalse();
                } else {
                    tv_gan_yan_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                }
            }
        });
        // 肾炎 A
        tv_shen_yan_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_shen_yan_a_state = !tv_shen_yan_a_state;
                if (tv_shen_yan_a_state) {
                    tv_shen_yan_a.setBackgroundResource(R.drawable.bg_jiancha_green);
                    changeHasNotUnderDiseaseFalse();
                } else {
                    tv_shen_yan_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                }
            }
        });

        // 心脏病 A
        tv_xin_zang_bing_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_xin_zang_bing_a_state = !tv_xin_zang_bing_a_state;
                if (tv_xin_zang_bing_a_state) {
                    tv_xin_zang_bing_a.setBackgroundResource(R.drawable.bg_jiancha_green);
                    changeHasNotUnderDiseaseFalse();
                } else {
                    tv_xin_zang_bing_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                }
            }
        });
        // 高血压 A
        tv_gao_xue_ya_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_gao_xue_ya_a_state = !tv_gao_xue_ya_a_state;
                if (tv_gao_xue_ya_a_state) {
                    tv_gao_xue_ya_a.setBackgroundResource(R.drawable.bg_jiancha_green);
                    changeHasNotUnderDiseaseFalse();
                } else {
                    tv_gao_xue_ya_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                }
            }
        });
        // 贫血 A
        tv_pin_xue_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_pin_xue_a_state = !tv_pin_xue_a_state;
                if (tv_pin_xue_a_state) {
                    tv_pin_xue_a.setBackgroundResource(R.drawable.bg_jiancha_green);
                    changeHasNotUnderDiseaseFalse();
                } else {
                    tv_pin_xue_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                }
            }
        });
        // 糖尿病 A
        tv_tang_niao_bing_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_tang_niao_bing_a_state = !tv_tang_niao_bing_a_state;
                if (tv_tang_niao_bing_a_state) {
                    tv_tang_niao_bing_a.setBackgroundResource(R.drawable.bg_jiancha_green);
                    changeHasNotUnderDiseaseFalse();
                } else {
                    tv_tang_niao_bing_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                }
            }
        });
        // 过敏性哮喘 A
        tv_guo_min_xing_xiao_chuan_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_guo_min_xing_xiao_chuan_a_state = !tv_guo_min_xing_xiao_chuan_a_state;
                if (tv_guo_min_xing_xiao_chuan_a_state) {
                    tv_guo_min_xing_xiao_chuan_a.setBackgroundResource(R.drawable.bg_jiancha_green);
                    changeHasNotUnderDiseaseFalse();
                } else {
                    tv_guo_min_xing_xiao_chuan_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                }
            }
        });
        // 身体残疾 A
        tv_shen_ti_can_ji_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_shen_ti_can_ji_a_state = !tv_shen_ti_can_ji_a_state;
                if (tv_shen_ti_can_ji_a_state) {
                    tv_shen_ti_can_ji_a.setBackgroundResource(R.drawable.bg_jiancha_green);
                    changeHasNotUnderDiseaseFalse();
                } else {
                    tv_shen_ti_can_ji_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                }
            }
        });


    }

    /**
     * Repaints all nine options from their flags without changing any flag. Use it when the views
     * are recreated or reattached so the UI matches the stored selection.
     */
    private void fillNewView() {
        // 未患疾病
        if (tv_has_not_under_disease_state) {
            tv_has_not_under_disease.setBackgroundResource(R.drawable.bg_jiancha_green);
        } else {
            tv_has_not_under_disease.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        }
        if (tv_gan_yan_a_state) {// 肝炎
            tv_gan_yan_a.setBackgroundResource(R.drawable.bg_jiancha_green);
        } else {
            tv_gan_yan_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        }

        if (tv_shen_yan_a_state) {// 肾炎
            tv_shen_yan_a.setBackgroundResource(R.drawable.bg_jiancha_green);
        } else {
            tv_shen_yan_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        }
        if (tv_xin_zang_bing_a_state) {// 心脏病
            tv_xin_zang_bing_a.setBackgroundResource(R.drawable.bg_jiancha_green);
        } else {
            tv_xin_zang_bing_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        }
        if (tv_gao_xue_ya_a_state) {// 高血压
            tv_gao_xue_ya_a.setBackgroundResource(R.drawable.bg_jiancha_green);
        } else {
            tv_gao_xue_ya_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        }
        if (tv_pin_xue_a_state) {// 贫血
            tv_pin_xue_a.setBackgroundResource(R.drawable.bg_jiancha_green);
        } else {
            tv_pin_xue_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        }
        if (tv_tang_niao_bing_a_state) {// 糖尿病
            tv_tang_niao_bing_a.setBackgroundResource(R.drawable.bg_jiancha_green);
        } else {
            tv_tang_niao_bing_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        }
        if (tv_guo_min_xing_xiao_chuan_a_state) {// 过敏性哮喘
            tv_guo_min_xing_xiao_chuan_a.setBackgroundResource(R.drawable.bg_jiancha_green);
        } else {
            tv_guo_min_xing_xiao_chuan_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        }
        if (tv_shen_ti_can_ji_a_state) {// 身体残疾
            tv_shen_ti_can_ji_a.setBackgroundResource(R.drawable.bg_jiancha_green);
        } else {
            tv_shen_ti_can_ji_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        }

    }

    @Override
    protected void onDestroy() {

        EventBus.getDefault().unregister(this);
        // mWorkOn must be set before destruction. A null value throws here, before any later
        // cleanup runs. Only the singleton for the matching device is stopped, unregistered and
        // nulled. An unknown value skips this chain but still gets the shared cleanup below.
        if (mWorkOn.equals("SUOWEI_800")){
            SW800_ServerThread.getInstance().stopSocket();
            SW800_ServerThread.getInstance().unRegister();
            SW800_ServerThread.setSW800_ServerThreadNull();// 释放对象
            // This runnable calls SW800_ServerThread.getInstance(). If it ran after the singleton
            // was nulled, it would recreate it, so it is removed in this branch as well.
            handler.removeCallbacks(suoweiRunnable);
        } else if (mWorkOn.equals("WL_SL_100")){
            WL_SL_100_ServerThread.getInstance().stopSocket();
            WL_SL_100_ServerThread.getInstance().unRegister();
            WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();
        } else if (mWorkOn.equals("eyerobo-W100S-R")){
            EyeRoboServerThread.getInstance().stopSocket();
            EyeRoboServerThread.getInstance().unRegister();
            EyeRoboServerThread.setServerThreadNull();
        }else if (mWorkOn.equals("AN_SHI_KANG")){
            SocketGeneralServerThread.getInstance().stopSocket();
            SocketGeneralServerThread.getInstance().unRegister();
            SocketGeneralServerThread.setServerThreadNull();
        }else if(mWorkOn.equals("wanlingsl100")) {
            WanLingSl100ServerThread.getInstance().stopSocket();
            WanLingSl100ServerThread.getInstance().unRegister();
            WanLingSl100ServerThread.setServerThreadNull();
        }else if(mWorkOn.equals("MULE_DINGZHI_A")){
            MuLeV2SocketThread.getInstance().stopSocket();
            MuLeV2SocketThread.getInstance().unRegister();
            MuLeV2SocketThread.setServerThreadNull();
        }
        //unregister local broadcast receiver
        LocalBroadcastManager.getInstance(EApplication.getInstance()).unregisterReceiver(mLocalReceiver);
        //stop WL-SL-100 socket service
        WL_SL_100_ServerThread.getInstance().stopSocket();
        // This runs for every device type, including WL_SL_100 which was already handled above.
        // getInstance() here may therefore build a fresh instance only to stop it and null it
        // again.
        WL_SL_100_ServerThread.getInstance().unRegister();
        WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();
        // Clears the application-wide listener and cancels HTTP requests tagged with this
        // activity. That way no callback reaches this destroyed screen.
        EApplication.getInstance().setListener(null);
        OkHttpUtils.getInstance().cancelTag(this);
        cancelDialog(this);
        if (selectItemDialog != null) {
            selectItemDialog.destory();
            selectItemDialog = null;
        }
        try {
            if (inputStream != null){
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pending posts are removed before the worker threads are interrupted, so none of them can
        // start new work after teardown. interrupt() only signals; a thread that ignores the flag
        // keeps running.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(weiQinRunnable);
        handler.removeCallbacks(NIDEK_ARK_510ARunnable);
        handler.removeCallbacks(MLCSVXRunnable);
        handler.removeCallbacks(faliao710Runnable);
        handler.removeCallbacks(runnableWLV2);

        if (mThreadWeiQin != null && mThreadWeiQin.isAlive()) {
            mThreadWeiQin.interrupt();
        }
        if (mThread != null && mThread.isAlive()) {
            mThread.interrupt();
        }
        if (mThreadNDK_510a != null && mThreadNDK_510a.isAlive()) {
            mThreadNDK_510a.interrupt();
        }
        if (mThreadJudgeSMBFileIsExisted != null && mThreadJudgeSMBFileIsExisted.isAlive()) {
            mThreadJudgeSMBFileIsExisted.interrupt();
        }

        //删除 weilun2 目录
        String absolutePath = EApplication.getInstance().getDir("weilun2", 0).getAbsolutePath();
        try {
            KLog.i("weilun2", "文件开删");
            FileUtils.forceDelete(new File(absolutePath));
            KLog.i("weilun2", "文件已删");
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("weilun2", "文件删不掉异常");
        }
        // Resets shared state for the next screen. DIFFERENT_DETAIL goes back to "SHI_LI", and
        // commit() writes synchronously. editor must have been set before this point, or this line
        // throws.
        ConstantValue.EYE_NUM_SHOW_FROM_SCREEN = false;
        editor.putString("DIFFERENT_DETAIL", "SHI_LI");
        editor.commit();
        if (mSelectXiongDuanCeWanDialog != null) {
            mSelectXiongDuanCeWanDialog.destory();
            mSelectXiongDuanCeWanDialog = null;
        }
        if (mRuYaDialog != null) {
            mRuYaDialog.destory();
            mRuYaDialog = null;
        }
        // 页面结束时关闭加载dialog
        if (isFinishing()) {
            if (mLoadDialogProgress != null && mLoadDialogProgress.isShowing()) {
                mLoadDialogProgress.dismiss();
            }
        }
        super.onDestroy();
    }

    /**
     * 点击返回时询问是否继续复测
     */
    @Override
    public void onBackPressed() {

        // Back does not leave directly. It asks whether to continue the re-test, and the activity
        // finishes only through the dialog buttons.
        if (!isFinishing()) {
            if (mLoadDialogProgress != null && mLoadDialogProgress.isShowing()) {
                mLoadDialogProgress.dismiss();
            }
            Dialog dialog = DialogManager.generalYesOrNoNoPicOnlyTitleDialogStronger(this, new DialogManager.DialogListener() {
                @Override
                public void okClick() {
                    // "返回原测" (return to the original test) sets home_change_yuance to true and
                    // opens MainActivitySC. "继续复测" (continue the re-test) only finishes this
                    // screen.
                    SPUtil.put("home_change_yuance", true);
                    startActivity(new Intent(FuCeItemActivity.this, MainActivitySC.class));
                    finish();
                }

                @Override
                public void noClick() {
                    finish();
                }
            }, "是否继续复测", "", "返回原测", "继续复测");
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }
}
