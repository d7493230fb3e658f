package com.alterex.eye.aayanhushijigouban.ui.sc;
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
import com.alterex.eye.aayanhushijigouban.utils.MyBlueToothUtil;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.RunnableWeiLun300407;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.wl.EyeRoboServerThread;
import com.alterex.eye.aayanhushijigouban.wl.INotice;
import com.alterex.eye.aayanhushijigouban.wl.INoticeEyeRobo;
import com.alterex.eye.aayanhushijigouban.wl.SocketGeneralServerThread;
import com.alterex.eye.aayanhushijigouban.wl.WLBean;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.alterex.eye.aayanhushijigouban.wl.WanLingSl100ServerThread;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.socks.library.KLog;
import java.util.List;
import java.util.UUID;
import org.greenrobot.eventbus.EventBus;

// This file shows one section of a larger activity class. This section handles choosing the
// device type, checking the Bluetooth connection state, and starting the data-receiving routine
// for the selected device. The members it uses from other sections are:
//   private void syncXinYuanFA100KResult(String s)
//   private void waitForWanLingSl100Datas()
//   private void waitForSw800BleDatas()
//   private void waitForSuoWeiBleV2Datas()
//   private void waitForAnShiKangDatas()
//   private void waitForLSJ6000Datas()
//   private void scroll2QuGuang()
//   private void waitForVS666Datas()
//   private void connectWeiQingVst()
//   private void waitfor710datas()
public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private LoginOutDialog loginOutDialog;
    private SharedPreferences mPreferences;
    private String mWorkOn;//仪器类型
    private Handler handler = new Handler();
    private StudentMessageBean bean = new StudentMessageBean();
    private String finalGlassType;
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
    private Handler getMessageHandler;
    Runnable runnableWLV2;
    Runnable MLCSVXRunnable;
    Runnable suoweiRunnable;
    Runnable meiwoRunnable;
    Runnable faliao710Runnable;

    private TextView l_tv_qiu;
    private EditText l_tv_zhou;
    private TextView l_tv_zhu;
    private TextView r_tv_qiu;
    private EditText r_tv_zhou;
    private TextView r_tv_zhu;
    private String mHostIP;
    private String mLastIP;

    /**
     * Routes by Bluetooth state. If the adapter is on and the connect status is 2, the operate
     * screen opens. Status 1 shows a wait toast. Any other case, including an adapter that is off,
     * offers the connect dialog.
     */
    private void initBtState() {
        if (ClientManager.getClient().isBluetoothOpened()) {
            if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 2) {
                Intent intent = new Intent(this, OperateEyeActivity.class);
                // Type "3" tells the operate screen to run in its isSuxingjing mode.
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
                        Intent intent = new Intent(YuanCeItemTiJianV3Activity.this, ConnectEyeActivity.class);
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
                // The window is sized after show(), with a fixed 280 dp style width and
                // wrap-content height.
                Window dialogWindow = loginOutDialog.getWindow();
                WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
                dialogWindow.setAttributes(layoutParams);
            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 1) {
                ToastUtil.show("正在连接蓝牙中，请稍后");
            } else {
                loginOutDialog = new LoginOutDialog(this, R.style.eye_change_dialog);
                loginOutDialog.setTitle("当前还未连接智能视力筛查设备，连接后才可进行视力筛查");
                loginOutDialog.setYesOnclickListener("立即连接", new LoginOutDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        loginOutDialog.dismiss();
                        Intent intent = new Intent(YuanCeItemTiJianV3Activity.this, ConnectEyeActivity.class);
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
                Window dialogWindow = loginOutDialog.getWindow();
                WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
                dialogWindow.setAttributes(layoutParams);
            }
        } else {
            loginOutDialog = new LoginOutDialog(this, R.style.eye_change_dialog);
            loginOutDialog.setTitle("当前还未连接智能视力筛查设备，连接后才可进行视力筛查");
            loginOutDialog.setYesOnclickListener("立即连接", new LoginOutDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    loginOutDialog.dismiss();
                    Intent intent = new Intent(YuanCeItemTiJianV3Activity.this, ConnectEyeActivity.class);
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
            Window dialogWindow = loginOutDialog.getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
            dialogWindow.setAttributes(layoutParams);
        }
    }


    private void initDeviceChoose() {
        // Reads the same "data"/"pcType" key that getcounnt dispatches on. The default is "1".
        mPreferences = getSharedPreferences("data", MODE_PRIVATE);
        mWorkOn = mPreferences.getString("pcType", "1");
    }

    private StringBuffer stringBuffer;

    /**
     * Starts whichever data-receiving routine matches the stored device type. Each branch only
     * starts listening; results reach the result fields through callbacks.
     */
    private void getcounnt() {
        SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
        String string = sp.getString("pcType", "1");
        Log.e("看看这个验光仪标识是什么", string);
        // The device type stored under "pcType" picks one receive routine. Values not listed,
        // including the default "1", start nothing here.
        if (string.equals("7") ||
                string.equals("8")) {
            EApplication.getInstance().setListener(new EApplication.onListener() {
                @Override
                public void OnListener(String val) {
                    Message msg = Message.obtain();
                    // Received text goes to getMessageHandler as what 6 with key "MSG". That
                    // handler must already be set before the listener fires.
                    msg.what = 6;
                    Bundle bundle = new Bundle();
                    bundle.putString("MSG", new String((String) val));
                    msg.setData(bundle);
                    getMessageHandler.sendMessage(msg);

                }
            });
            // The listener is registered before the thread starts so the first value is not
            // missed.
            EApplication.getInstance().startWlThread();
        } else
            // "12" 类型在此不做处理
            if (string.equals("12")) {
            } else
                if (string.equals("20")) {
                    // 检查存储权限
                    PermissionUtils.checkHasStoragePermissions(this,
                            getResources().getString(R.string.permisson_storage));
                    // eventbus
                    EventBus.getDefault().post(new CommonEvent(
                            "WEI_LUN_2", "WEI_LUN_2"));



                } else if (string.equals("WEILUN300407")) {
                    //WEILUN300407
                    RunnableWeiLun300407 weiLun300407 = RunnableWeiLun300407.getInstance();
                    // This is a double-checked lock on Welun2Lock. Only one WEILUN300407 thread is
                    // ever started through this path, even if several screens call it at once, and
                    // it is never restarted once set.
                    if (ConstantValue.weilun2Thread == null) {
                        synchronized (Welun2Lock.class) {
                            if (ConstantValue.weilun2Thread == null) {
                                ConstantValue.weilun2Thread = new Thread(weiLun300407);
                                ConstantValue.weilun2Thread.start();
                            }
                        }
                    }
                } else if (string.equals("WEILUN300407V2")) {
                    //WEILUN300407V2
                    handler.postDelayed(runnableWLV2, 100);
                } else if (string.equals("ML_CVSX")) {
                    //目乐CSVX
                    //1.获取当前的IP地址
                    mHostIP = GetLocalIp.getHostIP192Dot168();
                    // An empty result means no 192.168 address was found, so the FTP step is
                    // skipped entirely.
                    if ("".equals(mHostIP)) {
                        ToastUtil.showLong("连接失败，请检查是否连接同一路由器");
                        return;
                    } else {
                        int i = mHostIP.lastIndexOf(".");
                        mLastIP = mHostIP.substring(0, i + 1);
                        mLastIP += "47";
                    }
                    //判断ftp是否连接成功
                    EasyFtpUtil.getInstance();
                    if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                        // Connecting runs off the main thread because FTP connect blocks for up to
                        // the timeout on each try.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                KLog.i("result", "还未连接目乐CSVX");
                                // Makes at most three tries. A try that finds the client already
                                // connected breaks out. A failed connect only logs the exception
                                // and moves on to the next try.
                                for (int i = 0; i < 3; i++) {
                                    KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                                    EasyFtpUtil.getInstance();
                                    if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                                        KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                                    } else {
                                        EasyFtpUtil.getInstance();
                                        // Port 2121 and a 3000 ms timeout are set before each try,
                                        // so every attempt uses them even if the client was reset.
                                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                                        EasyFtpUtil.getInstance();
                                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                                        try {
                                            // Logs in anonymously with an empty password to the
                                            // ".47" host worked out above.
                                            EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        continue;
                                    }
                                    break;
                                }
                                EasyFtpUtil.getInstance();
                                // Polling of the device data only begins when the retries ended in
                                // a connection. Otherwise the empty UI runnable leaves the screen
                                // unchanged.
                                if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                                    YuanCeItemTiJianV3Activity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    });
                                } else {
                                    //连接成功，开始获取服务器上的目乐CSVX数据信息
                                    handler.postDelayed(MLCSVXRunnable, 1000);
                                }

                            }
                        }).start();

                    } else {
                        //连接成功，开始获取服务器上的目乐CSVX数据信息
                        handler.postDelayed(MLCSVXRunnable, 1000);
                    }
                } else if (string.equals("WL_SL_100")) {
                    // 卫伦
                    final WL_SL_100_ServerThread meikeServerThread = WL_SL_100_ServerThread.getInstance();
                    meikeServerThread.register(new INotice() {
                        @Override
                        public void notice(final WLBean val, Exception exception) {
                            //如果exception 不为null，则提示搜集过来的数据有问题
                            if (exception != null) {
                                // Bad data from the device shows an error dialog and leaves the
                                // current values in place.
                                mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "收到的数据异常，请重新测量或传输或手动输入", "收到异常数据");
                                return;
                            }
                            KLog.d("WL_SL_100", "回调：" + new Gson().toJson(val));

                            //设置值
                            YuanCeItemTiJianV3Activity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only the first item is used, and the "<" and ">" markers are
                                    // stripped from each value before display.
                                    r_tv_qiu.setText(val.getData().getItems().get(0).getRDS().replace("<", "").replace(">", ""));
                                    l_tv_qiu.setText(val.getData().getItems().get(0).getLDS().replace("<", "").replace(">", ""));
                                    r_tv_zhu.setText(val.getData().getItems().get(0).getRDC().replace("<", "").replace(">", ""));
                                    l_tv_zhu.setText(val.getData().getItems().get(0).getLDC().replace("<", "").replace(">", ""));
                                    r_tv_zhou.setText(val.getData().getItems().get(0).getRAxis().replace("<", "").replace(">", ""));
                                    l_tv_zhou.setText(val.getData().getItems().get(0).getLAxis().replace("<", "").replace(">", ""));
                                    //数据已同步的提示音
                                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                    //滚动到屈光区域
                                    YuanCeItemTiJianV3Activity.this.scroll2QuGuang();
                                }
                            });
                        }
                    });
                    meikeServerThread.start();
                } else if (string.equals("wanlingsl100")) {
                    // 万灵SL-100
                    //启动此线程
                    WanLingSl100ServerThread.getInstance().start();
                } else if (string.equals("wanlingsl100ble")) {
                    // 万灵 蓝牙的形式，无线模式
                    //连接设备，并不停的接受回调
                    waitForWanLingSl100Datas();
                } else if (string.equals("SUOWEI_800")) {
                    // 索为  SW-800
                    handler.post(suoweiRunnable);
                } else if (string.equals("MEIWO_V100")) {
                    // 美沃  V100
                    handler.postDelayed(meiwoRunnable, 1500);
                }   else if (string.equals("huimouVS666")) {
                    //慧眸 VS-666
                    waitForVS666Datas();
                } else if (string.equals("weiqingVST")) {
                    //weiqing VST
                    connectWeiQingVst();
                } else if (string.equals("eyerobo-W100S-R")) {
                    // eyerobo W100S-R 验光仪
                    final EyeRoboServerThread eyeRoboServerThread = EyeRoboServerThread.getInstance();
                    eyeRoboServerThread.register(new INoticeEyeRobo() {
                        @Override
                        public void notice(final EyeRoboBean val, Exception exception) {
                            // A null result is ignored without any message.
                            if(val!=null){
                                YuanCeItemTiJianV3Activity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        final List<EyeRoboBean.ReportVOListBean> list = val.getReportVOList();
                                        String r_qiu, r_zhùzhu, r_zhouzhou, l_qiu, l_zhùzhu, l_zhouzhou;
                                        // An empty report list shows a toast instead of clearing
                                        // the fields.
                                        if (list.size() > 0) {
                                            r_qiu = list.get(0).getRightSph();
                                            r_zhùzhu = list.get(0).getRightCyl();
                                            r_zhouzhou = list.get(0).getRightAxis();
                                            l_qiu = list.get(0).getLeftSph();
                                            l_zhùzhu = list.get(0).getLeftCyl();
                                            l_zhouzhou = list.get(0).getLeftAxis();
                                            r_tv_qiu.setText(r_qiu);
                                            l_tv_qiu.setText(l_qiu);
                                            r_tv_zhu.setText(r_zhùzhu);
                                            l_tv_zhu.setText(l_zhùzhu);
                                            r_tv_zhou.setText(r_zhouzhou);
                                            l_tv_zhou.setText(l_zhouzhou);

                                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                        } else {
                                            Toast.makeText(YuanCeItemTiJianV3Activity.this, "无可解析数据", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                            }
                        }
                    });
                    eyeRoboServerThread.start();
                } else if (string.equals("FA_710")) {
                    waitfor710datas();

                    // For this device, the receive routine is set up first, then polling begins
                    // one second later.
                    handler.postDelayed(faliao710Runnable, 1000);
                } else if (string.equals("LSJ_IVAC_6000")) {
                    // 朗视界   IVAC-6000
                    waitForLSJ6000Datas();
                } else if (string.equals("SUOWEI_800BLE_V1")) {
                    //索为 800 BLE v1 模式
                    waitForSw800BleDatas();
                } else if (string.equals("AN_SHI_KANG")) {
                    //开启socket服务器
                    SocketGeneralServerThread socketGeneralServerThread = SocketGeneralServerThread.getInstance();
                    // The socket server is started before waiting so the device has something to
                    // connect to.
                    socketGeneralServerThread.start();
                    //等待数据
                    waitForAnShiKangDatas();
                } else if(string.equals("SUOWEI_BLEV2")){
                    //v2的索为
                    waitForSuoWeiBleV2Datas();
                } else if(string.equals("xinyuanfa100k")){
                    //新元发A100K，蓝牙模式
                    waitForXinYuanFA100KDatas();
                }
    }

    /**
     * Subscribes to the Bluetooth device at ConstantValue.bluetoothAddress and collects its
     * fragmented text results. It only subscribes when the connect status reports 2.
     */
    private void waitForXinYuanFA100KDatas() {
        // An empty address means no device was recorded, and then nothing is subscribed.
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            if (connectStatus == 2) {
                // Results arrive as notifications on the ANSHIKANG service and read
                // characteristics, so this device shares those UUIDs with the AN_SHI_KANG path.
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.ANSHIKANG_SERVICE_UUID, ConstantValue.ANSHIKANG_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onResponse(int code) {

                    }

                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        // Each notification carries only a fragment of a reading, decoded with the
                        // platform default charset.
                        String resultDatas = new String(value);
                        // A packet containing "REFR" starts a new reading, so the buffer is
                        // replaced rather than appended to. Text from an earlier reading is
                        // dropped here.
                        if (resultDatas.contains("REFR")) {
                            stringBuffer = new StringBuffer("");
                        }
                        stringBuffer.append(resultDatas);
                        // Every packet is appended, so once the buffer passes 80 characters the
                        // whole accumulated text is handed to syncXinYuanFA100KResult on each
                        // later packet too, until a packet containing "REFR" starts a new buffer.
                        if (stringBuffer.toString().length() > 80) {
                            syncXinYuanFA100KResult(stringBuffer.toString());
                        }
                    }
                });
            } else {
                // The stored address is cleared when the link is not in state 2, so a later call
                // skips the subscription until a device is connected again.
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }

        }
    }
}
