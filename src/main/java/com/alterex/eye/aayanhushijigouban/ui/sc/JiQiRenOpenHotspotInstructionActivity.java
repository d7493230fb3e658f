/*
 * Shows the setup steps for connecting a device to the phone's hotspot, and fills step 4 with the
 * phone's own IP address and port 9100, or with printer text when the saved pcType is "20". The IP
 * is looked up on a worker thread and written on the UI thread, and fill4Instruction runs after
 * that write and again in onResume, so the printer text wins whichever comes first. A nested
 * receiver reacts to Wi-Fi broadcasts. It keeps the adapter's list in step with scan results,
 * switches between the location prompt and the list, and ends the loading spinner once a network
 * connects.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.animation.ObjectAnimator;
import android.app.Service;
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
import com.alterex.eye.aayanhushijigouban.ui.activity.MyBaseActivityAppCompat;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class JiQiRenOpenHotspotInstructionActivity extends MyBaseActivityAppCompat implements View.OnClickListener {

    private final String TAG = "SeachWifiActivity";
    private Handler mHandler;
    private TextView tv_open_hotspot;
    private ImageView iv_refractometer_pic;
    private WifiManager mWifiManager;
    /**
     * This exact list object is handed to WifiListAdapter in initView, so it must be changed in
     * place and never reassigned.
     */
    private List<ScanResult> wifiList = new ArrayList<>();
    private ListView list_view;
    private WifiListAdapter mWifiListAdapter = null;

    /**
     * Rebuilt for each scan-results broadcast and keyed by SSID, so it keeps one entry per network
     * name.
     */
    private HashMap<String, ScanResult> wifiHashMap = null;
    private SharedPreferences mPreferences;
    private ImageView rl_back;
    private TextView tv_state_content;
    ObjectAnimator objectAnimator;
    private ImageView iv_state;
    private ImageView iv_loading;
    private RelativeLayout rl_hotspot;
    private LinearLayout ll_open_location;
    private TextView tv_open_location;
    private LocationManager lm;
    private WifiBroadCastReceiver mWifiBroadCastReceiver;
    private TextView tv_wei_lun_4_instruction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ji_qi_ren_open_hotspot_intstruction);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//透明状态栏
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }

        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        ImmersionBar mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(true);
        mImmersionBar.init();

        // initView has to run before the worker thread starts, because the thread's UI callback
        // writes to tv_wei_lun_4_instruction.
        initData();
        initView();
        // The IP lookup runs off the UI thread, and its result is posted back with runOnUiThread
        // because views may only be touched there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String hostIP = GetLocalIp.getHostIP();
                JiQiRenOpenHotspotInstructionActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int splitShard = hostIP.lastIndexOf(".");
                        String ipTemplet = hostIP.substring(0, splitShard + 1) + "47";
                        String weiLun4Instruction = "4、智能机器人连接手机热点后，设置传输目标地址为：" + hostIP + ":9100,具体请参照说明文件";
                        tv_wei_lun_4_instruction.setText(weiLun4Instruction);
                        // Called after the IP text is set so the printer wording for pcType "20"
                        // replaces it.
                        fill4Instruction();

                    }
                });
            }
        }).start();
        fillView();

        initEvent();
    }

    private void fillView() {
        Glide.with(this)
                .load(R.drawable.ai_zhi_tong)
                .into(iv_refractometer_pic);

    }

    private void fill4Instruction() {

        // Reads pcType from the "data" preferences and uses "1" when it is absent; only "20"
        // changes the text, and every other value leaves the current step-4 text as it is.
        mPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);

        String pcType = mPreferences.getString("pcType", "1");
        if (pcType.equals("7")) {
        } else if (pcType.equals("20")) {//打印机
            String s4 = "4、将伟伦打印机驱动程序设置为Generic Pdf Printer,具体请参照说明文件";
            tv_wei_lun_4_instruction.setText(s4);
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

    // 初始化
    private void initWifi() {
        // The receiver is registered before Wi-Fi is switched on so the state-change broadcast
        // from enabling is caught; WIFI_STATE_CHANGED_ACTION is sticky, so its current state is
        // also delivered right after registration.
        mWifiBroadCastReceiver = new WifiBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        // 网络变化
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mWifiBroadCastReceiver, filter);

        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Service.WIFI_SERVICE);
        mWifiManager.setWifiEnabled(true);
    }


    /**
     * Switches on the broadcast action and handles network state, Wi-Fi on/off and scan results;
     * supplicant changes are ignored.
     */
    class WifiBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    //这个监听wifi的连接状态即是否连上了一个有效无线路由
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                        //wifi断开
                        KLog.i("myWifi", "wifi断开");
                    } else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                        //wifi连接上了
                        WifiManager wifiManager = (WifiManager) context.getSystemService(WIFI_SERVICE);
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        // Sets the shared connecting-network marker to "-1" once any network
                        // reports CONNECTED.
                        ConstantValue.CONNECTING_WIFI_NAME = "-1";
                        KLog.i("myWifi", "连接到网络 " + wifiInfo.getSSID());
                        MediaUtil.getInstance(context).play(R.raw.connect_success);

                        // Stops the loading animation and hides its icon, then refreshes the list
                        // so it can show the new connection.
                        objectAnimator.cancel();
                        iv_loading.setVisibility(View.GONE);

                        mWifiListAdapter.notifyDataSetChanged();
                    }
                    break;
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    // When the extra is missing, the state counts as disabled, so no scan starts.
                    int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
                    switch (wifiState) {
                        case WifiManager.WIFI_STATE_DISABLED:
                            //wifi关闭 断开
                            break;
                        case WifiManager.WIFI_STATE_DISABLING:
                            break;
                    }

                    switch (wifiState) {
                        case WifiManager.WIFI_STATE_ENABLED://wifi已开启
                            lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                            final int SDK_INT = Build.VERSION.SDK_INT;
                            // From Android 6.0 on, Wi-Fi scan results need location turned on, so
                            // the open-location prompt replaces the list while the GPS provider is
                            // off.
                            if (SDK_INT >= Build.VERSION_CODES.M) {//6.0及以上

                                if (lm == null) {
                                    lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                }
                                if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {//未开启定位
                                    ll_open_location.setVisibility(View.VISIBLE);
                                    list_view.setVisibility(View.GONE);
                                } else {//已开启定位
                                    ll_open_location.setVisibility(View.GONE);
                                    list_view.setVisibility(View.VISIBLE);
                                }

                            } else {//定位默认开启
                                ll_open_location.setVisibility(View.GONE);
                                list_view.setVisibility(View.VISIBLE);
                            }

                            // Results come back through SCAN_RESULTS_AVAILABLE_ACTION, which
                            // rebuilds the list below.
                            mWifiManager.startScan();

                            //等待扫描结果并逐条记录（线程只创建，未启动）
                            new Thread(new Runnable() {
                                // Filled from getScanResults when the Runnable is built; run then
                                // polls until the list is non-empty and logs every entry.
                                List<ScanResult> Results;

                                {
                                    Results = mWifiManager.getScanResults();
                                }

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
                        case WifiManager.WIFI_STATE_ENABLING:
                            break;
                    }
                    break;
                case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                    List<ScanResult> Results = mWifiManager.getScanResults();//扫描的wifi列表
                    // Networks that share an SSID collapse to one entry, and the one seen last
                    // wins, e.g. two access points both named "lab" leave only the later one.
                    wifiHashMap = new HashMap<>();
                    for (ScanResult result : Results) {
                        KLog.d(TAG, "wifi结果: " + result.SSID + "  RSSI:" + result.level + "  Time：" + System.currentTimeMillis());
                        wifiHashMap.put(result.SSID, result);
                    }

                    // Clearing and refilling the shared list, instead of replacing it, keeps the
                    // adapter pointing at the data that notifyDataSetChanged redraws; the order
                    // follows the HashMap's key order, not signal strength.
                    wifiList.clear();
                    Set<String> sets = wifiHashMap.keySet();
                    for (String set : sets) {
                        wifiList.add(wifiHashMap.get(set));
                    }

                    mWifiListAdapter.notifyDataSetChanged();
                    break;
                case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:
                    break;
            }
        }
    }

    // 判断网络是否存在
    private WifiConfiguration IsExsits(String SSID) {
        // Saved configurations store SSIDs wrapped in double quotes, so SSID abc is matched
        // against "\"abc\""; the first match is returned, or null when none matches.
        List<WifiConfiguration> existingConfigs = mWifiManager.getConfiguredNetworks();
        for (WifiConfiguration existingConfig : existingConfigs) {
            if (existingConfig.SSID.equals("\"" + SSID + "\"")) {//转义字符 \"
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
     * Looks up every view and binds the adapter to wifiList; the fields set here are used by the
     * receiver, the IP callback and initEvent.
     */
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
        mWifiListAdapter = new WifiListAdapter(this, wifiList);
        list_view.setAdapter(mWifiListAdapter);

    }

    /**
     * Only rl_back is given this listener in initEvent, so the iv_loading case is never reached
     * through it and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back://返回键

                finish();
                break;
            case R.id.iv_loading:

                break;
        }
    }

    private void initData() {

    }
}
