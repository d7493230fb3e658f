/*
 * Scans for Bluetooth LE devices whose names contain a fixed marker, lists them, and connects to
 * the one the user taps, saving it as the refractometer device. Each onResume checks the Android
 * version, GPS and location permissions, then calls scanLeDevice(true). That method turns
 * Bluetooth on first if needed, shows a searching dialog, and starts a scan that mScanRunnable
 * stops after SCAN_PERIOD. Results come in on LeScanCallbackClass, move to the UI thread, and are
 * added to LeDeviceListAdapter without duplicates. A tap stops the scan, drops any connected saved
 * device, calls EApplication.connectPc up to three times, saves the address, posts an event and
 * finishes.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ble.api.DataUtil;
import com.ble.ble.LeScanRecord;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ConnectBlueDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ConnectPcDialog;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.CodeUtil;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.LeDevice;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:扫描蓝牙
 */
public class SearchBleActivity extends MyBaseActivityAppCompat  implements View.OnClickListener {

    /**
     * Delay, in milliseconds, before mScanRunnable is posted. Each scan that scanLeDevice(true)
     * starts therefore ends 5000 ms later unless onPause or a tap stops it sooner.
     */
    private static final long SCAN_PERIOD = 5000;// 5秒后停止查找搜索.
    private static final String TAG = "看看ScanFragment";

    private LeProxy mLeProxy;
    private BluetoothAdapter mBluetoothAdapter;
    private ListView mListView;
    /**
     * True from a scan's start until any stop path clears it. scanLeDevice(true) returns early
     * while it is set, so a repeated onResume or the post-enable thread cannot start a second scan
     * or queue a second stop.
     */
    private boolean mScanning;
    /**
     * Built during field setup on the main thread, so it posts to the main looper. It carries the
     * searching-dialog runnable and the delayed scan stop, and onDestroy removes everything left
     * on it.
     */
    private Handler mHandler=new Handler();
    private TextView tv_name;
    private LinearLayout ll_open_location;
    private LocationManager lm;
    private TextView tv_open_location;
    private ImageView iv_loading,iv_back;
    /**
     * Spins iv_loading for as long as the activity lives. It is built in onCreate and cancelled in
     * onDestroy.
     */
    ObjectAnimator objectAnimator;

    private void initView() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        ll_open_location = (LinearLayout) findViewById(R.id.ll_open_location);
        tv_open_location = (TextView) findViewById(R.id.tv_open_location);
        iv_loading = (ImageView) findViewById(R.id.iv_loading);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // On API 19 and above this sets the translucent-status flag on the window attributes.
        // ImmersionBar then applies dark status bar icons.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_search_ble);
        initView();
        fillView();
        initEvent();
        // Rotates the loading icon to 360 degrees every 500 ms and repeats without end.
        objectAnimator = ObjectAnimator.ofFloat(iv_loading, "rotation",
                360f);
        objectAnimator.setDuration(500);//旋转一圈所用的时间
        // Returning input unchanged makes the timing linear, so each turn spins at a constant
        // speed with no easing at the start or end of a cycle.
        objectAnimator.setInterpolator(new Interpolator() {

            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                objectAnimator.start();
            }
        });
        mLeProxy = LeProxy.getInstance();//初始化扫描协议
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        mLeDeviceListAdapter = new LeDeviceListAdapter();//初始化适配器
        BluetoothManager bluetoothManager =//初始化 mBluetoothAdapter
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        // The adapter-state receiver is registered here and unregistered in onDestroy. The two
        // calls must stay paired, or the unregister throws.
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mReceiver, filter);

        mListView = (ListView) findViewById(R.id.list_view);
        mListView.setAdapter(mLeDeviceListAdapter);
        // A long press shows the raw advertisement data. Because that listener returns true, the
        // press is consumed and no connect is started.
        mListView.setOnItemLongClickListener(mOnItemLongClickListener);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Repeated taps that AntiShake reports as a double click are dropped, so one tap
                // cannot start two connection attempts.
                if (AntiShake.getInstance().checkDoubleClick()) {
                    KLog.i("doublieClick","double clicked");
                    return;
                }
                ConstantValue.DISCONNECT_SILENCE=true;//标记slience模拟断开，用户重新连接时，重置
                //点击一台设备后停止搜索
                scanLeDevice(false);
                // 2：已连接
                if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(SearchBleActivity.this))== 2) {
                    // The saved address is read before the stored MAC and name are blanked, so the
                    // disconnect below still targets the previously connected device. A status of
                    // 2 from the client means that device is connected.
                    String address= MacUtil.getBluetoothMac(SearchBleActivity.this);
                    MacUtil.setBluetoothMac(SearchBleActivity.this,"");
                    MacUtil.setBluetoothName(SearchBleActivity.this,"");
                    // The text command is sent as a hex string over the open link before
                    // disconnect is called. Reversing the two calls would send it over a closed
                    // link.
                    EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString("disconnect"));
                    //断开连接
                    EApplication.getInstance().getmBle().disconnect(address);
                    KLog.i("scanBt","正在断开蓝牙："+address);
                }
                //连接点击的设备
                showProgressDialog(position);
            }
        });
    }

    /**
     * Shows the caller's optional title extra in the header. A null or empty extra leaves the
     * layout's default text in place.
     */
    private void fillView() {
        //传入标题时显示该标题
        String title=getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)){
            tv_name.setText(getIntent().getStringExtra("title"));
        }
    }

    /**
     * 取消连接对话框
     */
    private void cancelDialog() {
        // Scan results and connect results reach this on the UI thread, possibly after finish().
        // In that case the dialogs are left alone.
        if (isFinishing())return;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        if (progressDialogAI != null && progressDialogAI.isShowing()) {
            progressDialogAI.cancel();
        }
    }

    /**
     * 显示链接对话框
     */
    private void showProgressDialog(int position) {
        // The connect dialog is created once and reused for later taps. The searching dialog, by
        // contrast, is created anew each time.
        if (progressDialog == null) {
            this.progressDialog = new  ConnectPcDialog(this,R.style.CustomDialog);
            progressDialog.setCancelable(false);
        }
        Window window = progressDialog == null ? null : progressDialog.getWindow();
        if ( progressDialog != null && window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (layoutParams != null) {
                layoutParams.gravity = Gravity.CENTER;
            }
        }
        this.progressDialog.show();
        this.progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = progressDialog.getWindow().getAttributes();
        // Fixed width of 800 pixels. It is applied after show() so the window attributes exist.
        layoutParams.width = 800;
        progressDialog.getWindow().setAttributes(layoutParams);
        progressDialog.setCanceledOnTouchOutside(true);

        Log.e("看看这个走到了吗","pc走到了");
        //连接点击的设备
        LeDevice device =  mLeDeviceListAdapter.getItem(position);


        // Position comes from the list tap, so the item exists in the adapter. The address and
        // name are also put on the shared sBtPcOptometry object before the result is checked.
        boolean isConned = EApplication.getInstance().connectPc(device.getAddress());
        ConstantValue.sBtPcOptometry.setPcOptometryAddress(device.getAddress());
        ConstantValue.sBtPcOptometry.setPcOptometryName(device.getName());
        Log.e("看看ScanFragment", device.getAddress() + " connect():" + isConned);
        KLog.i("scanBt","屈光筛查仪蓝牙名字："+device.getName()+",地址:"+device.getAddress());
        // Up to three connectPc calls are made in a row: the second only if the first returns
        // false, the third only if the second does. Each success branch plays a sound chosen by
        // whether a title extra was passed, posts the connected event, resets the silence flag and
        // stores the device.
        if (isConned) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))){
                MediaUtil.getInstance(this).play(R.raw.connect_success);
            }else{
                MediaUtil.getInstance(this).play(R.raw.pc_refractometer_connect_success);
            }
            EventBus.getDefault().post(new CommonEvent("BT_REFRACTOMETER_CONNECTED", "BT_REFRACTOMETER_CONNECTED"));

            // Sleeping 3000 ms on a plain thread keeps the UI thread free. The silence flag set at
            // tap time is cleared about three seconds after the attempt.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(3000);
                    ConstantValue.DISCONNECT_SILENCE=false;//连接成功后即复位
                }
            }).start();
            Toast.makeText(this, "连接成功", Toast.LENGTH_SHORT).show();
            cancelDialog();
            // finish() only schedules the activity's end, so the storage calls after it still run
            // in this call.
            finish();
            //存储蓝牙地址到本地
            MacUtil.setRefractometerBluetoothMac(SearchBleActivity.this, device.getAddress());
            MacUtil.setRefractometerBluetoothName(SearchBleActivity.this,device.getName());
        } else {
            // Second attempt on the same address. It is reached only when the first connectPc
            // returned false.
            boolean isconnectAgain=EApplication.getInstance().connectPc(device.getAddress());
            if (isconnectAgain){
                if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))){
                    MediaUtil.getInstance(this).play(R.raw.connect_success);
                }else{
                    MediaUtil.getInstance(this).play(R.raw.pc_refractometer_connect_success);
                }
                EventBus.getDefault().post(new CommonEvent("BT_REFRACTOMETER_CONNECTED", "BT_REFRACTOMETER_CONNECTED"));

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(3000);
                        ConstantValue.DISCONNECT_SILENCE=false;//连接成功后即复位
                    }
                }).start();
                Toast.makeText(this, "连接成功", Toast.LENGTH_SHORT).show();
                cancelDialog();
                finish();
                //存储蓝牙地址到本地
                MacUtil.setRefractometerBluetoothMac(SearchBleActivity.this, device.getAddress());
                MacUtil.setRefractometerBluetoothName(SearchBleActivity.this,device.getName());
            }else{
                // Third and last attempt, reached when both earlier calls returned false.
                boolean ifconnectWhenFail=EApplication.getInstance().connectPc(device.getAddress());
                if (ifconnectWhenFail){
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))){
                        MediaUtil.getInstance(this).play(R.raw.connect_success);
                    }else{
                        MediaUtil.getInstance(this).play(R.raw.pc_refractometer_connect_success);
                    }
                    EventBus.getDefault().post(new CommonEvent("BT_REFRACTOMETER_CONNECTED", "BT_REFRACTOMETER_CONNECTED"));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SystemClock.sleep(3000);
                            ConstantValue.DISCONNECT_SILENCE=false;//连接成功后即复位
                        }
                    }).start();
                    Toast.makeText(this, "连接成功", Toast.LENGTH_SHORT).show();
                    cancelDialog();
                    finish();
                    //存储蓝牙地址到本地
                    MacUtil.setRefractometerBluetoothMac(SearchBleActivity.this, device.getAddress());
                    MacUtil.setRefractometerBluetoothName(SearchBleActivity.this,device.getName());
                }else{
                    // When all three calls return false, this branch does the same work as a
                    // success branch except for the toast.
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))){
                        MediaUtil.getInstance(this).play(R.raw.connect_success);
                    }else{
                        MediaUtil.getInstance(this).play(R.raw.pc_refractometer_connect_success);
                    }
                    EventBus.getDefault().post(new CommonEvent("BT_REFRACTOMETER_CONNECTED","BT_REFRACTOMETER_CONNECTED"));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SystemClock.sleep(3000);
                            ConstantValue.DISCONNECT_SILENCE=false;//3秒后复位
                        }
                    }).start();
                    //存储蓝牙地址到本地
                    MacUtil.setRefractometerBluetoothMac(SearchBleActivity.this, device.getAddress());
                    MacUtil.setRefractometerBluetoothName(SearchBleActivity.this,device.getName());
                    cancelDialog();
                    finish();
                }
            }
        }
    }

    private void initEvent() {
        tv_open_location.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                /**
                 * 跳转到系统设置页，需要得到结果
                 */
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Opens the system location settings. On return, onResume checks the GPS provider
                // again and shows the device list if it is now on.
                startActivityForResult(intent, 0);
            }
        });
    }
    /**
     * Posted by scanLeDevice when a scan starts. The dialog it shows is closed by cancelDialog
     * once the first matching device is found or a connection finishes.
     */
    private Runnable start = new Runnable() {

        @Override
        public void run() {
            //扫描中的一个进度dialog提示
            showProgressDialog("正在搜索AI数传模块...");
        }
    };
    /**
     * The connect dialog is reused across taps, while the searching dialog is replaced on every
     * scan. cancelDialog closes whichever of the two is showing.
     */
    private ConnectPcDialog progressDialog;
    private ConnectBlueDialog progressDialogAI;
    @Override
    public void onResume() {
        super.onResume();
        //判断是否是Android 12及以上版本
        if (APPUtil.isAndroid12()) {
            ll_open_location.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            permissionGet();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            //检查gps是否开启，没有开启则显示打开gps提示开启gps
            if (lm == null) {
                lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            }
            //调用location管理器里的方法检查用户是否开户gps
            boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!gps) {
                //gps没有开启，显示打开gps界面
                ll_open_location.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            } else {
                //gps已开启，扫描蓝牙
                ll_open_location.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                permissionGet();
            }
        }else{
            //android sdk 低于M6.0的版本，直接扫描蓝牙
            ll_open_location.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            permissionGet();
        }
    }

    /**
     * The scan starts directly only when both coarse and fine location are held. Otherwise a
     * request is made, and the scan starts from its granted callback.
     */
    private void permissionGet() {
        if (AndPermission.hasPermissions(this,Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            scanLeDevice(true);
        } else {
            permissionInit();
        }
    }

    /**
     * 权限初始化
     */
    private void permissionInit() {
        // Below API 23 permissions are granted at install time, so the scan starts without a
        // runtime request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){//6.0以上版本
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // Permissions the user blocked for good lead to a dialog pointing to
                            // app settings. A plain denial only shows a toast.
                            if (AndPermission.hasAlwaysDeniedPermission(SearchBleActivity.this, data)) {
                                //禁止后不再提示，用户点击后进入授权界面的处理
                                PermissionManager.getInstance().showSettingDialog(SearchBleActivity.this, data);
                            } else {
                                ToastUtil.show("不开启权限无法连接设备");
                            }
                        }
                    }).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    //权限全部打开
                    scanLeDevice(true);
                }
            }).start();
        }else{
            scanLeDevice(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any running scan and its pending stop. A later onResume starts a fresh scan.
        scanLeDevice(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops scanning and clears every pending handler message, including the searching-dialog
        // runnable. The callback field is then nulled after the receiver and animator are
        // released.
        mBluetoothAdapter.stopLeScan(mLeScanCallback);
        mHandler.removeCallbacks(mScanRunnable);
        mHandler.removeCallbacksAndMessages(null);
        mScanning=false;
        //移除广播
        unregisterReceiver(mReceiver);
        objectAnimator.cancel();
        mLeScanCallback=null;
    }


    private void showProgressDialog(String title) {
        // Created fresh on each call, so the field always points to the most recent searching
        // dialog.
        progressDialogAI = new ConnectBlueDialog(this, R.style.CustomDialog);
        progressDialogAI.setCancelable(false);
        progressDialogAI.setDialogText(title);
        Window window = progressDialogAI == null ? null : progressDialogAI.getWindow();
        if ( progressDialogAI != null && window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (layoutParams != null) {
                layoutParams.gravity = Gravity.CENTER;
            }
        }
        progressDialogAI.show();
        progressDialogAI.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams1 = progressDialogAI.getWindow().getAttributes();
        layoutParams1.width = 800;
        progressDialogAI.getWindow().setAttributes(layoutParams1);
        progressDialogAI.setCanceledOnTouchOutside(true);
        // The attributes are read again, and the 800-pixel width set above is replaced by the
        // d_280 dimension with a wrap-content height.
        layoutParams1 = progressDialogAI.getWindow().getAttributes();
        layoutParams1.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams1);
    }

    /**
     * Looks up a public method named enableNoAutoConnect on the adapter's runtime class by
     * reflection and returns its boolean result. If no such method exists or it returns false,
     * adapter.enable() is tried; enable() is also called when the lookup or the invoke throws.
     */
    private boolean toEnable(BluetoothAdapter adapter) {
        boolean res = false;
        try {
            // The lookup uses the adapter's runtime class, so getMethods lists public methods that
            // class has, including inherited ones.
            Class<?> C = Class.forName(adapter.getClass().getName());
            Method[] methodArray = C.getMethods();
            for (Method method : methodArray) {
                if (method.getName().equals("enableNoAutoConnect")) {
                    // If more than one public method has this name, each is invoked and the last
                    // one's result is kept.
                    res = (boolean) method.invoke(adapter);
                }
            }
            if (!res) {
                res = adapter.enable();
            }
        } catch (Exception e) {
            // Any reflection failure, including a cast of a non-boolean result, lands here, and
            // the result of the plain enable() call is returned.
            res = adapter.enable();
            Log.d("看看", "启动蓝牙的结果:" + res);
            e.printStackTrace();
        }

        return res;
    }

    private void scanLeDevice(final boolean enable) {
        //如果没有开启蓝牙，则开启蓝牙
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            // A false result from the enable attempt shows a toast and ends the call. No polling
            // thread starts and the scan state is unchanged.
            if(!toEnable(BluetoothAdapter.getDefaultAdapter())) {
                Toast.makeText(this,"打开蓝牙失败，请检查是否禁用了蓝牙权限", Toast.LENGTH_LONG).show();
                return;
            }

            // The enable request finishes asynchronously, so a background thread waits for the
            // adapter before the same start or stop logic runs on the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A background thread waits half a second before the polling loop, giving the
                    // enable request a head start so the loop often sees the adapter already on.
                    SystemClock.sleep(500);
                    // The polling runs on this background thread, sleeping 500 ms per pass. With
                    // the break at count 15, it gives up after roughly 8 seconds.
                    int count = 0; //定义变量记录循环次数
                    while (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The break happens on the sixteenth pass. Count runs 0 to 14 with a sleep
                        // each, then count 15 sleeps once more and breaks, for 16 sleeps of 500 ms
                        // after the first half second.
                        if (count >= 15) {//叠加15次后退出循环，不再检测
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SearchBleActivity.this, "打开蓝牙失败，请检查是否禁用了蓝牙权限", Toast.LENGTH_LONG).show();
                                }
                            });
                            break;
                        }
                        count++;
                    }

                    // This runs after the loop whether the adapter came on or the loop gave up. In
                    // the give-up case the isEnabled check below returns before any scan starts.
                    runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    // The wait can outlast the activity, so nothing is touched once it is
                    // finishing.
                    if (isFinishing())
                        return;
                    if (enable) {
                        if (!mBluetoothAdapter.isEnabled())
                            return;
                        if (mScanning)
                            return;
                        mScanning = true;
                        //显示搜索对话框
                        mHandler.post(start);

                        // The list is emptied before each scan, so only devices seen in this scan
                        // appear.
                        mLeDeviceListAdapter.clear();
                        // 5秒后停止查找搜索.
                        mHandler.postDelayed(mScanRunnable, SCAN_PERIOD);
                        mBluetoothAdapter.startLeScan(mLeScanCallback);
                    } else {
                        mBluetoothAdapter.stopLeScan(mLeScanCallback);
                        mHandler.removeCallbacks(mScanRunnable);
                        mScanning = false;
                    }
                    }
                    });
                }
            }).start();
            return;
        }
        // Same start and stop logic as the UI-thread block above, run at once because Bluetooth is
        // already on.
        if (enable) {
            if (!mBluetoothAdapter.isEnabled())
                return;
            if (mScanning)
                return;
            mScanning = true;
            //显示搜索对话框
            mHandler.post(start);

            mLeDeviceListAdapter.clear();
            // 5秒后停止查找搜索.
            mHandler.postDelayed(mScanRunnable, SCAN_PERIOD);
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            // Stopping also removes the queued stop, so a stale mScanRunnable cannot end a later
            // scan early.
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            mHandler.removeCallbacks(mScanRunnable);
            mScanning = false;
        }
    }

    /**
     * Fires SCAN_PERIOD after a scan starts and stops it through the normal stop path, which also
     * clears mScanning.
     */
    private final Runnable mScanRunnable = new Runnable() {
        @Override
        public void run() {
            KLog.i("scanBt","数传模块正在扫描蓝牙");
            scanLeDevice(false);
        }
    };

    private LeDeviceListAdapter mLeDeviceListAdapter;
    /**
     * Holds one callback instance, so startLeScan and stopLeScan always receive the same object
     * and the stop matches the start.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new LeScanCallbackClass(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 233 restarts the scan here. Other results, including the settings
        // screen started with code 0, rely on onResume instead.
        if(requestCode==233) {
            scanLeDevice(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Static, holding the activity only through a WeakReference. A scan that outlives the activity
     * therefore does not keep it in memory.
     */
    private static final class LeScanCallbackClass implements BluetoothAdapter.LeScanCallback {
        private final WeakReference<SearchBleActivity> mAct;

        public LeScanCallbackClass(SearchBleActivity activity) {
            mAct = new WeakReference<>(activity);
        }

        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            // Once the activity is collected, results are dropped.
            final SearchBleActivity act = mAct.get();
            if (act == null)
                return;
            // Scan results can arrive off the main thread, and the adapter and dialogs must be
            // touched on the UI thread.
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("看看遍历的地址",device.getAddress());
                    // Only named devices whose name contains the marker text are listed. Each
                    // match closes the searching dialog, so the first one found dismisses it.
                    if (device.getName() != null && device.getName().contains("模块")) {
                        act.mLeDeviceListAdapter.addDevice(new LeDevice(device.getName(),device.getAddress(),rssi,scanRecord));
                        act.mLeDeviceListAdapter.notifyDataSetChanged();
                        act.cancelDialog();
                    }
                }
            });
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                switch (blueState) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                    case BluetoothAdapter.STATE_ON:
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                    case BluetoothAdapter.STATE_OFF:
                        break;
                }
            }
        }
    };


    private final AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            scanLeDevice(false);
            LeDevice device = mLeDeviceListAdapter.getItem(position);
            boolean isConned = mLeProxy.connect(device.getAddress(), true);
            Log.e("看看ScanFragment", device.getAddress() + " connect():" + isConned);
        }
    };

    /**
     * Returning true consumes the long press, so the item click does not also fire.
     */
    private final AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            LeDevice device = mLeDeviceListAdapter.getItem(position);
            showAdvDetailsDialog(device);
            return true;
        }
    };

    /**
     * Shows the address, the raw scan record as hex in brackets, and the record's own string form
     * in a plain dialog titled with the device name.
     */
    private void showAdvDetailsDialog(LeDevice device) {
        LeScanRecord record = device.getLeScanRecord();

        StringBuffer sb = new StringBuffer();
        sb.append(device.getAddress()).append("\n\n");
        sb.append("[").append(DataUtil.byteArrayToHex(record.getBytes())).append("]").append("\n\n");
        sb.append(record);

        TextView tv = new TextView(this);
        tv.setPadding(32, 32, 32, 32);
        tv.setText(sb.toString());

        Dialog dialog = new Dialog(this);
        dialog.setTitle(device.getName());
        dialog.setContentView(tv);
        dialog.show();
    }

    /**
     * Backs the device list and is filled only by the scan callback on the UI thread. Its position
     * order matches discovery order, which the tap handler relies on in getItem.
     */
    private class LeDeviceListAdapter extends BaseAdapter {
        private ArrayList<LeDevice> mLeDevices;
        private LayoutInflater mInflater;

        LeDeviceListAdapter() {
            super();
            mLeDevices = new ArrayList<LeDevice>();
            mInflater = getLayoutInflater();
        }

        void addDevice(LeDevice device) {
            // Duplicates are detected with LeDevice's equals through contains, so repeated
            // advertisements from the same device add nothing.
            if (!mLeDevices.contains(device)) {
                mLeDevices.add(device);
            }
        }

        /**
         * Refreshes the list at once. addDevice does not, so its caller calls notifyDataSetChanged
         * itself.
         */
        void clear() {
            mLeDevices.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mLeDevices.size();
        }

        @Override
        public LeDevice getItem(int i) {
            return mLeDevices.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, since the list only changes by appending or full
            // clears.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Recycled rows keep their ViewHolder in the tag, so findViewById runs once per
            // inflated row.
            if (view == null) {
                view = mInflater.inflate(R.layout.layout_blue_item, null);
                holder = new ViewHolder();
                holder.deviceName = (TextView) view.findViewById(R.id.tv_name);//初始化设备名
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            LeDevice device = mLeDevices.get(i);
            final String deviceName = device.getName();
            // A null or empty name shows a placeholder. In practice listed devices always have a
            // name, because the scan filter requires one.
            if (deviceName != null && deviceName.length() > 0)
                holder.deviceName.setText(deviceName);//设置设备名
            else
                holder.deviceName.setText("unknow");//未知设备
            return view;
        }
    }

    private static class ViewHolder {
        TextView deviceName;
    }

    @Override
    public void onClick(View v)
    {
        // Only the back icon is wired to this listener, and it closes the screen.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
