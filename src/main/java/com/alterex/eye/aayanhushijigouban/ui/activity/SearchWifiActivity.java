/*
 * Lists nearby WiFi networks from system scans and plays a sound when a WiFi connection comes up.
 * onCreate builds the list over the shared wifiList, registers one receiver for scan results and
 * network-state changes, and switches WiFi on. onResume shows the location prompt when GPS is off
 * and starts a scan. The scan results arrive later in the receiver, which replaces the contents of
 * wifiList. The receiver stays registered from onCreate until onDestroy, so it relies on
 * mWifiManager and mWifiListAdapter being set before any broadcast can reach it.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.WifiListAdapter;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索附近 WiFi（如设备盒子 eyenurse-box 的热点），点选后输入密码连接；连接成功播放提示音。
 * 可带 "ZONGHEYANGUANG_TYPE" 作为标题。
 */
public class SearchWifiActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = "SeachWifiActivity";
    private WifiManager mWifiManager;
    /**
     * Passed to WifiListAdapter in onCreate and refilled in place by the receiver, always followed
     * by notifyDataSetChanged.
     */
    private final List<ScanResult> wifiList = new ArrayList<>();
    private WifiListAdapter mWifiListAdapter;
    private View ll_open_location;
    /**
     * Handles only the two actions registered in onCreate; any other action falls through both
     * branches and is ignored.
     */
    private final BroadcastReceiver mWifiBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                //同名热点只保留一个
                Map<String, ScanResult> wifiMap = new LinkedHashMap<>();
                // Networks with an empty SSID are dropped. A repeated SSID replaces the stored
                // value but keeps its first position in the LinkedHashMap, so results A, B, A'
                // become [A', B].
                for (ScanResult result : mWifiManager.getScanResults()) {
                    if (!TextUtils.isEmpty(result.SSID)) {
                        wifiMap.put(result.SSID, result);
                    }
                }
                // Clearing first means a scan that returns nothing empties the shown list.
                wifiList.clear();
                wifiList.addAll(wifiMap.values());
                mWifiListAdapter.notifyDataSetChanged();
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // Only the CONNECTED state plays the sound, and a missing extra is ignored. The
                // refresh redraws the rows without changing wifiList.
                if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    KLog.i(TAG, "连接到网络 " + mWifiManager.getConnectionInfo().getSSID());
                    MediaUtil.getInstance(context).play(R.raw.connect_success);
                    mWifiListAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_wifi);
        String title = getIntent().getStringExtra("ZONGHEYANGUANG_TYPE");
        if (title != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_open_location).setOnClickListener(this);
        ll_open_location = findViewById(R.id.ll_open_location);
        ListView list_view = findViewById(R.id.list_view);
        mWifiListAdapter = new WifiListAdapter(this, wifiList);
        list_view.setAdapter(mWifiListAdapter);

        mWifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(mWifiBroadCastReceiver, filter);
        // WiFi is switched on after the receiver is registered, so the state changes it causes are
        // delivered to the receiver.
        mWifiManager.setWifiEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //扫描 WiFi 需要打开定位
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        // The prompt shows only when a LocationManager exists and the GPS provider is off; a null
        // manager hides it.
        ll_open_location.setVisibility(lm != null && !lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ? View.VISIBLE : View.GONE);
        // Scans again every time the page comes back to the front, for example on return from
        // location settings. Results arrive later through SCAN_RESULTS_AVAILABLE_ACTION.
        mWifiManager.startScan();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_open_location:
                // On return, onResume checks GPS again and hides the prompt if location was turned
                // on.
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(mWifiBroadCastReceiver);
    }
}
