package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.OperateEyeActivity;
import com.alterex.eye.aayanhushijigouban.model.EyeRoboBean;
import com.alterex.eye.aayanhushijigouban.model.Welun2Lock;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectEyeActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.LoginOutDialog;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.RunnableWeiLun300407;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.wl.EyeRoboServerThread;
import com.alterex.eye.aayanhushijigouban.wl.INotice;
import com.alterex.eye.aayanhushijigouban.wl.INoticeEyeRobo;
import com.alterex.eye.aayanhushijigouban.wl.WLBean;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.socks.library.KLog;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * Screen that fills right and left eye refraction values from a chosen device; the receivers below
 * put sph into the qiu fields, cyl into zhu and axis into zhou, right eye into r_ and left into
 * l_.
 */
public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {


    /**
     * Created with the activity on the main thread, so every runnable posted here, even from a
     * worker thread, runs on the UI thread.
     */
    private Handler handler = new Handler();
    private SharedPreferences mPreferences;
    private String mWorkOn;
    private LoginOutDialog loginOutDialog;
    private String finalGlassType;
    private TextView l_tv_qiu;
    private EditText l_tv_zhou;
    private TextView l_tv_zhu;
    private TextView r_tv_qiu;
    private EditText r_tv_zhou;
    private TextView r_tv_zhu;
    private StudentMessageBean bean = new StudentMessageBean();
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
    private Handler getMessageHandler;
    private String mHostIP;
    private String mLastIP;

    private void initBtState() {
        if (ClientManager.getClient().isBluetoothOpened()) {
            // Status 2 opens the operation screen directly, 1 only shows a toast, and 0 or any
            // other value shows the same connect prompt.
            if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 2) {
                Intent intent = new Intent(this, OperateEyeActivity.class);
                // Only glass type "3" adds the isSuxingjing flag; any other value, including null,
                // opens the screen without it.
                if ("3".equals(finalGlassType)) {
                    intent.putExtra("isSuxingjing", true);
                }
                startActivity(intent);
            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 0) {
                loginOutDialog = new LoginOutDialog(this, R.style.eye_change_dialog);
                loginOutDialog.setTitle("当前还未连接智能视力筛查设备，连接后才可进行视力筛查");
                loginOutDialog.setYesOnclickListener("立即连接", new LoginOutDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        loginOutDialog.dismiss();
                        Intent intent = new Intent(YuanCeItemTiJianV2Activity.this, ConnectEyeActivity.class);
                        startActivity(intent);
                    }
                });
                loginOutDialog.setNoOnclickListener("暂不连接", new LoginOutDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        loginOutDialog.dismiss();
                    }
                });
                loginOutDialog.show();

                //获取对话框所在的窗体
                Window dialogWindow = loginOutDialog.getWindow();
                // The size is set after show(), so the width is fixed to d_280 and the height
                // wraps the content.
                WindowManager.LayoutParams p = dialogWindow.getAttributes();
                p.height = WindowManager.LayoutParams.WRAP_CONTENT;
                p.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
                dialogWindow.setAttributes(p);
            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 1) {
                ToastUtil.show("正在连接蓝牙中，请稍后");
            } else {
                loginOutDialog = new LoginOutDialog(this, R.style.eye_change_dialog);
                loginOutDialog.setTitle("当前还未连接智能视力筛查设备，连接后才可进行视力筛查");
                loginOutDialog.setYesOnclickListener("立即连接", new LoginOutDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        loginOutDialog.dismiss();
                        Intent intent = new Intent(YuanCeItemTiJianV2Activity.this, ConnectEyeActivity.class);
                        startActivity(intent);
                    }
                });
                loginOutDialog.setNoOnclickListener("暂不连接", new LoginOutDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        loginOutDialog.dismiss();
                    }
                });
                loginOutDialog.show();
                //获取对话框所在的窗体
                Window dialogWindow = loginOutDialog.getWindow();
                WindowManager.LayoutParams p = dialogWindow.getAttributes();
                p.height = WindowManager.LayoutParams.WRAP_CONTENT;
                p.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
                dialogWindow.setAttributes(p);
            }
        } else {
            // Bluetooth is off, so the connect prompt is shown without checking the connection
            // status.
            loginOutDialog = new LoginOutDialog(this, R.style.eye_change_dialog);
            loginOutDialog.setTitle("当前还未连接智能视力筛查设备，连接后才可进行视力筛查");
            loginOutDialog.setYesOnclickListener("立即连接", new LoginOutDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    loginOutDialog.dismiss();
                    Intent intent = new Intent(YuanCeItemTiJianV2Activity.this, ConnectEyeActivity.class);
                    startActivity(intent);
                }
            });
            loginOutDialog.setNoOnclickListener("暂不连接", new LoginOutDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    loginOutDialog.dismiss();
                }
            });
            loginOutDialog.show();
            //获取对话框所在的窗体
            Window dialogWindow = loginOutDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            p.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
            dialogWindow.setAttributes(p);
        }
    }

    // 初始化选则的是那种验光仪
    private void initDeviceChoose() {
        mPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        // With no stored value the type is "1", which later selects none of the device branches in
        // getcounnt.
        mWorkOn = mPreferences.getString("pcType", "1");
    }




    /**
     * 选择哪种验光仪器
     */
    private void getcounnt(){
        // Reads the same "pcType" key as initDeviceChoose; each device starts its own receiver,
        // and an unknown type or "1" starts nothing.
        SharedPreferences preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        String device = preferences.getString("pcType", "1");
        Log.e("看看这个验光仪标识是什么",device);
        // Types "7" and "8" pass results to getMessageHandler as message 6 with the text under
        // "MSG", so that handler must be set before a result arrives.
        if (device.equals("7") || device.equals("8")) {
            EApplication.getInstance().setListener(new EApplication.onListener() {

                @Override
                public void OnListener(String result) {
                    Message message = Message.obtain();
                    message.what = 6;
                    Bundle bundle = new Bundle();
                    // new String(result) throws if result is null.
                    bundle.putString("MSG", new String(result));
                    message.setData(bundle);
                    getMessageHandler.sendMessage(message);
                }
            });
            EApplication.getInstance().startWlThread();
        } else if (device.equals("12")) {
            // 此设备无需处理

        } else if (device.equals("20")) {
            // Type "20" only checks storage permission and posts the WEI_LUN_2 event; reading the
            // data is left to whoever handles that event.
            PermissionUtils.checkHasStoragePermissions(this, getResources()
                    .getString(R.string.permisson_storage));
            EventBus.getDefault().post(
                    new CommonEvent("WEI_LUN_2", "WEI_LUN_2"));
        } else if (device.equals("WEILUN300407")) {
            // 维伦 300407 电脑
            RunnableWeiLun300407 getUrl = RunnableWeiLun300407.getInstance();
            if (ConstantValue.weilun2Thread == null) {
                // The second null check inside the lock stops two callers that both saw null from
                // each starting a thread, so one shared thread serves all instances.
                synchronized (Welun2Lock.class) {
                    if (ConstantValue.weilun2Thread == null) {
                        ConstantValue.weilun2Thread = new Thread(getUrl);
                        ConstantValue.weilun2Thread.start();
                    }
                }
            }
        } else if (device.equals("ML_CVSX")) {
            // 目乐CVSX电脑
            EasyFtpUtil.getInstance();
            // If the FTP client is already connected, the retries are skipped and polling starts
            // after 1 second.
            if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        KLog.i("result", "还未连接目乐CVSX");
                        // At most three attempts; each one first checks whether the previous
                        // attempt connected and stops if it did.
                        for (int i = 0; i < 3; i++) {
                            KLog.i("result", "第" + i + "次进行尝试连接目乐CVSX");
                            EasyFtpUtil.getInstance();
                            if (EasyFtpUtil.geteasyFtpInstance().getFtpClient()
                                    .isConnected()) {
                                KLog.i("result",
                                        "第" + i + "次进行连接目乐CVSX成功");
                                break;
                            } else {
                                EasyFtpUtil.getInstance();
                                // Port 2121 and a 3000 ms timeout are set again before every
                                // attempt, so up to three attempts can each wait on the timeout.
                                EasyFtpUtil.geteasyFtpInstance().getFtpClient()
                                        .setDefaultPort(2121);
                                EasyFtpUtil.getInstance();
                                EasyFtpUtil.geteasyFtpInstance().getFtpClient()
                                        .setConnectTimeout(3000);
                                try {
                                    int lastIndexOf;
                                    mHostIP = GetLocalIp.getHostIP();
                                    lastIndexOf = mHostIP.lastIndexOf(".");
                                    mLastIP = mHostIP.substring(0,
                                            lastIndexOf + 1);
                                    // 同网段下主机号为47的设备
                                    mLastIP = mLastIP + 47;
                                    // Logs in as anonymous with an empty password.
                                    EasyFtpUtil.geteasyFtpInstance().connect(
                                            mLastIP, "anonymous", "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        EasyFtpUtil.getInstance();
                        if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient()
                                .isConnected()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                        } else {
                            // Polling starts only after a confirmed connection.
                            handler.postDelayed(MLCSVXRunnable, 1000);
                        }
                    }
                }).start();
            } else {
                handler.postDelayed(MLCSVXRunnable, 1000);
            }
        }else if (device.equals("WL_SL_100")) {
            // WL_SL_100电脑
            WL_SL_100_ServerThread serverThread = WL_SL_100_ServerThread.getInstance();
            // An error shows a dialog and drops the value; otherwise only the first item is used,
            // so an empty item list throws.
            serverThread.register(new INotice() {
                @Override
                public void notice(WLBean val, Exception e) {
                    if (e != null) {
                        mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV2Activity.this, "收到的数据异常，请重新测量或传输或手动输入", "收到异常数据");
                        return;
                    }
                    KLog.d("WL_SL_100", "回调：" + new Gson().toJson(val));

                    // Views are only touched on the UI thread, because this callback may come from
                    // the server thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            r_tv_qiu.setText(val.getData().getItems().get(0).getRDS());
                            l_tv_qiu.setText(val.getData().getItems().get(0).getLDS());

                            r_tv_zhu.setText(val.getData().getItems().get(0).getRDC());
                            l_tv_zhu.setText(val.getData().getItems().get(0).getLDC());

                            r_tv_zhou.setText(val.getData().getItems().get(0).getRAxis());
                            l_tv_zhou.setText(val.getData().getItems().get(0).getLAxis());

                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                            scroll2QuGuang();
                        }
                    });
                }
            });
            serverThread.start();
        } else if (device.equals("SUOWEI_800")) {
            handler.post(suoweiRunnable);
        } else if (device.equals("MEIWO_V100")) {
            handler.postDelayed(meiwoRunnable, 1500);
        } else if (device.equals("huimouVS666")) {
            waitForVS666Datas();

        }
        else if(device.equals("weiqingVST")){
            connectWeiQingVst();
        }
        else if(device.equals("eyerobo-W100S-R")){
            EyeRoboServerThread serverThread = EyeRoboServerThread.getInstance();
            serverThread.register(new INoticeEyeRobo() {
                @Override
                public void notice(EyeRoboBean val, Exception e) {
                    // Only a null value is ignored; a non-null value is shown even when an
                    // exception is passed.
                    if (val == null) {
                        return;
                    }


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            List<EyeRoboBean.ReportVOListBean> reportVOList = val.getReportVOList();
                            // Only the first report is shown; an empty list gives a toast and
                            // leaves the fields unchanged.
                            if (reportVOList.size() > 0) {
                                EyeRoboBean.ReportVOListBean reportVOListBean = reportVOList.get(0);
                                String rightSph = reportVOListBean.getRightSph();
                                String rightCyl = reportVOListBean.getRightCyl();
                                String rightAxis = reportVOListBean.getRightAxis();

                                String leftSph = reportVOListBean.getLeftSph();
                                String leftCyl = reportVOListBean.getLeftCyl();
                                String leftAxis = reportVOListBean.getLeftAxis();

                                r_tv_qiu.setText(rightSph);
                                l_tv_qiu.setText(leftSph);

                                r_tv_zhu.setText(rightCyl);
                                l_tv_zhu.setText(leftCyl);

                                r_tv_zhou.setText(rightAxis);
                                l_tv_zhou.setText(leftAxis);


                                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                            } else {
                                Toast.makeText(YuanCeItemTiJianV2Activity.this, "无可解析数据", Toast.LENGTH_LONG).show();
                            }

                        }
                    });


                }
            });
            serverThread.start();
        }else if (device.equals("FA_710")){
            // The data wait starts first, then the update runnable runs 1 second later.
            waitfor710datas();
            //1秒后开始更新数据
            handler.postDelayed(faliao710Runnable,1000);
        }else if (device.equals("LSJ_IVAC_6000")){
            waitForLSJ6000Datas();
        }
    }

        /**
         * Each is posted by getcounnt for its device type, so it must be assigned before that
         * call.
         */
        Runnable MLCSVXRunnable;
    Runnable suoweiRunnable;
    Runnable meiwoRunnable;
    Runnable faliao710Runnable;

}
