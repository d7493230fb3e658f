/*
 * Shows a device image and numbered setup steps whose fourth step depends on a stored device type
 * and on the phone's own IP address. onCreate finds the views first, then loads the image, wires
 * the back button and starts a worker thread. That thread reads the local IP and posts a suggested
 * static address and gateway into the step-4 text. onResume may overwrite that text with a printer
 * instruction when pcType is "20". An inner broadcast receiver keeps a Wi-Fi scan list,
 * deduplicated by SSID, in the list view, and switches between that list and a location prompt.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.WifiListAdapter;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MLCVSXOpenHotspotInstructionActivity extends MyBaseActivityAppCompat implements View.OnClickListener {
    private ImageView iv_refractometer_pic;
    private TextView tv_state_content;
    private ImageView iv_state;
    private TextView tv_open_hotspot;
    private RelativeLayout rl_hotspot;
    private LinearLayout ll_open_location;
    private TextView tv_open_location;
    private ImageView iv_loading;
    private Handler mHandler;
    ObjectAnimator objectAnimator;

    private WifiBroadCastReceiver mWifiBroadCastReceiver;
    private WifiManager mWifiManager;

    private final String TAG = "SeachWifiActivity";
    /**
     * This is the same list object given to WifiListAdapter in initView, so the receiver refills
     * it in place and calls notifyDataSetChanged; replacing it with a new list would leave the
     * adapter showing stale data.
     */
    private List<ScanResult> wifiList = new ArrayList<ScanResult>();
    private WifiListAdapter mWifiListAdapter = null;
    /**
     * Rebuilt on every scan-results broadcast and keyed by SSID, so only one ScanResult per
     * network name reaches wifiList.
     */
    private HashMap<String, ScanResult> wifiHashMap = null;
    private ListView list_view;
    private LocationManager lm;
    private ImageView rl_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ml_cvsx_open_hotspot_intstruction);
        // The translucent status flag is set on API 19 and later before ImmersionBar switches the
        // status bar to dark icons.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        this.lm = (LocationManager) this.getSystemService(LOCATION_SERVICE);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // initView must run before the worker thread, fillView and initEvent, because all three
        // use views that initView looks up.
        initData();
        initView();
        // GetLocalIp.getHostIP runs off the main thread, and its result is posted back with
        // runOnUiThread because Android views may only be changed on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String hostIP = GetLocalIp.getHostIP();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int dotIndex = hostIP.lastIndexOf(".");
                        String ip = hostIP.substring(0, dotIndex + 1) + "47";
                        String r = "4、目乐CVSX连接手机热点后，设置静态IP为:"+ip+",网关："+hostIP +",具体请参照说明文件。";
                        // The printer text set in fill4Instruction for pcType "20" is kept, whether
                        // the worker thread finishes before or after onResume.
                        if (getSharedPreferences("data", MODE_PRIVATE).getString("pcType", "1").equals("20")) {
                            return;
                        }
                        tv_wei_lun_4_instruction.setText(r);
                    }
                });
            }
        }).start();
        fillView();
        initEvent();

    }

    /**
     * Written from two places, the IP worker thread in onCreate and fill4Instruction in onResume.
     */
    private TextView tv_wei_lun_4_instruction;

    private void
    fillView() {
        Glide.with(this).load(R.drawable.mule_cvsx).into(iv_refractometer_pic);
    }

    /**
     * Opened from the "data" preferences file. A missing pcType is read as "1", which falls into
     * the branch that leaves the text unchanged.
     */
    private SharedPreferences mPreferences;

    /**
     * Runs on every onResume and re-reads the preferences each time, so a pcType changed elsewhere
     * takes effect when the screen comes back to the front.
     */
    private void fill4Instruction() {
        mPreferences = getSharedPreferences("data", MODE_PRIVATE);

        String pcType = mPreferences.getString("pcType", "1");
        // For "7" and for any other value except "20", the step-4 text is left as it is. It then
        // shows the layout's default text or the IP instruction posted by the worker thread.
        if (pcType.equals("7")) {
        } else if (pcType.equals("20")) {
            // 微伦设备
            tv_wei_lun_4_instruction.setText("4、将伟伦打印机驱动程序设置为Generic Pdf Printer,具体请参照说明文件");
        } else {

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        fill4Instruction();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 初始化WifiBroadCastReceiver
     */
    private void initWifi() {
        mWifiBroadCastReceiver = new WifiBroadCastReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        mFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mWifiBroadCastReceiver, mFilter);
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // 打开wifi
        mWifiManager.setWifiEnabled(true);
    }

    private WifiConfiguration IsExsits(String SSID) {
        List<WifiConfiguration> existingConfigs = mWifiManager.getConfiguredNetworks();
        for (WifiConfiguration existingConfig : existingConfigs) {
            if (existingConfig.SSID.equals("\"" + SSID + "\"")) {
                return existingConfig;
            }
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initEvent() {
        rl_back.setOnClickListener(this);
    }

    /**
     * Each view reference is looked up here, and the list view is bound to an adapter over
     * wifiList, so every later refresh only needs notifyDataSetChanged.
     */
    private void initView() {

        tv_wei_lun_4_instruction = findViewById(R.id.tv_wei_lun_4_instruction);
        iv_refractometer_pic = findViewById(R.id.iv_refractometer_pic);

        tv_state_content = findViewById(R.id.tv_state_content);
        iv_state = findViewById(R.id.iv_state);
        tv_open_hotspot = findViewById(R.id.tv_open_hotspot);
        rl_hotspot = findViewById(R.id.rl_hotspot);
        ll_open_location = findViewById(R.id.ll_open_location);
        tv_open_location = findViewById(R.id.tv_open_location);
        iv_loading = findViewById(R.id.iv_loading);
        rl_back = (ImageView) findViewById(R.id.rl_back);
        list_view = (ListView) findViewById(R.id.list_view);
        mWifiListAdapter = new WifiListAdapter(this, wifiList);
        list_view.setAdapter(mWifiListAdapter);
    }

    /**
     * Only rl_back gets this listener in initEvent, so in practice a click just finishes the
     * activity; the iv_loading case does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_loading:

                break;
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void initData() {
    }

    /**
     * Branches on the broadcast action: network connect or disconnect, new scan results, and Wi-Fi
     * enabled state. Each branch updates the shared list, adapter or prompt views of the enclosing
     * activity.
     */
    class WifiBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // 网络连接改变
            switch (action) {
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    // A disconnect is only logged, and no view changes.
                    if(info.getState().equals(NetworkInfo.State.DISCONNECTED)){
                        KLog.i("myWifi", "wifi断开");
                    }else if(info.getState().equals(NetworkInfo.State.CONNECTED)){
                        WifiManager wifiManager = (WifiManager) context.getSystemService(WIFI_SERVICE);
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        // On connection, the shared CONNECTING_WIFI_NAME is reset to "-1". The
                        // code then plays the connect sound, hides the loading image and redraws
                        // the list so each row can reflect the new state.
                        ConstantValue.CONNECTING_WIFI_NAME = "-1";
                        KLog.i("myWifi", "连接到网络 " + wifiInfo.getSSID());
                        MediaUtil.getInstance(context).play(R.raw.connect_success);
                        objectAnimator.cancel();
                        iv_loading.setVisibility(View.GONE);
                        mWifiListAdapter.notifyDataSetChanged();
                    }
                    break;

                // wifi搜索结果改变
                case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                    List<ScanResult> scanResults = mWifiManager.getScanResults();
                    // Example: scan results A(-50), B(-60), A(-70) put A→A(-70) and B→B(-60) in
                    // the map, because a later entry with the same SSID overwrites the earlier
                    // one. Hidden networks with an empty SSID also collapse into one entry.
                    wifiHashMap = new HashMap<String, ScanResult>();

                    for (ScanResult scanResult: scanResults) {
                        KLog.d(TAG, "wifi结果: " + scanResult.SSID + "  RSSI:" + scanResult.level + "  Time：" + System.currentTimeMillis());
                        wifiHashMap.put(scanResult.SSID, scanResult);
                    }

                    // wifiList is cleared and refilled from the map, so its order follows HashMap
                    // key order and not signal strength or scan order.
                    wifiList.clear();
                    for (String key: wifiHashMap.keySet()) {
                        wifiList.add(wifiHashMap.get(key));
                    }
                    mWifiListAdapter.notifyDataSetChanged();
                    break;

                // wifi状态改变
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    // 获取当前wifi状态
                    int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
                    switch (wifiState) {
                        // wifi已关闭
                        case WifiManager.WIFI_STATE_DISABLED:

                            break;

                        case WifiManager.WIFI_STATE_ENABLING:

                            break;

                        case WifiManager.WIFI_STATE_ENABLED:
                            MLCVSXOpenHotspotInstructionActivity.this.lm = (LocationManager) MLCVSXOpenHotspotInstructionActivity.this.getSystemService(LOCATION_SERVICE);
                            // On API 23 and later, a disabled GPS provider hides the network list
                            // and shows the open-location prompt instead. Below API 23, the list
                            // is always shown.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (MLCVSXOpenHotspotInstructionActivity.this.lm == null)
                                    MLCVSXOpenHotspotInstructionActivity.this.lm = (LocationManager) MLCVSXOpenHotspotInstructionActivity.this.getSystemService(LOCATION_SERVICE);
                                if (!MLCVSXOpenHotspotInstructionActivity.this.lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                    ll_open_location.setVisibility(View.VISIBLE);
                                    list_view.setVisibility(View.GONE);
                                } else {
                                    ll_open_location.setVisibility(View.GONE);
                                    list_view.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ll_open_location.setVisibility(View.GONE);
                                list_view.setVisibility(View.VISIBLE);
                            }
                            // startScan only requests a scan; fresh results come back later
                            // through the SCAN_RESULTS_AVAILABLE_ACTION branch above, which
                            // refills the list.
                            mWifiManager.startScan();
                            new Thread(new Runnable() {
                                List<ScanResult> Results = mWifiManager.getScanResults();
                                @Override
                                public void run() {
                                    while (Results.size() ==0) {
                                        Results = mWifiManager.getScanResults();
                                    }
                                    for (ScanResult scanResult : Results) {
                                        KLog.d(TAG, "wifi结果: " + scanResult.SSID + "  RSSI:" + scanResult.level + "  Time：" + System.currentTimeMillis());
                                        if (scanResult.SSID.startsWith("eyenurse-box")) {
                                        }
                                    }
                                }
                            });
                            break;

                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
