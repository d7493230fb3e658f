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

public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private String finalGlassType;

    private LoginOutDialog loginOutDialog;

    private String mWorkOn;

    private SharedPreferences mPreferences;

    private TextView r_tv_qiu, l_tv_qiu, r_tv_zhu, l_tv_zhu;
    private EditText r_tv_zhou, l_tv_zhou;

    private Handler handler = new Handler();

    private StudentMessageBean bean = new StudentMessageBean();

    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();

    private Handler getMessageHandler;

    private String mHostIP;

    private String mLastIP;

    /**
     * Status 2 opens the operating screen directly, marking the sucrose lens type when
     * finalGlassType is "3". Status 1 only shows a toast. Status 0, any other status, and
     * Bluetooth being off all show the same connect prompt.
     */
    private void initBtState() {
        if (ClientManager.getClient().isBluetoothOpened()) {
            if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 2) {

                Intent intent = new Intent(this, OperateEyeActivity.class);
                if ("3".equals(finalGlassType)) {
                    intent.putExtra("isSuxingjing", true);
                }
                startActivity(intent);
            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 0) {//断开
                loginOutDialog = new LoginOutDialog(FuCeItemTiJianV3Activity.this, R.style.eye_change_dialog);
                loginOutDialog.setTitle("当前还未连接智能视力筛查设备，连接后才可进行视力筛查");
                loginOutDialog.setYesOnclickListener("立即连接", new LoginOutDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        loginOutDialog.dismiss();
                        Intent intent = new Intent(FuCeItemTiJianV3Activity.this, ConnectEyeActivity.class);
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

                // The width is applied after show() so it overrides the size the dialog style
                // gives the window. The width is d_280, and the height wraps the content.
                Window dialogWindow = loginOutDialog.getWindow();
                WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                p.height = WindowManager.LayoutParams.WRAP_CONTENT;
                p.width = (int) getResources().getDimensionPixelOffset(R.dimen.d_280);
                dialogWindow.setAttributes(p);
            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 1) {
                ToastUtil.show("正在连接蓝牙中，请稍后");
            } else {
                loginOutDialog = new LoginOutDialog(FuCeItemTiJianV3Activity.this, R.style.eye_change_dialog);
                loginOutDialog.setTitle("当前还未连接智能视力筛查设备，连接后才可进行视力筛查");
                loginOutDialog.setYesOnclickListener("立即连接", new LoginOutDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        loginOutDialog.dismiss();
                        Intent intent = new Intent(FuCeItemTiJianV3Activity.this, ConnectEyeActivity.class);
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
                WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                p.height = WindowManager.LayoutParams.WRAP_CONTENT;
                p.width = (int) getResources().getDimensionPixelOffset(R.dimen.d_280);
                dialogWindow.setAttributes(p);

            }
        } else {

            loginOutDialog = new LoginOutDialog(FuCeItemTiJianV3Activity.this, R.style.eye_change_dialog);
            loginOutDialog.setTitle("当前还未连接智能视力筛查设备，连接后才可进行视力筛查");
            loginOutDialog.setYesOnclickListener("立即连接", new LoginOutDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    loginOutDialog.dismiss();
                    Intent intent = new Intent(FuCeItemTiJianV3Activity.this, ConnectEyeActivity.class);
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
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            p.width = (int) getResources().getDimensionPixelOffset(R.dimen.d_280);
            dialogWindow.setAttributes(p);
        }
    }

    /**
     * Reads the same "pcType" key as getcounnt, with the same default of "1".
     */
    private void initDeviceChoose() {
        mPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        mWorkOn = mPreferences.getString("pcType", "1");
    }

    Runnable runnableWLV2, MLCSVXRunnable, suoweiRunnable, meiwoRunnable, faliao710Runnable;

    /**
     * Starts the listener or reader that matches the device type saved under "pcType" in the
     * "data" preferences. The default is "1", which matches no branch, so nothing starts.
     */
    private void getcounnt() {
        SharedPreferences mPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        String drop_down_item_id = mPreferences.getString("pcType", "1");
        Log.e("看看这个验光仪标识是什么", drop_down_item_id);
        if (drop_down_item_id.equals("7") || drop_down_item_id.equals("8")) {

            // Raw strings from the application listener are forwarded to getMessageHandler as what
            // = 6 with the text under "MSG", so handling happens on that handler's thread.
            EApplication.getInstance().setListener(new EApplication.onListener() {
                @Override
                public void OnListener(String s) {
                    Message message = Message.obtain();
                    message.what = 6;
                    Bundle bundle = new Bundle();
                    bundle.putString("MSG", new String(s));
                    message.setData(bundle);
                    getMessageHandler.sendMessage(message);
                }
            });

            EApplication.getInstance().startWlThread();

        } else if (drop_down_item_id.equals("12")) {

        } else if (drop_down_item_id.equals("20")) {
            PermissionUtils.checkHasStoragePermissions(this, getResources().getString(R.string.permisson_storage));
            EventBus.getDefault().post(new CommonEvent("WEI_LUN_2", "WEI_LUN_2"));
        } else if (drop_down_item_id.equals("WEILUN300407")) {
            RunnableWeiLun300407 runnable = RunnableWeiLun300407.getInstance();
            // Double-checked under Welun2Lock so that only one reader thread is ever started and
            // stored in ConstantValue.weilun2Thread, even if this runs twice.
            if (ConstantValue.weilun2Thread == null) {
                synchronized (Welun2Lock.class) {
                    if (ConstantValue.weilun2Thread == null) {
                        ConstantValue.weilun2Thread = new Thread(runnable);
                        ConstantValue.weilun2Thread.start();
                    }
                }
            }
        } else if (drop_down_item_id.equals("WEILUN300407V2")) {
            handler.postDelayed(runnableWLV2, 100);
        } else if (drop_down_item_id.equals("ML_CVSX")) {
            // An empty result means no address in the 192.168 range was found, so the device
            // cannot be on the same LAN.
            mHostIP = GetLocalIp.getHostIP192Dot168();
            if ("".equals(mHostIP)) {
                ToastUtil.showLong("连接失败，请检查是否连接同一路由器");
                return;
            }
            int index = mHostIP.lastIndexOf(".");
            mLastIP = mHostIP.substring(0, index + 1);
            mLastIP = mLastIP + "47";
            if (!EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
                // Connecting runs off the UI thread because FTP connect blocks. Up to three
                // attempts are made on port 2121 with a 3000 ms connect timeout, stopping early
                // once connected.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        KLog.i("result", "还未连接目乐CSVX");
                        for (int i = 0; i < 3; i++) {
                            KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                            if (EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
                                KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                                break;
                            } else {
                                EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                                EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                                try {
                                    EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // After three failed attempts nothing further happens; the data runnable
                        // is scheduled only when a connection exists.
                        if (!EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        } else {
                            handler.postDelayed(MLCSVXRunnable, 1000);
                        }
                    }
                }).start();
            } else {
                // Already connected, so the runnable is scheduled without a new connect.
                handler.postDelayed(MLCSVXRunnable, 1000);
            }
        } else if (drop_down_item_id.equals("WL_SL_100")) {
            WL_SL_100_ServerThread wl_sl_100_serverThread = WL_SL_100_ServerThread.getInstance();
            INotice noticeWanLinSl100 = new INotice() {
                @Override
                public void notice(WLBean val, Exception e) {
                    // On a receive error the dialog is shown and the fields are left as they were.
                    if (e != null) {
                        mShowDialogUtil.showErrorMsg(FuCeItemTiJianV3Activity.this, "收到的数据异常，请重新测量或传输或手动输入", "收到异常数据");
                        return;
                    }
                    KLog.d("WL_SL_100", "回调：" + new Gson().toJson(val));
                    // The callback comes from the server thread, so the views are written on the
                    // UI thread. Only the first item is used, and angle brackets are stripped from
                    // each value before display.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            r_tv_qiu.setText(val.getData().getItems().get(0).getRDS().replace("<", "").replace(">", ""));
                            l_tv_qiu.setText(val.getData().getItems().get(0).getLDS().replace("<", "").replace(">", ""));
                            r_tv_zhu.setText(val.getData().getItems().get(0).getRDC().replace("<", "").replace(">", ""));
                            l_tv_zhu.setText(val.getData().getItems().get(0).getLDC().replace("<", "").replace(">", ""));
                            r_tv_zhou.setText(val.getData().getItems().get(0).getRAxis().replace("<", "").replace(">", ""));
                            l_tv_zhou.setText(val.getData().getItems().get(0).getLAxis().replace("<", "").replace(">", ""));
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                            scroll2QuGuang();
                        }
                    });
                }
            };
            wl_sl_100_serverThread.register(noticeWanLinSl100);
            wl_sl_100_serverThread.start();
        } else if (drop_down_item_id.equals("wanlingsl100")) {
            WanLingSl100ServerThread.getInstance().start();
        } else if (drop_down_item_id.equals("wanlingsl100ble")) {
            waitForWanLingSl100Datas();
        } else if (drop_down_item_id.equals("SUOWEI_800")) {
            handler.post(suoweiRunnable);
        } else if (drop_down_item_id.equals("MEIWO_V100")) {
            handler.postDelayed(meiwoRunnable, 1500);
        } else if (drop_down_item_id.equals("huimouVS666")) {
            waitForVS666Datas();
        } else if (drop_down_item_id.equals("weiqingVST")) {
            connectWeiQingVst();
        } else if (drop_down_item_id.equals("eyerobo-W100S-R")) {
            EyeRoboServerThread eyeRoboServerThread = EyeRoboServerThread.getInstance();
            INoticeEyeRobo noticeEyeRobo = new INoticeEyeRobo() {
                @Override
                public void notice(EyeRoboBean val, Exception e) {
                    // A null result is ignored without any message. An empty report list shows a
                    // toast instead.
                    if (val == null) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Only the first report is shown. Its values are written to the fields
                            // as received, with no trimming.
                            List<EyeRoboBean.ReportVOListBean> list = val.getReportVOList();
                            if (list.size() > 0) {
                                EyeRoboBean.ReportVOListBean bean = list.get(0);
                                String rightSph = bean.getRightSph();
                                String rightCyl = bean.getRightCyl();
                                String rightAxis = bean.getRightAxis();
                                String leftSph = bean.getLeftSph();
                                String leftCyl = bean.getLeftCyl();
                                String leftAxis = bean.getLeftAxis();

                                r_tv_qiu.setText(rightSph);
                                l_tv_qiu.setText(leftSph);
                                r_tv_zhu.setText(rightCyl);
                                l_tv_zhu.setText(leftCyl);
                                r_tv_zhou.setText(rightAxis);
                                l_tv_zhou.setText(leftAxis);
                                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                            } else {
                                Toast.makeText(FuCeItemTiJianV3Activity.this, "无可解析数据", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    });
                }
            };

            eyeRoboServerThread.register(noticeEyeRobo);
            eyeRoboServerThread.start();
        } else if (drop_down_item_id.equals("FA_710")) {
            // The notify subscription is set up first, and the runnable follows after 1000 ms.
            waitfor710datas();
            handler.postDelayed(faliao710Runnable, 1000);
        } else if (drop_down_item_id.equals("LSJ_IVAC_6000")) {
            waitForLSJ6000Datas();
        } else if (drop_down_item_id.equals("SUOWEI_800BLE_V1")) {
            waitForSw800BleDatas();
        } else if (drop_down_item_id.equals("AN_SHI_KANG")) {
            // The shared socket server is started before the data wait is set up.
            SocketGeneralServerThread.getInstance().start();
            waitForAnShiKangDatas();
        } else if (drop_down_item_id.equals("SUOWEI_BLEV2")) {
            waitForSuoWeiBleV2Datas();
        } else if (drop_down_item_id.equals("xinyuanfa100k")) {
            waitForXinYuanFA100KDatas();
        }

    }


    private void syncXinYuanFA100KResult(String s) {
        int indexOfRight = s.indexOf("REFR");
        int indexOfLeft = s.indexOf("REFL");

        // Both "REFR" and "REFL" must be present in s, and each segment must run at least 36
        // characters past its marker, or substring throws StringIndexOutOfBoundsException. Offsets
        // are relative to the marker: sphere at 21–26, cylinder at 27–32, axis at 33–35.
        String rightResult = s.substring(indexOfRight);
        String rightQiu = string2BigDecimal(rightResult.substring(21, 27));
        String rightZhu = string2BigDecimal(rightResult.substring(27, 33));
        String rightZhou = zhuanHuanInteger(rightResult.substring(33, 36));


        // The left segment starts at "REFL" and runs to the end of s, so its fixed offsets do not
        // depend on where the right segment ends.
        String leftResult = s.substring(indexOfLeft);
        String leftQiu = string2BigDecimal(leftResult.substring(21, 27));
        String leftZhu = string2BigDecimal(leftResult.substring(27, 33));
        String leftZhou = zhuanHuanInteger(leftResult.substring(33, 36));

        r_tv_qiu.setText(rightQiu);
        l_tv_qiu.setText(leftQiu);

        r_tv_zhu.setText(rightZhu);
        l_tv_zhu.setText(leftZhu);

        r_tv_zhou.setText(rightZhou);
        l_tv_zhou.setText(leftZhou);
        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
    }

    private void waitForXinYuanFA100KDatas() {
        // An empty address means no device has been picked, and nothing is subscribed. A stale
        // address whose status is not 2 is cleared, so the next call skips straight through.
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == 2) {
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.ANSHIKANG_SERVICE_UUID, ConstantValue.ANSHIKANG_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onResponse(int code) {

                    }

                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String resultStr = new String(value);
                        //以REFR开头表示新的一组数据，重新累计
                        if (resultStr.contains("REFR")) {
                            // The buffer is created only when a chunk contains "REFR", so
                            // accumulation always restarts at the first chunk of a new reading and
                            // earlier partial data is dropped.
                            stringBuffer = new StringBuffer("");
                        }

                        stringBuffer.append(resultStr);

                        // Once the buffer passes 80 characters, every further chunk triggers
                        // another parse of the whole buffer, so the fields are refreshed with each
                        // chunk until the next "REFR" resets it.
                        if (stringBuffer.toString().length() > 80) {

                            syncXinYuanFA100KResult(stringBuffer.toString());
                        }
                    }
                });
            } else {
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

    /**
     * Created on the first notification that contains "REFR"; stays null until then.
     */
    private StringBuffer stringBuffer;


}
