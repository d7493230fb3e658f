/*
 * Shows the steps for connecting the SL-100 device to the phone's hotspot. onCreate binds the
 * views and loads the device picture. It then reads the phone's IP on a background thread and
 * writes instruction step 4 on the UI thread, and fill4Instruction may replace that text depending
 * on the stored "pcType" preference. The inner receiver reacts to Wi-Fi state, network and scan
 * broadcasts. It refills wifiList, a list it shares with the WifiListAdapter, and switches between
 * the location prompt and the list view. initWifi registers that receiver and turns Wi-Fi on.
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

/**
 * 连接手机热点的操作说明页面
 */
public class WL_SL_100OpenHotspotInstructionActivity extends MyBaseActivityAppCompat implements View.OnClickListener {

    private final String TAG = "SeachWifiActivity";
    private ImageView rl_back;
    private WifiManager mWifiManager;

    private WifiBroadCastReceiver mWifiBroadCastReceiver;
    /**
     * The adapter built in initView holds this same list object, so the receiver clears and
     * refills it in place rather than replacing it; notifyDataSetChanged then shows the new
     * contents.
     */
    private List<ScanResult> wifiList = new ArrayList<>();
    private LocationManager lm;
    private WifiListAdapter mWifiListAdapter = null;
    /**
     * Rebuilt on every scan and keyed by SSID, so several access points with one name collapse to
     * the last one seen in the results.
     */
    private HashMap<String, ScanResult> wifiHashMap = null;
    private TextView tv_wei_lun_4_instruction;
    private ListView list_view;
    private ImageView iv_loading;
    private RelativeLayout rl_hotspot;
    ObjectAnimator objectAnimator;
    private TextView tv_open_hotspot;
    private TextView tv_open_location;
    private LinearLayout ll_open_location;
    private ImageView iv_refractometer_pic;
    private TextView tv_state_content;
    private ImageView iv_state;
    private SharedPreferences mPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wl_sl_100_open_hotspot_intstruction);

        // Makes the status bar translucent on KitKat and later; ImmersionBar below then sets dark
        // status-bar text.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        initData();
        // Must run before the thread starts, because the posted Runnable writes to
        // tv_wei_lun_4_instruction, which is only bound here.
        initView();
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Fetched off the main thread, then handed to runOnUiThread, because views may
                // only be changed on the UI thread.
                final String hostIP = GetLocalIp.getHostIP();
                //取本机IP，回到主线程更新说明文字
                WL_SL_100OpenHotspotInstructionActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int index = hostIP.lastIndexOf(".");
                        String substring = hostIP.substring(0, index + 1) + "47";
                        String s10 = "4、万灵-SL-100连接手机热点后，设置接收端IP为:" + hostIP + ",服务端口为：9100，只勾选即时上传，具体请参照说明文件。";
                        tv_wei_lun_4_instruction.setText(s10);
                        // Called after the IP text is set, so that a pcType of "20" overrides it;
                        // calling it earlier would let the IP text win.
                        fill4Instruction();
                    }
                });
            }
        }).start();
        fillView();
        initEvent();
    }

    private void fillView() {

        Glide.with(this).load(R.drawable.wl_ws_100).into(iv_refractometer_pic);

    }


    /**
     * Reads "pcType" from the private "data" preferences with default "1". Only "20" changes the
     * text, to the printer-driver instruction; "7" and every other value leave the current text as
     * it is.
     */
    private void fill4Instruction() {
        mPreferences = getSharedPreferences("data", MODE_PRIVATE);
        String pcType = mPreferences.getString("pcType", "1");
        if (pcType.equals("7")) {
        } else if (pcType.equals("20")) {
            String brotherStringInstruction = "4、将伟伦打印机驱动程序设置为Generic Pdf Printer,具体请参照说明文件";
            tv_wei_lun_4_instruction.setText(brotherStringInstruction);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the preference-driven text each time the screen returns to the foreground, in
        // case pcType changed while the activity was paused.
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
     * 用于热点的事件监听
     */
    class WifiBroadCastReceiver extends BroadcastReceiver {
        /**
         * Branches on the broadcast action; actions registered in initWifi but not matched here,
         * such as supplicant or connectivity changes, fall through and do nothing.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case WifiManager.NETWORK_STATE_CHANGED_ACTION://网络连接状态变化
                    NetworkInfo networkInfo
                            = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    // DISCONNECTED is only logged. CONNECTED resets CONNECTING_WIFI_NAME to "-1",
                    // plays the success sound, stops the loading animation and hides its image,
                    // then refreshes the list. Other states are ignored.
                    if (networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                        KLog.i("myWifi", "wifi断开");
                    } else if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        WifiManager wifiManager = (WifiManager) context.getSystemService(WIFI_SERVICE);
                        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                        ConstantValue.CONNECTING_WIFI_NAME = "-1";
                        KLog.i("myWifi", "连接到网络 " + connectionInfo.getSSID());
                        MediaUtil.getInstance(context).play(R.raw.connect_success);
                        objectAnimator.cancel();
                        iv_loading.setVisibility(View.GONE);
                        mWifiListAdapter.notifyDataSetChanged();
                    }
                    break;
                case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION://搜索的热点信息
                    // Reads the latest results from the manager instead of the intent, so the list
                    // always reflects the manager's current cache.
                    List<ScanResult> scanResults = mWifiManager.getScanResults();
                    wifiHashMap = new HashMap<>();
                    for (ScanResult result : scanResults) {
                        KLog.d(TAG, "wifi结果: " + result.SSID + "  RSSI:" + result.level + "  Time：" + System.currentTimeMillis());
                        wifiHashMap.put(result.SSID, result);
                    }
                    // Cleared before refilling, so networks missing from this scan disappear from
                    // the list.
                    wifiList.clear();
                    for (String key : wifiHashMap.keySet()) {
                        wifiList.add(wifiHashMap.get(key));
                    }
                    mWifiListAdapter.notifyDataSetChanged();

                    break;
                case WifiManager.WIFI_STATE_CHANGED_ACTION://wifi开关状态变化
                    // If the extra is missing, the state is treated as disabled and nothing
                    // happens.
                    int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
                    switch (state) {
                        case WifiManager.WIFI_STATE_DISABLED:
                            break;
                        case WifiManager.WIFI_STATE_ENABLING:
                            break;
                        case WifiManager.WIFI_STATE_ENABLED:
                            lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                            // From Android M on, the location provider is checked before showing
                            // the list, so the user sees the open-location prompt while GPS is
                            // off. Below M the list is shown directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (lm == null) {
                                    lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                }
                                boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                if (!gps) {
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
                            // Asks for a fresh scan; its results arrive later through
                            // SCAN_RESULTS_AVAILABLE_ACTION in this same receiver.
                            mWifiManager.startScan();

                            new Thread(new Runnable() {
                                List<ScanResult> Results = mWifiManager.getScanResults();

                                @Override
                                public void run() {
                                    while (Results.size() == 0) {
                                        Results = mWifiManager.getScanResults();
                                    }
                                    for (ScanResult result : Results) {
                                        KLog.d(TAG, "wifi结果: " + result.SSID + "  RSSI:" + result.level + "  Time：" + System.currentTimeMillis());
                                        result.SSID.startsWith("eyenurse-box");
                                    }
                                }
                            });
                            break;
                    }
                    break;

            }
        }
    }

    /**
     * 对wifi的管理和广播注册，查询
     * 设置wifi需要的权限  android.Manifest.permission.CHANGE_WIFI_STATE
     * 查询wifi列表需要的权限 android.Manifest.permission.ACCESS_FINE_LOCATION
     */
    private void initWifi() {
        // Registers for Wi-Fi state, scan-results, supplicant, network-state and connectivity
        // broadcasts, then gets the application-level WifiManager and enables Wi-Fi. The receiver
        // relies on mWifiManager, mWifiListAdapter and the views being set before its events
        // arrive.
        mWifiBroadCastReceiver = new WifiBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        registerReceiver(mWifiBroadCastReceiver, filter);
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mWifiManager.setWifiEnabled(true);
    }

    /**
     * 获取配置好的网络，确保 SSID 放在双引号里
     */
    private WifiConfiguration IsExsits(String SSID) {
        // Saved configurations store SSIDs in double quotes, so a plain name such as abc is
        // compared as "\"abc\"". Returns the first match, or null when none matches.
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
        // Only the back button gets this listener, so only its case in onClick is reached from
        // here.
        rl_back.setOnClickListener(this);
    }

    private void initView() {
        tv_wei_lun_4_instruction = (TextView) findViewById(R.id.tv_wei_lun_4_instruction);
        iv_refractometer_pic = (ImageView) findViewById(R.id.iv_refractometer_pic);
        tv_state_content = (TextView) findViewById(R.id.tv_state_content);
        iv_state = (ImageView) findViewById(R.id.iv_state);
        tv_open_hotspot = (TextView) findViewById(R.id.tv_open_hotspot);
        rl_hotspot = (RelativeLayout) findViewById(R.id.rl_hotspot);


        ll_open_location = (LinearLayout) findViewById(R.id.ll_open_location);
        tv_open_location = (TextView) findViewById(R.id.tv_open_location);
        iv_loading = (ImageView) findViewById(R.id.iv_loading);


        rl_back = (ImageView) findViewById(R.id.rl_back);
        list_view = (ListView) findViewById(R.id.list_view);
        // Passes the shared wifiList, so later in-place updates from the receiver show up through
        // notifyDataSetChanged.
        mWifiListAdapter = new WifiListAdapter(this, wifiList);
        list_view.setAdapter(mWifiListAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_loading:

                break;

            case R.id.rl_back:
                // Back closes this screen and returns to the previous activity.
                finish();
                break;

        }
    }


    private void initData() {
    }


}
