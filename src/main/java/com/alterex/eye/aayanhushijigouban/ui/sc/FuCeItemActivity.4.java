package com.alterex.eye.aayanhushijigouban.ui.sc;

import static com.inuker.bluetooth.library.Constants.STATUS_DEVICE_CONNECTED;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.bean.WanLingSl100ResultData;
import com.alterex.eye.aayanhushijigouban.bean.WangLingSl100Result;
import com.alterex.eye.aayanhushijigouban.model.EyeRoboBean;
import com.alterex.eye.aayanhushijigouban.model.Welun2Lock;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.MyBlueToothUtil;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.RunnableWeiLun300407;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.view.My21ScrollView;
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
import com.socks.library.KLog;
import java.util.List;
import java.util.UUID;
import org.greenrobot.eventbus.EventBus;

/*
 * Chooses a measuring device from the saved device type, starts the matching
 * connection or receiver, and pushes the received readings into the result fields.
 */
public class FuCeItemActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private SharedPreferences mPreferences;
    private String mWorkOn;

    private Handler handler = new Handler();
    private String mHostIP = "";
    private String mLastIP = "";

    Runnable suoweiRunnable = new Runnable() {
        @Override
        public void run() {
            SW800ServerThread = SW800_ServerThread.getInstance();

        }
    };

    //结果页布局
    private My21ScrollView container;//外层滚动
    private TextView r_tv_qiu, l_tv_qiu, r_tv_zhu, l_tv_zhu;
    private TextView left_eye_no, right_eye_no;
    private EditText r_tv_zhou, l_tv_zhou;

    private StudentMessageBean bean = new StudentMessageBean();

    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
    private String mFormatTag;

    Rect scrollBounds = new Rect();

    Runnable meiwoRunnable = new Runnable() {
        @Override
        public void run() {
            addPatient();
        }
    };


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The scroll view's hit rect is stored once the window has focus, because the layout has a
        // size by then. A focus change before container is assigned would throw.
        container.getHitRect(scrollBounds);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any open dialog is closed when the activity stops, so it is not left attached to a
        // window that is going away.
        if (mShowDialogUtil!=null){
            mShowDialogUtil.cancelDialog(this);
        }
    }

    private void initDeviceChoose() {

        mPreferences = getSharedPreferences("data", MODE_PRIVATE);
        // The device type defaults to "1" when none is saved. getcounnt reads the same preference
        // again instead of using mWorkOn.
        mWorkOn = mPreferences.getString("pcType", "1");


    }

    public void getcounnt() {
        SharedPreferences preferences = getSharedPreferences("data", MODE_PRIVATE);
        String work_on = preferences.getString("pcType", "1");
        Log.e("看看这个验光仪标识是什么", work_on);
        // Unknown type values, including the default "1", start no device.
        if (work_on.equals("7")) {
            EApplication.getInstance().startWlThread();
        } else if (work_on.equals("8")) {
            EApplication.getInstance().startWlThread();
        } else if (work_on.equals("12")) {
            // nothing to start for this type
        } else if (work_on.equals("20")) {//威伦
            // Before the event is posted, storage permission is checked. The event is posted
            // whether or not permission is granted.
            PermissionUtils.checkHasStoragePermissions(
                    FuCeItemActivity.this,
                    getResources().getString(R.string.permisson_storage));
            EventBus.getDefault().post(new CommonEvent("WEI_LUN_2", "WEI_LUN_2"));
        } else if (work_on.equals("WEILUN300407")) {  //威伦300407

            RunnableWeiLun300407 runnableWeiLun300407 = RunnableWeiLun300407.getInstance();
            // Double-checked locking on Welun2Lock keeps the reader thread global to one instance,
            // even when several screens call this method. The field lives in ConstantValue, so it
            // outlives the activity.
            if (ConstantValue.weilun2Thread == null){
                synchronized (Welun2Lock.class)
                {
                    if (ConstantValue.weilun2Thread == null){
                        ConstantValue.weilun2Thread = new Thread(runnableWeiLun300407);
                        ConstantValue.weilun2Thread.start();
                    }
                }

            }

        }else if (work_on.equals("WEILUN300407V2")){
            handler.postDelayed(runnableWLV2,100);
        } else if (work_on.equals("ML_CVSX")) {
            mHostIP =GetLocalIp. getHostIP192Dot168();

            if ("".equals(mHostIP)) {//没有热点或者wifi
                ToastUtil.showLong("连接失败，请检查是否连接同一路由器");

                return;
            }
            int index = mHostIP.lastIndexOf(".");

            mLastIP = mHostIP.substring(0, index + 1);

            mLastIP = mLastIP + "47";

            if (!EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {


                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        KLog.i("result", "还未连接目乐CSVX");
                        // Up to three connect attempts are made, each using port 2121 and a 3 s
                        // timeout. The loop stops early once the client reports it is connected.
                        for (int i = 0; i < 3; i++) {
                            KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                            if (EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
                                KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                                break;
                            }

                            EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                            EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                            try {
                                EasyFtpUtil.getInstance().geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                            } catch (Exception e) {
                                e.printStackTrace();

                            }

                        }

                        // After three failed attempts the posted UI runnable is empty, so no
                        // message is shown.
                        if (!EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });

                        } else {
                            // Reading starts only on a confirmed connection, one second after
                            // connect, the same delay as the already-connected path.
                            handler.postDelayed(MLCSVXRunnable, 1000);
                        }


                    }
                }).start();


            } else {//已经连接
                handler.postDelayed(MLCSVXRunnable, 1000);
            }


        } else if (work_on.equals("WL_SL_100")) {
            //region wl_sl_100
            WL_SL_100_ServerThread instance = WL_SL_100_ServerThread.getInstance();
            instance.register(new INotice() {
                @Override
                public void notice(WLBean val, Exception e) {
                    // When an error arrives, no field is touched and a dialog tells the user to
                    // measure again or enter values by hand.
                    if (e != null) {
                        mShowDialogUtil.showErrorMsg(FuCeItemActivity.this,"收到的数据异常，请重新测量或传输或手动输入","收到异常数据");
                        return;
                    }

                    KLog.d("WL_SL_100","回调："+new Gson().toJson(val));

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the first item is read. A null val (possible on this non-error
                            // path), an empty items list, or a missing field will throw here. The
                            // "<" and ">" characters are removed before display so the fields show
                            // only the number.
                            String rds = val.getData().getItems().get(0).getRDS();

                            rds = rds.replace("<", "");
                            rds = rds.replace(">", "");
                            r_tv_qiu.setText(rds);

                            String lds = val.getData().getItems().get(0).getLDS();
                            lds = lds.replace("<", "");
                            lds = lds.replace(">", "");
                            l_tv_qiu.setText(lds);
                            String rDC = val.getData().getItems().get(0).getRDC();
                            rDC = rDC.replace("<", "");
                            rDC = rDC.replace(">", "");
                            r_tv_zhu.setText(rDC);
                            String lDC = val.getData().getItems().get(0).getLDC();
                            lDC = lDC.replace("<", "");
                            lDC = lDC.replace(">", "");

                            l_tv_zhu.setText(lDC);
                            String rAxis = val.getData().getItems().get(0).getRAxis();
                            rAxis = rAxis.replace("<", "");
                            rAxis = rAxis.replace(">", "");
                            r_tv_zhou.setText(rAxis);
                            String lAxis = val.getData().getItems().get(0).getLAxis();
                            lAxis = lAxis.replace("<", "");
                            lAxis = lAxis.replace(">", "");
                            l_tv_zhou.setText(lAxis);



                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

                            scroll2QuGuang();
                        }
                    });

                }

            });
            instance.start();
            //endregion
        }
        else if (work_on.equals("wanlingsl100")) {

            WanLingSl100ServerThread instance = WanLingSl100ServerThread.getInstance();
            instance.start();


        } else if (work_on.equals("wanlingsl100ble")) {
            waitForWanLingSl100Datas();
        } else if (work_on.equals("SUOWEI_800")) {
            handler.post(suoweiRunnable);
        } else if (work_on.equals("MEIWO_V100")) {
            // The Meiwo type adds the patient after 1.5 s instead of waiting for device data.
            handler.postDelayed(meiwoRunnable, 1500);
        } else if (work_on.equals("huimouVS666")) {//惠目VS666
            waitForVS666Datas();
        } else if (work_on.equals("weiqingVST")) {//微清VST
            connectWeiQingVst();
        } else if (work_on.equals("eyerobo-W100S-R")) {

            EyeRoboServerThread instance = EyeRoboServerThread.getInstance();

            instance.register(new INoticeEyeRobo() {
                @Override
                public void notice(EyeRoboBean val, Exception o) {
                    // A null bean is ignored without any message, even if an exception is present.
                    if (val!= null) {
                        Gson gson = new Gson();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                List<EyeRoboBean.ReportVOListBean> reportVOList = val.getReportVOList();
                                // An empty report list shows a toast instead of clearing the
                                // fields, so the values already shown stay.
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
                                    Toast.makeText(FuCeItemActivity.this, "无可解析数据", Toast.LENGTH_LONG).show();
                                }

                            }
                        });

                    }



                }

            });
            instance.start();


        } else if (work_on.equals("FA_710")) {

            waitfor710datas();
            // The 710 receiver is set up first, and the runnable is posted one second later.
            handler.postDelayed(faliao710Runnable, 1000);

        } else if (work_on.equals("LSJ_IVAC_6000")) {

            waitForLSJ6000Datas();

        } else if (work_on.equals("SUOWEI_800BLE_V1")) {//SW800BLEV1

            waitForSw800BleDatas();
        } else if (work_on.equals("AN_SHI_KANG")) {//安视康

            //开启socket服务端连接
            SocketGeneralServerThread instance = SocketGeneralServerThread.getInstance();
            // The socket server is started before the BLE wait is registered for this type.
            instance.start();
            waitForAnShiKangDatas();
        } else if (work_on.equals("SUOWEI_BLEV2")) {//索为蓝牙v2
            waitForSuoWeiBleV2Datas();
        } else if (work_on.equals("xinyuanfa100k")) {
            waitForXinYuanFA100KDatas();


        } else if (work_on.equals("MULE_DINGZHI_A")) {
            // The MuLe socket thread starts after a 2 s delay on a new Handler. That Handler is
            // not this.handler, so removing callbacks from handler will not cancel it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MuLeV2SocketThread instance = MuLeV2SocketThread.getInstance();

                    instance.start();
                }
            },2000);

        }
    }

    /**
     * One buffer is shared by the XinYuan and WanLing BLE receivers. It is replaced rather than
     * cleared after a reading, so each receiver assigns the field anew before the next frame.
     */
    private StringBuffer stringBuffer = new StringBuffer("");
    private void waitForXinYuanFA100KDatas() {
        // An empty address means no device was ever connected, so nothing is subscribed.
        if(!"".equals(ConstantValue.bluetoothAddress)){
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == STATUS_DEVICE_CONNECTED){
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.ANSHIKANG_SERVICE_UUID, ConstantValue.ANSHIKANG_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onResponse(int code) {

                    }

                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        // new String(value) decodes with the platform default charset. A
                        // multi-byte character split across two notifications would be decoded
                        // wrongly.
                        String str = new String(value);


                        // A chunk holding "REFR" marks the start of a new reading. The buffer is
                        // dropped so that the "REFR" and "REFL" offsets point into this reading
                        // only. Any text in the same chunk before the marker is kept, and indexOf
                        // still finds the marker.
                        if (str.contains("REFR")){
                            stringBuffer = new StringBuffer("");
                        }

                        stringBuffer.append(str);


                        // A parse starts only once more than 80 characters have gathered. This
                        // runs again on every later notify until a chunk with "REFR" resets the
                        // buffer, so one reading can be written into the fields several times.
                        if (stringBuffer.toString().length()>80){

                            syncXinYuanFA100KResult(stringBuffer.toString());
                        }


                    }
                });
            }else{
                // If the saved address is no longer connected, it is cleared. The next call then
                // skips it until the user connects again.
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }


        }
    }

    private void syncXinYuanFA100KResult(String str) {
        // Both markers are located in the whole accumulated text, and each substring below starts
        // at its own marker. Indices 21-27, 27-33 and 33-36 are fixed offsets from the marker:
        // sphere and cylinder take 6 characters each, and axis takes 3. A record with no "REFR" or
        // "REFL" gives -1, and substring(-1) throws.
        int index = str.indexOf("REFR");
        int indexl = str.indexOf("REFL");

        // If "REFL" comes after "REFR", this right-eye slice also holds the left record. Only its
        // first 36 characters are read, so the extra text does no harm as long as the right record
        // has at least 36 characters.
        String stringRight = str.substring(index);

        String rQiu = string2BigDecimal(stringRight.substring(21,27));
        String rZhu = string2BigDecimal(stringRight.substring(27,33));
        String rZhouW = stringRight.substring(33,36);
        String rZhou = zhuanHuanInteger(rZhouW);

        String stringLeft = str.substring(indexl);
        String lQiu = string2BigDecimal(stringLeft.substring(21,27));
        String lZhu = string2BigDecimal(stringLeft.substring(27,33));
        String lZhouW = stringLeft.substring(33,36);
        String lZhou = zhuanHuanInteger(lZhouW);


        r_tv_qiu.setText(rQiu);
        l_tv_qiu.setText(lQiu);
        r_tv_zhu.setText(rZhu);
        l_tv_zhu.setText(lZhu);
        r_tv_zhou.setText(rZhou);
        l_tv_zhou.setText(lZhou);
        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

    }

    private void waitForWanLingSl100Datas() {
        // An empty address means no paired device. A saved address that is no longer connected is
        // cleared below.
        if (!"".equals(ConstantValue.bluetoothAddress)){
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == STATUS_DEVICE_CONNECTED){
                Log.e("testvs","等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.ANSHIKANG_SERVICE_UUID, ConstantValue.ANSHIKANG_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onResponse(int code) {

                    }

                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        String str = new String(value);


                        stringBuffer.append(str);


                        // The buffer is only treated as a full frame once the text "stamp"
                        // appears. If "stamp" arrives before the JSON is closed, the Gson parse
                        // fails on the partial text.
                        String trim = stringBuffer.toString().trim();

                        if (trim.contains("stamp")){

                            // The reply is JSON nested inside JSON. The outer object's data field
                            // is itself a JSON string, so it is parsed a second time. Only the
                            // first item is used, and an empty items list throws.
                            WangLingSl100Result jsonObj = GsonTools.changeGsonToBean(trim, WangLingSl100Result.class);
                            String data = jsonObj.getData();
                            WanLingSl100ResultData jsonObj1 = GsonTools.changeGsonToBean(data, WanLingSl100ResultData.class);
                            WanLingSl100ResultData.ItemsDTO itemsDTO = jsonObj1.getItems().get(0);
                            String rDS = itemsDTO.getRDS();
                            String rDC = itemsDTO.getRDC();
                            String rAxis = itemsDTO.getRAxis();

                            String lDS = itemsDTO.getLDS();
                            String lDC = itemsDTO.getLDC();
                            String lAxis = itemsDTO.getLAxis();

                            // This callback writes to views directly, with no runOnUiThread. That
                            // only works if the BLE library delivers onNotify on the main thread.
                            r_tv_qiu.setText(rDS);
                            l_tv_qiu.setText(lDS);
                            r_tv_zhu.setText(rDC);
                            l_tv_zhu.setText(lDC);
                            r_tv_zhou.setText(rAxis);
                            l_tv_zhou.setText(lAxis);


                            // Both branches currently do the same thing. Each strips ">" from the
                            // vision value and writes an empty string when the value is missing,
                            // so mFormatTag changes nothing here. The equals call still needs
                            // mFormatTag to be non-null.
                            if (mFormatTag.equals("1")){
                                if (!TextUtils.isEmpty(itemsDTO.getRVision())){
                                    right_eye_no.setText(itemsDTO.getRVision().replace(">",""));
                                }else{
                                    right_eye_no.setText("");
                                }

                                if (!TextUtils.isEmpty(itemsDTO.getLVision())){
                                    left_eye_no.setText(itemsDTO.getLVision().replace(">",""));
                                }else{
                                    left_eye_no.setText("");
                                }

                            }else{
                                if (!TextUtils.isEmpty(itemsDTO.getRVision())){
                                    right_eye_no.setText(itemsDTO.getRVision().replace(">",""));

                                }else{
                                    right_eye_no.setText("");
                                }

                                if (!TextUtils.isEmpty(itemsDTO.getLVision())){
                                    left_eye_no.setText(itemsDTO.getLVision().replace(">",""));
                                }else{
                                    left_eye_no.setText("");

                                }
                            }

                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);


                            // The buffer is reset only after a successful parse. Chunks that never
                            // contain "stamp" keep growing the buffer.
                            stringBuffer = new StringBuffer("");


                        }
                        Log.e("testvs","收到数据："+stringBuffer.toString());




                    }
                });
            }else{
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

}
