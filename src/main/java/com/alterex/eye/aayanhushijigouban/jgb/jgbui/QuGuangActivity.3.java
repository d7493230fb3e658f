package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.WanLingSl100ResultData;
import com.alterex.eye.aayanhushijigouban.bean.WangLingSl100Result;
import com.alterex.eye.aayanhushijigouban.model.EyeRoboBean;
import com.alterex.eye.aayanhushijigouban.model.Welun2Lock;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.MyBlueToothUtil;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.RunnableWeiLun300407;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.wl.EyeRoboServerThread;
import com.alterex.eye.aayanhushijigouban.wl.INotice;
import com.alterex.eye.aayanhushijigouban.wl.INoticeEyeRobo;
import com.alterex.eye.aayanhushijigouban.wl.MuLeV2SocketThread;
import com.alterex.eye.aayanhushijigouban.wl.SW800_ServerThread;
import com.alterex.eye.aayanhushijigouban.wl.SocketGeneralServerThread;
import com.alterex.eye.aayanhushijigouban.wl.WLBean;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.alterex.eye.aayanhushijigouban.wl.WanLingSl100ServerThread;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.socks.library.KLog;
import java.util.List;
import java.util.UUID;
import org.greenrobot.eventbus.EventBus;

public class QuGuangActivity extends BaseActivity implements View.OnClickListener {
    private TextView r_tv_qiu;
    private TextView l_tv_qiu;
    private TextView r_tv_zhu;
    private TextView l_tv_zhu;
    private EditText r_tv_zhou;
    private EditText l_tv_zhou;
    private String mHostIP = "";
    Handler handler=new Handler();
    /**
     * This buffer is shared by every BLE reader in this class. Only one device type is active per
     * call to getcounnt, so the readers do not share it at the same time.
     */
    private StringBuffer stringBuffer = new StringBuffer("");
    private String mLastIP = "";
    /**
     * This flag stops a SUOWEI_BLEV2 record from being handled twice before its delayed reset.
     */
    private boolean isReceiveOver = false;
    
    Runnable meiwoRunnable = new Runnable() {
        @Override
        public void run() {
            addPatient();
        }
    };

    Runnable suoweiRunnable = new Runnable() {
        @Override
        public void run() {
            SW800ServerThread = SW800_ServerThread.getInstance();
        }
    };

    /**
     * This method starts the data source that matches the refractometer type stored under "pcType"
     * in the "data" preferences, defaulting to "1". Types with no branch, and type "12", start
     * nothing.
     */
    public void getcounnt() {

        SharedPreferences sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        String mingwangsl = sharedPreferences.getString("pcType", "1");
        Log.e("看看这个验光仪标识是什么", mingwangsl);
        if (mingwangsl.equals("7")) {
            EApplication.getInstance().startWlThread();
        } else if (mingwangsl.equals("8")) {
            EApplication.getInstance().startWlThread();
        } else if (mingwangsl.equals("12")) {

        } else if (mingwangsl.equals("20")) {
            PermissionUtils.checkHasStoragePermissions(this, getResources().getString(R.string.permisson_storage));
            EventBus.getDefault().post(new CommonEvent("WEI_LUN_2", "WEI_LUN_2"));
        } else if (mingwangsl.equals("WEILUN300407")) {
            RunnableWeiLun300407 runnableWeiLun300407 = RunnableWeiLun300407.getInstance();
            // The null check is done again inside the lock, so two callers racing here cannot
            // start two reader threads. The shared field keeps the thread running across activity
            // instances.
            if (ConstantValue.weilun2Thread == null) {
                //双重检查锁
                synchronized (Welun2Lock.class) {
                    if (ConstantValue.weilun2Thread == null) {
                        ConstantValue.weilun2Thread = new Thread(runnableWeiLun300407);
                        ConstantValue.weilun2Thread.start();
                    }
                }
            }
        } else if (mingwangsl.equals("WEILUN300407V2")) {
            handler.postDelayed(runnableWLV2, 100);
        } else if (mingwangsl.equals("ML_CVSX")) {
            mHostIP = GetLocalIp.getHostIP192Dot168();
            // An empty result means no 192.168 address was found, so the FTP connection is not
            // attempted.
            if ("".equals(mHostIP)) {
                ToastUtil.showLong("连接失败，请检查是否连接同一路由器");
                return;
            }
            int lastIndexOf = mHostIP.lastIndexOf(".");
            mLastIP = mHostIP.substring(0, lastIndexOf + 1);
            mLastIP = mLastIP + "47";
            EasyFtpUtil.getInstance();
            boolean ftpisok = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
            if (!ftpisok) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        KLog.i("result", "还未连接目乐CSVX");
                        // At most three connection attempts are made on port 2121 with a
                        // three-second timeout each. The loop stops early as soon as the client
                        // reports it is connected.
                        for (int i = 0; i < 3; i++) {
                            KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                            EasyFtpUtil.getInstance();
                            if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                                KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                                break;
                            } else {
                                EasyFtpUtil.getInstance();
                                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                                EasyFtpUtil.getInstance();
                                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3 * 1000);
                                try {
                                    EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        EasyFtpUtil.getInstance();
                        // After the retries, the outcome decides between showing setup
                        // instructions and starting the polling runnable one second later.
                        if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show("请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121");
                                }
                            });
                        } else {
                            handler.postDelayed(MLCSVXRunnable, 1000);
                        }
                    }
                }).start();

            } else {
                handler.postDelayed(MLCSVXRunnable, 1000);
            }
        } else if (mingwangsl.equals("WL_SL_100")) {
            WL_SL_100_ServerThread instance = WL_SL_100_ServerThread.getInstance();
            // The listener is registered before the server thread starts, so the first result is
            // not missed. The callback comes off the UI thread and the fields are updated through
            // runOnUiThread.
            instance.register(new INotice() {

                @Override
                public void notice(WLBean val, Exception e) {
                    // When an exception is reported the reading is dropped and the user is asked
                    // to measure again or enter the values by hand.
                    if (e != null) {
                        ToastUtil.show("收到的数据异常，请重新测量或传输或手动输入");
                        return;
                    }
                    KLog.d("WL_SL_100", "回调：" + new Gson().toJson(val));
                    QuGuangActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The values arrive wrapped in angle brackets, which are removed
                            // before display. The code reads only the first item, and an empty
                            // item list throws.
                            r_tv_qiu.setText(val.getData().getItems().get(0).getRDS().replace("<", "").replace(">", ""));
                            l_tv_qiu.setText(val.getData().getItems().get(0).getLDS().replace("<", "").replace(">", ""));
                            r_tv_zhu.setText(val.getData().getItems().get(0).getRDC().replace("<", "").replace(">", ""));
                            l_tv_zhu.setText(val.getData().getItems().get(0).getLDC().replace("<", "").replace(">", ""));
                            r_tv_zhou.setText(val.getData().getItems().get(0).getRAxis().replace("<", "").replace(">", ""));
                            l_tv_zhou.setText(val.getData().getItems().get(0).getLAxis().replace("<", "").replace(">", ""));
                            //同步数据成功
                            MediaUtil.getInstance(QuGuangActivity.this).play(R.raw.data_has_been_synchronized);
                        }
                    });
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    instance.start();
                }
            }).start();

        } else if (mingwangsl.equals("wanlingsl100")) {
            WanLingSl100ServerThread.getInstance().start();

        } else if (mingwangsl.equals("wanlingsl100ble")) {
            waitForWanLingSl100Datas();
        } else if (mingwangsl.equals("SUOWEI_800")) {
            handler.postDelayed(suoweiRunnable, 500);
        } else if (mingwangsl.equals("MEIWO_V100")) {
            handler.postDelayed(meiwoRunnable, 1500);
        } else if (mingwangsl.equals("huimouVS666")) {
            waitForVS666Datas();
        } else if (mingwangsl.equals("weiqingVST")) {
            connectWeiQingVst();
        } else if (mingwangsl.equals("eyerobo-W100S-R")) {
            EyeRoboServerThread instance = EyeRoboServerThread.getInstance();
            instance.register(new INoticeEyeRobo() {
                @Override
                public void notice(EyeRoboBean val, Exception e) {
                    if (val != null) {
                        Gson gson = new Gson();
                        QuGuangActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                List<EyeRoboBean.ReportVOListBean> reportVOList = val.getReportVOList();
                                // An empty report list shows a "no parsable data" message instead
                                // of clearing the fields. A null val is ignored without any
                                // message.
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
                                    //同步数据成功
                                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                } else {
                                    Toast.makeText(QuGuangActivity.this, "无可解析数据", Toast.LENGTH_LONG).show();
                                }

                            }
                        });

                    }
                }
            });
            instance.start();
        } else if (mingwangsl.equals("FA_710")) {
            // The notify listener is registered first, and the runnable is posted one second
            // later.
            waitfor710datas();
            handler.postDelayed(faliao710Runnable, 1000);
        } else if (mingwangsl.equals("SUOWEI_800BLE_V1")) {
            waitForSw800BleDatas();
        } else if (mingwangsl.equals("AN_SHI_KANG")) {
            SocketGeneralServerThread instance = SocketGeneralServerThread.getInstance();
            instance.start();
            waitForAnShiKangDatas();
        }  else if (mingwangsl.equals("SUOWEI_BLEV2")) {
            waitForSuoWeiBleV2Datas();
        } else if (mingwangsl.equals("xinyuanfa100k")) {
               waitForXinYuanFA100KDatas();
        }else if (mingwangsl.equals("MULE_DINGZHI_A")) {
            // The MULE_DINGZHI_A thread starts after two seconds, using a fresh Handler created on
            // the calling thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MuLeV2SocketThread instance = MuLeV2SocketThread.getInstance();
                    instance.start();
                }
            }, 2000);
        }
    }

    /**
     * 等待FA100K蓝牙设备返回检测结果
     */
    private void waitForXinYuanFA100KDatas() {
        // An empty stored address means no device was chosen, and in that case nothing is
        // registered and no message is shown.
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            // Status 2 is treated as connected. Any other status clears the address and asks the
            // user to reconnect.
            if (connectStatus == 2) {
            MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.ANSHIKANG_SERVICE_UUID, ConstantValue.ANSHIKANG_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onResponse(int code) {

                    }

                    @Override
                    public void onNotify(UUID service, UUID character, byte[] data) {
                        String callValue = new String(data);
                        // A packet containing "REFR" marks the start of a new result. The buffer
                        // is replaced before appending, so leftovers from an earlier reading are
                        // never mixed into this one.
                        if (callValue.contains("REFR")){
                            stringBuffer=new StringBuffer("");
                        }
                        stringBuffer.append(callValue);
                        // The parse starts once the buffer passes 80 characters, and it runs again
                        // on every later notification. Each extra packet re-parses and replays the
                        // sync sound until the next "REFR" resets the buffer.
                        if (stringBuffer.toString().length()>80){
                            syncXinYuanFA100KResult(stringBuffer.toString());
                        }
                }
                });
            } else {
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show( "蓝牙设备已断开，请重新连接设备");
            }
        }
    }


    /**
     * Parses one buffered FA100K message into the right and left fields and plays the sync sound.
     * It is called from the notify callback and writes to the views directly.
     */
    private void syncXinYuanFA100KResult(String data){
        // Both markers must be present in the buffer. If "REFL" is missing, indexOf returns -1 and
        // substring(-1) throws, so the parse depends on the 80-character threshold having let the
        // left block arrive.
        int indexOfr = data.indexOf("REFR");
        int indexOfl = data.indexOf("REFL");
        String rightDataStr = data.substring(indexOfr);
        // The substring offsets are fixed positions counted from the start of "REFR": characters
        // 21–26 give sphere, 27–32 give cylinder and 33–35 give axis. A block shorter than 36
        // characters after the marker throws StringIndexOutOfBoundsException.
        String rds = string2BigDecimal(rightDataStr.substring(21, 27));
        String rdc = string2BigDecimal(rightDataStr.substring(27, 33));
        String rAxis = zhuanHuanInteger(rightDataStr.substring(33, 36));
        String leftDataStr = data.substring(indexOfl);
        String lds = string2BigDecimal(leftDataStr.substring(21, 27));
        String ldc = string2BigDecimal(leftDataStr.substring(27, 33));
        String lAxis = zhuanHuanInteger(leftDataStr.substring(33, 36));
        r_tv_qiu.setText(rds);
        l_tv_qiu.setText(lds);
        r_tv_zhu.setText(rdc);
        l_tv_zhu.setText(ldc);
        r_tv_zhou.setText(rAxis);
        l_tv_zhou.setText(lAxis);
        //同步数据成功
        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
    }
    /**
     * 等待SL100验光仪蓝牙返回检测结果
     */
    private void waitForWanLingSl100Datas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            // Status 2 is treated as connected. Any other status clears the stored address, so the
            // user must reconnect before data can be received.
            if (connectStatus == 2) {
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.ANSHIKANG_SERVICE_UUID, ConstantValue.ANSHIKANG_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onResponse(int code) {

                    }

                    @Override
                    public void onNotify(UUID service, UUID character, byte[] data) {
                        String callValue = new String(data);
                        // Packets are accumulated because one result arrives split across several
                        // BLE notifications.
                        stringBuffer.append(callValue);
                        String stringPd = stringBuffer.toString().trim();
                        // The buffered text is treated as a complete JSON message once it contains
                        // "stamp". The outer object's data field is itself a JSON string and is
                        // parsed a second time, and only the first item is shown.
                        if (stringPd.contains("stamp")){
                            WangLingSl100Result wangLingSl100Result = GsonTools.changeGsonToBean(stringPd, WangLingSl100Result.class);
                            String data1 = wangLingSl100Result.getData();
                            WanLingSl100ResultData wanLingSl100ResultData = GsonTools.changeGsonToBean(data1, WanLingSl100ResultData.class);
                            WanLingSl100ResultData.ItemsDTO itemsDTO = wanLingSl100ResultData.getItems().get(0);
                            String rds = itemsDTO.getRDS();
                            String rdc = itemsDTO.getRDC();
                            String rAxis = itemsDTO.getRAxis();
                            String lds = itemsDTO.getLDS();
                            String ldc = itemsDTO.getLDC();
                            String lAxis = itemsDTO.getLAxis();
                            r_tv_qiu.setText(rds);
                            l_tv_qiu.setText(lds);
                            r_tv_zhu.setText(rdc);
                            l_tv_zhu.setText(ldc);
                            r_tv_zhou.setText(rAxis);
                            l_tv_zhou.setText(lAxis);
                            //同步数据成功
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                            // The buffer is cleared only after a successful parse. If parsing
                            // throws, the partial text stays and later packets are appended to it.
                            stringBuffer = new StringBuffer("");
                        }
                        Log.e("testvs", "收到数据：" + stringBuffer.toString());
                    }
                });
            } else {
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show(  "蓝牙设备已断开，请重新连接设备");
            }
        }
    }


    private void waitForSuoWeiBleV2Datas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            int connectStatus = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            if (connectStatus == 2) {
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.SW800_SERVICE_UUID, ConstantValue.SW800_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onResponse(int code) {

                    }

                    @Override
                    public void onNotify(UUID service, UUID character, byte[] data) {
                        String callValue = new String(data);
                        Log.e("testvs", callValue);
                        stringBuffer.append(callValue);
                        String stringpd = stringBuffer.toString().trim();
                        // The "]" marks the end of a record. isReceiveOver makes sure a record is
                        // parsed and acknowledged only once, even if more packets ending in "]"
                        // arrive before the reset.
                        if (stringpd.contains("]")&&!isReceiveOver){
                            isReceiveOver=true;
                            analysisSwBleV2Datas(stringpd);
                            // The device is answered with the ASCII text "SUCC", sent as bytes
                            // through a hex-string conversion.
                            sendToSW800BLE(ByteUtils.stringToBytes(APPUtil.stringToHexString("SUCC")));
                            // The flag and buffer are cleared one second later instead of at once.
                            // Packets arriving in that window are appended to the old buffer but
                            // ignored by the flag check, and they are discarded at the reset.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isReceiveOver=false;
                                    stringBuffer = new StringBuffer("");
                                }
                            },1000);
                        }
                    }
                });
            } else {
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show(  "蓝牙设备已断开，请重新连接设备");
            }
        }
    }

}
