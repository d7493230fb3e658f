package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.jgb.JGBUtilKt;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinConstantFileKt;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.receiver.MyNetWorkBroadcastReceiver;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ConnectBlueDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ReConnectBlueDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ReConnectBlueNoticeDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.TopNotifyDialog;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.CodeUtil;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetThread;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.socks.library.KLog;
import java.lang.reflect.Method;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebPageShellHomePage extends BaseWebViewActivity implements View.OnClickListener, OnRefreshListener, Animation.AnimationListener, DialogManager.DialogListener {


    private BluetoothAdapter mBluetoothAdapter;

    private ReConnectBlueNoticeDialog progressDialogReNotice;
    private PopupWindow popWindowMore;
    private int hospitalId;
    private ConnectBlueDialog progressDialog;

    private MyNetWorkBroadcastReceiver netWorkChangReceiver;
    private ReConnectBlueDialog progressDialogRe;


    protected int getContentViewId() {
        return -1;
    }

    protected boolean showShare() {
        return false;
    }



    /**
     * Only one notice is shown at a time. While one is visible, a new message is dropped rather
     * than replacing the text.
     */
    private void showProgressReconnectNotice(String mes) {
        if (progressDialogReNotice != null && progressDialogReNotice.isShowing())
            return;
        progressDialogReNotice = new ReConnectBlueNoticeDialog(EApplication.runningActivity, R.style.CustomDialog);  
        progressDialogReNotice.setCancelable(false);//false，表示点击对话框以外的区域对话框不消失  
        progressDialogReNotice.setDialogText(mes);
        Window window = progressDialogReNotice == null ? null : progressDialogReNotice.getWindow();
        if (progressDialogReNotice != null && window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.gravity = Gravity.CENTER;
            }
        }
        progressDialogReNotice.show();
        // These window changes come after show(). The final size is the d_280 width with
        // wrap-content height, which replaces the 800 set just above.
        progressDialogReNotice.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = progressDialogReNotice.getWindow().getAttributes();
        params.width = 800;
        progressDialogReNotice.getWindow().setAttributes(params);
        progressDialogReNotice.getWindow().setAttributes(params);
        progressDialogReNotice.setCanceledOnTouchOutside(false);
        
        WindowManager.LayoutParams p = progressDialogReNotice.getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = getResources().getDimensionPixelOffset(R.dimen.d_280); //宽度
        p.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度
        window.setAttributes(p);
    }



    /**
     * Cancels a dialog only while the activity is alive. Touching a dialog whose window belongs to
     * a finishing or destroyed activity can throw.
     */
    private void cancelDialog() {
        if (!isFinishing() && !isDestroyed()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }

        }
        if (!isFinishing() && !isDestroyed()) {
            if (progressDialogRe != null && progressDialogRe.isShowing()) {
                progressDialogRe.cancel();
            }

        }
    }




    // 通过反射调用 enableNoAutoConnect 打开蓝牙，失败时退回 enable()
    private boolean toEnable(BluetoothAdapter adapter) {
        boolean result = false;
        try {
            Object[] pars = {};
            Method[] classMethods = Class.forName(adapter.getClass().getName())
                    .getMethods();
            for (Method m : classMethods) {
                if (m.getName().equals("enableNoAutoConnect")) {
                    result = ((Boolean) m.invoke(adapter, pars)).booleanValue();
                }
            }
        } catch (Exception ex) {
            result = adapter.enable();
            Log.d("看看", "启动蓝牙的结果:" + result);
            ex.printStackTrace();
        }
        return result;
    }


    /**
     * Location counts as open if either the GPS or the network provider is enabled.
     */
    private boolean isLocationOpen(final Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_status = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        boolean network_status = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (gps_status||network_status) {
            return true;
        }

        return false;
    }



    /**
     * If the BLUETOOTH permission is missing, it is requested with request code 0, and a toast
     * says Bluetooth could not be opened.
     */
    private synchronized void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.BLUETOOTH},
                    0);
            Toast.makeText(this, "打开蓝牙失败，请检查是否禁用了蓝牙权限", Toast.LENGTH_LONG).show();
            return;
        }
    }


    /**
     * Registers the network receiver and the Bluetooth receiver, then makes sure the shared
     * network-state thread is running. Each call registers new receivers.
     */
    private void initListenersBackSercice() {
        registerMyNetWorkStateReceiver();
        registerBroadCasterReceiver();
        initNetStateThread();
    }

    /**
     * A Thread can be started only once. The isAlive check avoids a second start, and any start
     * failure is ignored so the screen still opens.
     */
    private void initNetStateThread() {
        NetThread netThread = NetThread.getThreadInstance();
        if (netThread != null && !netThread.isAlive()) {
            try {
                netThread.start();
            } catch (Exception e) {
            }
        }
    }

    private void registerMyNetWorkStateReceiver() {
        netWorkChangReceiver = new MyNetWorkBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkChangReceiver, intentFilter);
    }

    private void registerBroadCasterReceiver() {
        registerReceiver(mBleReceiver, getIntentFilter());
    }


    /**
     * Covers adapter on/off, adapter connection state, and ACL link up/down for any device.
     */
    private IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        return intentFilter;
    }


    /**
     * Starts an LE scan with mLeScanCallback. The callback receives the scan results and decides
     * whether to reconnect to bleAddress.
     */
    private void reconnect(String bleAddress) {
        KLog.i("scanBt", "重新连接屈光筛查仪蓝牙地址：" + bleAddress);
        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        mBluetoothAdapter.startLeScan(mLeScanCallback);
    }


    /**
     * Runs on the main thread. When upload progress reaches 100, the shared file step goes back to
     * 0 and both school-upload flags are cleared, so a new upload can begin. Values below 100 are
     * only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGX(CommonEvent event) {
        if (event == null || event.getName() == null || event.getValue() == null)
            return;

        switch (event.getName()) {
            case "UPLOAD_PROGRESS_VALUE":
                // The event value is expected to hold an Integer for this name. Any other type
                // makes this cast throw.
                int progressValue = (int) event.getValue();
                KLog.i("showProgress", "" + progressValue);
                KLog.i("showProgress", "" + Thread.currentThread().getId());
                if (progressValue == (int) 100) {
                    ConstantValue.BACK_SERVICE_FILE_STEP = 0;
                    ConstantValue.IS_UPLOADING_SHOW_SCHOOL = false;
                    ConstantValue.BACK_SERVICE_IS_UPLOADING_SCHOOL = false;
                }
                break;
            case "UPLOAD_SCHOOL_BACK_SERVICE_START":
                break;
            default:
                break;
        }
    }


    /**
     * Runs on a background thread, so a toast must be posted to the main looper rather than shown
     * here.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void event(final CommonEvent event) {
        if (event == null || event.getName() == null || event.getValue() == null)
            return;

        switch (event.getName()) {
            case "UPLOAD_PROGRESS_VALUE":
                int progressValue = (int) event.getValue();
                break;
            default:
                break;
        }
        // These event names are deliberately ignored by this handler. Only "disconnect" causes a
        // visible reaction.
        if (event.getName().equals("generateClass") || event.getName().equals("zero2SixGenerateClass")
                || event.getName().equals("wifiDataWatchDog")
                || event.getName().equals("insertOrUpdateClassTableState")) {

        } else if (event != null) {
            if (event.getName().equals("disconnect")) {

                Handler handler = new Handler(Looper.getMainLooper());

                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        ToastUtil.show("蓝牙连接已断开");
                        return;
                    }
                });
            }
        }
    }


    /**
     * The "disconnect" command is sent while the link is still open, before the address is
     * disconnected. The shared state string is then cleared to "" to mark it as not connected.
     */
    private void excuteMyDisconnectBtServer() {
        EApplication.getInstance().getmBle().sendByBLE(Utils.stringToHexString("disconnect"));
        EApplication.getInstance().getmBle().disconnect(EApplication.bleAddress);
        ConstantValue.BLUETOOTH_STATE = "";
    }






    private void onScan() {
        

    }


    /**
     * @param showSaomas true 时展示快速接诊入口，false 时隐藏
     */
    private void initMorePop(Boolean showSaomas) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_home_more_pop, null, false);
        contentView.setFocusableInTouchMode(true);
        RelativeLayout rlContainer = contentView.findViewById(R.id.container);
        TextView tvScan = contentView.findViewById(R.id.tv_home_float_scan);
        TextView tvArchive = contentView.findViewById(R.id.tv_home_float_create_archive);
        TextView tvFastInquiry = contentView.findViewById(R.id.tv_home_float_fast_inquiry);
        if (showSaomas) {
            tvFastInquiry.setVisibility(View.VISIBLE);
        } else {
            tvFastInquiry.setVisibility(View.GONE);
        }

        popWindowMore = new PopupWindow(this);
        popWindowMore.setContentView(contentView);

        popWindowMore.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A non-null background lets touches outside the popup and the back key dismiss it.
        popWindowMore.setBackgroundDrawable(new BitmapDrawable());
        popWindowMore.setOutsideTouchable(true);
        popWindowMore.setFocusable(true);
        popWindowMore.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ((MainActivity) getParent()).backgroundAlpha(1.0f);
            }
        });

        rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowMore.dismiss();
            }
        });
        tvScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                M:
                {
                    String message = "为方便您正常使用相机扫描二维码功能，建议您根据提示开启相关相机权限！";
                    // Scanning first asks the user to grant camera permission. The popup closes in
                    // either case.
                    alertPermission(message);
                }
                popWindowMore.dismiss();
            }
        });
        tvArchive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The archive page URL is built as base + token + hospitalId + source=3.
                WebPageShell.launch(WebPageShellHomePage.this, KotlinConstantFileKt.getCreateArchive() + JGBUtilKt.getToken() + "&hospitalId=" + hospitalId + "&source=3", null, null);
                popWindowMore.dismiss();
            }
        });
        tvFastInquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebPageShell.launch(WebPageShellHomePage.this, KotlinConstantFileKt.getKuaiSuJieZhen() + JGBUtilKt.getToken(), null, null);
                popWindowMore.dismiss();
            }
        });
    }



    @JavascriptInterface
    public void startAiActivity() {
        
        // JavaScript interface methods are not called on the main thread. The Bluetooth check, the
        // dialog and the page launch are therefore posted to the UI thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This is true only when a chart address is stored and the client reports status 2
                // for it. Every other case goes to the connect prompt.
                Boolean realBool = initBtState();
                
                if (realBool) {
                    // The AIDZT command is sent before the page opens, while the connection just
                    // confirmed is still up.
                    EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString("AIDZT"));
                    WebPageShell.launch(WebPageShellHomePage.this, KotlinConstantFileKt.getAiDaoZhenTai() + JGBUtilKt.getToken(), null, null);
                } else {
                    // "立即连接" opens ConnectEyeActivity to pair the chart. "暂不连接" still opens the AI
                    // page, just without sending the AIDZT command first.
                    Dialog dialog = DialogManager.generalYesOrNoDialogAllCofirmCantTouchOutSideGantanhao(WebPageShellHomePage.this, new DialogManager.DialogListener() {
                        @Override
                        public void okClick() {
                            Intent intent = new Intent(WebPageShellHomePage.this, ConnectEyeActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void noClick() {
                            WebPageShell.launch(WebPageShellHomePage.this, KotlinConstantFileKt.getAiDaoZhenTai() + JGBUtilKt.getToken(), null, null);
                        }
                    }, "温馨提示", "未连接智能视力表，连接后可进行智能筛查", "立即连接", "暂不连接");
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            }
        });

    }

    /**
     * Returns true only if Bluetooth is on and the stored chart address reports connect status 2.
     * An empty address, status 0 or 1, any other status, or Bluetooth being off all return false.
     */
    private boolean initBtState() {

        String bluetoothMac = MacUtil.getBluetoothMac(this);
        // An empty address means no chart was ever paired, so there is no device to query.
        if (bluetoothMac.equals("")) {
        KLog.i("visionChartBt","视力表蓝牙地址是空");
        return false;
        }

        if (ClientManager.getClient().isBluetoothOpened()) {
            // Bluetooth is on
            if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 2) {
                return true;
            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 0) {
                return false;
            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 1) {

            }
        } else {

        }

        return false;
    }






    
    
    @Override
    public void onRefresh() {
            }

    
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
       }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    
    @JavascriptInterface
    public void openMapLocationPage(String postDoorInquiry) {

    }

    @JavascriptInterface
    public void setStatusDarkText() {
       


    }

    TopNotifyDialog dialog = null;

    @Override
    public void okClick() {

    }

    @Override
    public void noClick() {

    }
}
