/*
 * Screen that shows whether the device's Wi-Fi hotspot is on, tries to switch it on when the user
 * taps, and shows a Wi-Fi list fed by system broadcasts. onCreate runs initData, initView,
 * initEvent and fillView in that order, because the click wiring and fillView need the views and
 * the name found first, then starts an endless loading spinner. onResume reads the hotspot state
 * again each time the screen comes back. The inner receiver, once initWifi registers it, refills
 * wifiList in place and the shared adapter redraws it. EventBus events received between onStart
 * and onStop also trigger redraws.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.WifiListAdapter;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.utils.ApManager;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.OpenHotspotUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpenHotspotActivity extends MyBaseActivityAppCompat implements View.OnClickListener {

    private TextView tv_name;

    /**
     * Title taken from the launching intent; initData makes it an empty string, never null, when
     * no extra was passed.
     */
    private String name = "";

    private ImageView iv_state;

    private TextView tv_state_content;

    private RelativeLayout rl_hotspot;

    private TextView tv_open_hotspot;

    private TextView tv_open_location;

    private LinearLayout ll_open_location;

    private ImageView iv_loading;

    /**
     * Endless rotation of iv_loading, started in onCreate and cancelled either when a network
     * connects or in onDestroy.
     */
    ObjectAnimator objectAnimator;

    /**
     * Log tag used by the receiver's scan logging.
     */
    private final String TAG = "SeachWifiActivity";

    private WifiManager mWifiManager;

    private WifiBroadCastReceiver mWifiBroadCastReceiver;

    private Handler mHandler;

    /**
     * Backing list handed to the adapter in initView; the receiver changes it with clear and add
     * rather than replacing it, because the adapter keeps this same reference.
     */
    private List<ScanResult> wifiList = new ArrayList<>();

    private WifiListAdapter mWifiListAdapter = null;

    private ListView list_view;


    private ImageView rl_back;

    /**
     * Fetched in onCreate and again in the receiver, which asks it whether the GPS provider is on
     * before showing the list.
     */
    private LocationManager lm;

    /**
     * Latest scan results keyed by SSID.
     */
    private HashMap<String, ScanResult> wifiHashMap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_hotspot);

        // From KitKat the status bar is made translucent so the layout can draw under it;
        // ImmersionBar then switches the status bar icons to dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }

        lm = ((LocationManager) getSystemService(LOCATION_SERVICE));

        mHandler = new Handler();

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        // Order matters: initEvent and fillView use the views found by initView, and fillView uses
        // the name read by initData.
        initData();

        initView();

        initEvent();

        fillView();

        // With a single value the animator turns from the current rotation, 0 at start, to 360
        // degrees, so each 500 ms cycle is one full turn. The linear interpolator keeps the speed
        // constant so repeated turns join without a pause, and INFINITE keeps it running until
        // cancel is called.
        objectAnimator = ObjectAnimator.ofFloat(iv_loading, "rotation", 360f);
        long duration = 500;
        objectAnimator.setDuration(duration);
        objectAnimator.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float v) {
                return v;
            }
        });
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        // onCreate already runs on the main thread, so runOnUiThread starts the animator right
        // away.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                objectAnimator.start();
            }
        });
    }

    private void fillView() {
        // An empty name leaves the title text that the layout already has.
        if (name != null && !name.equals("")) {
            tv_name.setText(name);
        }
    }

    private void initData() {
        // getStringExtra returns null when the extra is absent, which is turned into an empty
        // string.
        name = getIntent().getStringExtra("ZHI_NENG_JI_QI_REN");
        if (name == null) {
            name = "";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the screen, including after the user comes back from the
        // write-settings page opened by tv_open_location, so the icon, the text and the prompt row
        // follow the current state.
        if (ApManager.isApOn(EApplication.getInstance())) {
            iv_state.setBackgroundResource(R.drawable.ok);
            tv_state_content.setText("\u70ed\u70b9\u5df2\u5f00\u542f");
            ll_open_location.setVisibility(View.GONE);
        } else {
            iv_state.setBackgroundResource(R.drawable.hotspot_not_open);
            tv_state_content.setText("\u70ed\u70b9\u672a\u5f00\u542f");
            // From Android M the user must grant the write-settings permission; the prompt row is
            // shown only while Settings.System.canWrite is false, and below M it is always hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(EApplication.getInstance())) {
                    ll_open_location.setVisibility(View.VISIBLE);
                    rl_hotspot.setVerticalGravity(View.GONE);
                } else {
                    ll_open_location.setVisibility(View.GONE);
                    rl_hotspot.setVerticalGravity(View.VISIBLE);
                }
            } else {
                ll_open_location.setVisibility(View.GONE);
                rl_hotspot.setVerticalGravity(View.VISIBLE);
            }
        }


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop pairs each registration with one
        // removal, since EventBus refuses to register the same subscriber twice; events only
        // arrive while the screen is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent event) {
        // Only a CommonEvent named WIFI_REFRACTOMETER_STATE is handled: CONNECTED redraws the list
        // after 500 ms and DISCONNECTED after 100 ms, both posted on mHandler so they run on the
        // main thread; any other event is ignored.
        if (event != null && event.getName() != null && event.getName().equals("WIFI_REFRACTOMETER_STATE")
                && event.getValue().equals("WIFI_REFRACTOMETER_CONNECTED")) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KLog.i("connectWifi", "wifi connected");
                    mWifiListAdapter.notifyDataSetChanged();
                    list_view.invalidate();
                }
            }, 500);
        } else if (event != null && event.getName() != null && event.getName().equals("WIFI_REFRACTOMETER_STATE")
                && event.getValue().equals("WIFI_REFRACTOMETER_DISCONNECTED")){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWifiListAdapter.notifyDataSetChanged();
                }
            }, 100);
        }
    }

    /**
     * The receiver is registered before Wi-Fi is switched on, so the WIFI_STATE_CHANGED broadcast
     * caused by setWifiEnabled is caught and its ENABLED case starts a scan.
     */
    private void initWifi() {

        mWifiBroadCastReceiver = new WifiBroadCastReceiver();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mIntentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        mIntentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        mIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mWifiBroadCastReceiver, mIntentFilter);

        mWifiManager = (WifiManager) getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
        mWifiManager.setWifiEnabled(true);
    }




    /**
     * Returns the saved network configuration with the given SSID, or null.
     *
     * @param SSID
     * @return
     */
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
        // The animator repeats forever, so it is cancelled here to stop it running after the
        // screen is gone.
        objectAnimator.cancel();
    }

    private void initEvent() {
        tv_open_hotspot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openWifiHotSpotCompat6 reports whether the hotspot opened; the icon and text
                // follow that result at once, and onResume checks again through ApManager later.
                if (OpenHotspotUtil.openWifiHotSpotCompat6()) {
                    iv_state.setBackgroundResource(R.drawable.ok);
                    tv_state_content.setText("\u70ed\u70b9\u5df2\u5f00\u542f");
                } else {
                    iv_state.setBackgroundResource(R.drawable.hotspot_not_open);
                    tv_state_content.setText("\u70ed\u70b9\u672a\u5f00\u542f");
                }
            }
        });

        rl_back.setOnClickListener(this);

        tv_open_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system page where the user grants this package the write-settings
                // permission; FLAG_ACTIVITY_NEW_TASK is needed because the page is started from
                // the application context rather than from this activity.
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + EApplication.getInstance().getPackageName()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                EApplication.getInstance().startActivity(intent);
            }
        });
    }

    private void initView() {
        tv_name = findViewById(R.id.tv_name);
        tv_state_content = findViewById(R.id.tv_state_content);
        iv_state = findViewById(R.id.iv_state);
        tv_open_hotspot = findViewById(R.id.tv_open_hotspot);
        rl_hotspot = findViewById(R.id.rl_hotspot);
        ll_open_location = findViewById(R.id.ll_open_location);
        tv_open_location = findViewById(R.id.tv_open_location);
        iv_loading = findViewById(R.id.iv_loading);
        rl_back = findViewById(R.id.rl_back);

        list_view = findViewById(R.id.list_view);
        // The adapter shares the wifiList reference, so later changes to the list show up after
        // notifyDataSetChanged.
        mWifiListAdapter = new WifiListAdapter(this, wifiList);
        list_view.setAdapter(mWifiListAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only rl_back is registered with this listener in initEvent; tapping it closes the
        // screen.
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

    /**
     * Receives Wi-Fi state, scan and network changes.
     */
    class WifiBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            switch (action) {
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    // If the extra is missing the state counts as disabled, which is ignored.
                    int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                            WifiManager.WIFI_STATE_DISABLED);
                    switch (wifiState) {
                        case WifiManager.WIFI_STATE_ENABLING:
                            break;
                        case WifiManager.WIFI_STATE_ENABLED:
                            // Once Wi-Fi is on, from Android M the list is shown only when the GPS
                            // provider is enabled and the location prompt replaces it otherwise,
                            // since scan results on those versions depend on location being on;
                            // below M the list is always shown.
                            lm = (LocationManager) getSystemService(LOCATION_SERVICE);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (lm == null){
                                    lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                }
                                if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)){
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
                            // Asks for a fresh scan; its results arrive later as
                            // SCAN_RESULTS_AVAILABLE_ACTION and are handled below.
                            mWifiManager.startScan();
                            // The thread is created but never started.
                            new Thread(new Runnable() {
                                List<ScanResult> Results = mWifiManager.getScanResults();
                                @Override
                                public void run() {
                                    while (Results.size() == 0){
                                        Results = mWifiManager.getScanResults();
                                    }
                                    for (ScanResult result : Results) {
                                        KLog.d(TAG,"wifi\u7ed3\u679c: " + result.SSID + "  RSSI:" + result.level + "  Time\uff1a" + System.currentTimeMillis());
                                        result.SSID.startsWith("eyenurse-box");
                                    }
                                }
                            });
                            break;
                        case WifiManager.WIFI_STATE_DISABLING:
                            break;
                        case WifiManager.WIFI_STATE_DISABLED:
                            break;
                    }
                    break;
                case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                    List<ScanResult> lResults = mWifiManager.getScanResults();
                    // Keep one result per SSID
                    wifiHashMap = new HashMap<>();
                    // The map is created again on each scan broadcast, so networks that
                    // disappeared drop out, and with a repeated SSID the later result wins.
                    // Example: results A at -40, B at -70 and A at -55 give two entries, A holding
                    // the -55 result and B, so the list shows two rows in the map's iteration
                    // order, not sorted by signal strength.
                    for (ScanResult result : lResults) {
                        KLog.d(TAG,"wifi\u7ed3\u679c: " + result.SSID + "  RSSI:" + result.level + "  Time\uff1a" + System.currentTimeMillis());
                        wifiHashMap.put(result.SSID, result);
                    }
                    // The list is emptied and refilled in place so the adapter, which holds this
                    // same list, sees the new rows when notified.
                    wifiList.clear();
                    for (String key : wifiHashMap.keySet()) {
                        wifiList.add(wifiHashMap.get(key));
                    }
                    mWifiListAdapter.notifyDataSetChanged();
                    break;
                case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:

                    break;
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    // A disconnect is only logged; nothing on screen changes.
                    NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                        KLog.i("myWifi", "wifi\u65ad\u5f00");

                    } else if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        // On connect the joined SSID is logged, ConstantValue.CONNECTING_WIFI_NAME
                        // is reset, the success sound plays, the spinner is stopped and hidden,
                        // and the list is redrawn.
                        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        ConstantValue.CONNECTING_WIFI_NAME = "-1";
                        KLog.i("myWifi", "\u8fde\u63a5\u5230\u7f51\u7edc " + wifiInfo.getSSID());
                        MediaUtil.getInstance(context).play(R.raw.connect_success);
                        objectAnimator.cancel();
                        iv_loading.setVisibility(View.GONE);
                        mWifiListAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }


}
