/*
 * Shows the hotspot-setup instructions screen, with a picture and a fourth instruction line that
 * can change based on the stored printer type. onCreate binds the views, and onResume refreshes
 * that instruction line each time the screen returns. The nested WifiBroadCastReceiver is
 * registered by initWifi and keeps wifiList, shared with mWifiListAdapter, in step with Wi-Fi scan
 * results. It also switches between the location prompt and the list, and reacts when a Wi-Fi
 * connection is established. The view fields are set by initView before the receiver or click
 * handler touch them.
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
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class OpenHotspotInstructionActivity extends MyBaseActivityAppCompat implements View.OnClickListener {

    private ImageView rl_back;
    private ListView list_view;
    private ImageView iv_loading;
    private RelativeLayout rl_hotspot;
    private TextView tv_open_hotspot;

    private final String TAG = "SeachWifiActivity";
    private WifiManager mWifiManager = null;
    private Handler mHandler;
    ObjectAnimator objectAnimator;
    /**
     * The same list instance is handed to WifiListAdapter in initView, so scan updates must clear
     * and refill it in place; assigning a new list would leave the adapter showing the old one.
     */
    private List<ScanResult> wifiList = new ArrayList<ScanResult>();
    private WifiListAdapter mWifiListAdapter = null;
    /**
     * Rebuilt on every scan-results broadcast and used only to collapse results that share an
     * SSID.
     */
    private HashMap<String, ScanResult> wifiHashMap = null;
    private WifiBroadCastReceiver mWifiBroadCastReceiver;
    private LocationManager lm;
    private TextView tv_open_location;
    private LinearLayout ll_open_location;
    private SharedPreferences mPreferences;//打开data清单
    private TextView tv_wei_lun_4_instruction;
    private ImageView iv_refractometer_pic;
    private ImageView iv_state;
    private TextView tv_state_content;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_hotspot_intstruction);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices keep an opaque status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4以上状态栏透明
            //透明状态栏
            getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        lm = (LocationManager) getSystemService(LOCATION_SERVICE);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        // The order matters: initView must run before fillView and initEvent, because those use
        // iv_refractometer_pic and rl_back, which stay null until findViewById has run.
        initData();
        initView();
        fillView();
        initEvent();
    }

    private void fillView() {
        // Glide loads the drawable off the main thread and binds it to the view's lifecycle, so a
        // large image does not block onCreate.
        Glide.with(this).load(R.drawable.wl).into(iv_refractometer_pic);
    }

    private void fill4Instruction() {
        mPreferences = getSharedPreferences("data", MODE_PRIVATE);
        // The preference falls back to "1" when pcType was never written, which leaves the
        // layout's default fourth line untouched.
        String pagerType = mPreferences.getString("pcType", "1");
        if (pagerType.equals("7")) {
        } else if (pagerType.equals("20")) {
            tv_wei_lun_4_instruction.setText("4、将伟伦打印机驱动程序设置为Generic Pdf Printer,具体请参照说明文件");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called from onResume rather than onCreate, so a pcType changed elsewhere shows up when
        // the user comes back to this screen.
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
     * 初始化wifi
     */
    private void initWifi() {
        // A new receiver instance is created on each call and later passed to registerReceiver
        // with the filter built below.
        mWifiBroadCastReceiver = new WifiBroadCastReceiver();
        // 注册广播
        IntentFilter mWifiFilter = new IntentFilter();
        // 监听wifi状态
        mWifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // 监听wifi扫描结果
        mWifiFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // 监听wifi连接信息
        mWifiFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);

        // 监听wifi网络变化
        mWifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mWifiFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // Registering before setWifiEnabled means the WIFI_STATE_CHANGED broadcast caused by
        // turning Wi-Fi on reaches the receiver and starts the ENABLED handling.
        registerReceiver(mWifiBroadCastReceiver, mWifiFilter);

        mWifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);

        // 默认把Wifi设为可用
        mWifiManager.setWifiEnabled(true);
    }

    /**
     * 查找已保存的wifi配置
     */
    private WifiConfiguration IsExsits(String SSID) {
        // Iterates over the device's saved networks and returns the first one whose SSID matches,
        // or null when none does.
        List<WifiConfiguration> existingConfigs = mWifiManager.getConfiguredNetworks();
        for (WifiConfiguration existingConfig : existingConfigs) {
            // Saved configurations store the SSID wrapped in double quotes, so the plain name is
            // quoted before comparing; for example, Lab matches a stored "Lab" with quotes.
            if (existingConfig.SSID.equals("\"" + SSID + "\"")) {
                return existingConfig;
            }
        }
        return null;
    }

    /**
     * 广播接收者
     */
    class WifiBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action strings switched on here are the five added to the filter in initWifi;
            // any other action falls through without effect.
            switch (action) {
                case WifiManager.WIFI_STATE_CHANGED_ACTION:// WLAN状态发生变化
                    // If the intent carries no state extra, the default WIFI_STATE_DISABLED is
                    // used, so only an explicit ENABLED state leads to a scan.
                    int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
                    switch (wifiState) {
                        case WifiManager.WIFI_STATE_ENABLED://WLAN开启
                            //开启WLAN
                            lm = (LocationManager) getSystemService(LOCATION_SERVICE);
                            // From Android M on, scan results require location to be on, so with
                            // the GPS provider off the list is hidden and the location prompt is
                            // shown instead; older versions always show the list.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (lm == null) {//判断定位是否打开
                                    lm = (LocationManager) getSystemService(LOCATION_SERVICE);
                                }
                                if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                    ll_open_location.setVisibility(View.VISIBLE);
                                    list_view.setVisibility(View.GONE);
                                } else {//开启定位则直接startScan
                                    ll_open_location.setVisibility(View.GONE);
                                    list_view.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ll_open_location.setVisibility(View.GONE);
                                list_view.setVisibility(View.VISIBLE);
                            }
                            //进入搜索
                            mWifiManager.startScan();

                            //判断返回Wifi列表
                            new Thread(new Runnable() {
                                List<ScanResult> Results = mWifiManager.getScanResults();

                                @Override
                                public void run() {
                                    while (Results.size() == 0) {
                                        Results = mWifiManager.getScanResults();
                                    }
                                    for (ScanResult result : Results) {
                                        KLog.d(TAG, "wifi结果: " + result.SSID + "  RSSI:" + result.level + "  Time：" + System.currentTimeMillis());
                                        if (result.SSID.startsWith("eyenurse-box")) {

                                        }
                                    }
                                }
                            });
                            break;
                    }

                    break;
                case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:// 扫描结果
                    // 获取扫描结果
                    List<ScanResult> scanResultList = mWifiManager.getScanResults();
                    // A fresh map per broadcast keeps networks that have gone out of range from
                    // lingering in the list.
                    wifiHashMap = new HashMap<>();
                    for (ScanResult result : scanResultList) {
                        KLog.d(TAG, "wifi结果: " + result.SSID + "  RSSI:" + result.level + "  Time：" + System.currentTimeMillis());
                        // Keying by SSID keeps one result per network name: two access points both
                        // broadcasting Office leave only the one that comes later in
                        // scanResultList.
                        wifiHashMap.put(result.SSID, result);
                    }
                    // Map转化为list
                    wifiList.clear();
                    // The list is filled in HashMap key order, so the displayed order follows
                    // neither scan order nor signal level.
                    Iterator iterator = wifiHashMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        wifiList.add(wifiHashMap.get(iterator.next()));
                    }

                    // Redraws the adapter only after wifiList has been fully rebuilt, so it never
                    // shows a half-filled list.
                    mWifiListAdapter.notifyDataSetChanged();
                    break;
                case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:// 网络ID信息
                    break;
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:// WLAN连接状态信息
                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    // Only DISCONNECTED and CONNECTED are handled; intermediate states such as
                    // CONNECTING pass through without any change.
                    if (networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                        KLog.i("myWifi", "wifi断开");
                    } else if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        //WiFiManager实例
                        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();//获取取得WiFi连接信息

                        // Resets the shared ConstantValue.CONNECTING_WIFI_NAME to "-1" once a
                        // connection is up, before the success sound plays and the loading
                        // animation is stopped.
                        ConstantValue.CONNECTING_WIFI_NAME = "-1";
                        KLog.i("myWifi", "连接到网络 " + wifiInfo.getSSID());

                        MediaUtil.getInstance(context).play(R.raw.connect_success);

                        //停止动画
                        objectAnimator.cancel();
                        // Hides the loading image after its animation has been cancelled, and the
                        // adapter is then redrawn to reflect the connected network.
                        iv_loading.setVisibility(View.GONE);
                        //更新列表
                        mWifiListAdapter.notifyDataSetChanged();
                    }

                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initEvent() {
        rl_back.setOnClickListener(this);
    }

    private void initView() {
        tv_wei_lun_4_instruction = (TextView) findViewById(R.id.tv_wei_lun_4_instruction);
        iv_refractometer_pic = findViewById(R.id.iv_refractometer_pic);
        tv_state_content = (TextView) findViewById(R.id.tv_state_content);
        iv_state = (ImageView) findViewById(R.id.iv_state);
        tv_open_hotspot = (TextView) findViewById(R.id.tv_open_hotspot);
        rl_hotspot = (RelativeLayout) findViewById(R.id.rl_hotspot);
        ll_open_location = (LinearLayout) findViewById(R.id.ll_open_location);
        tv_open_location = (TextView) findViewById(R.id.tv_open_location);
        iv_loading = (ImageView) findViewById(R.id.iv_loading);

        rl_back =  findViewById(R.id.rl_back);
        list_view = (ListView) findViewById(R.id.list_view);
        // The adapter receives wifiList itself, which is why the receiver mutates that list and
        // then calls notifyDataSetChanged.
        mWifiListAdapter = new WifiListAdapter(this, wifiList);
        list_view.setAdapter(mWifiListAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only rl_back is given this listener in initEvent, and a click on it closes the screen.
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
}
