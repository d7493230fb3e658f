/*
 * Scans for Bluetooth LE devices, lists them, and connects to the one the user taps; nothing
 * connects automatically. onCreate must call initViews, initDatas and startFunctions in that
 * order. The views have to exist before the adapter is attached and the location banner is
 * toggled, and searchRequest has to be built before any scan starts. initDatas reads "pcType" from
 * the "data" preferences to pick a device-name prefix filter. startFunctions either asks the user
 * to turn on GPS or starts scanning. Accepted results are added to list, de-duplicated by address
 * through map. A successful connection stores the address in ConstantValue.bluetoothAddress and
 * finishes the activity. Returning from location settings reruns startFunctions.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.BluetoothAdapter;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.MyBlueToothUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专门连接指定类型开发商的设备，只是用户主动选择，不可能自动连接
 */
public class BlueToothSpecialActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 要扫描的蓝牙设备名称的前缀，做为区分
     */
    private String bleDeviceNamePart = "";
    private RecyclerView rc_bluetooth;
    private TextView tv_rescan;
    /**
     * This list is handed to the adapter, and item clicks index into it by position. scanBle only
     * ever appends to it.
     */
    private List<SearchResult> list = new ArrayList<SearchResult>();
    //连接设备的显示列表
    private BluetoothAdapter adapter;
    //已发现设备的地址，用于去重
    private Map<String, String> map;
    /**
     * Created lazily, and only on the path for devices below Android 12 at API 23 or higher.
     */
    private LocationManager lm;
    private TextView tv_open_location;
    private LinearLayout ll_open_location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The returned instance is not kept; the later search and connect calls fetch it again
        // through getInstance().
        MyBlueToothUtil.getInstance();
        setContentView(R.layout.activity_blue_tooth_special);

        initViews();
        initDatas();
        startFunctions();
    }

    /**
     * Set in initDatas and read by every scanBle call. All four branches build the same request,
     * three LE scans of 3000 ms each, so they differ only in bleDeviceNamePart.
     */
    private SearchRequest searchRequest;

    /**
     * There are three cases. Android 12 and up scans at once. API 23 and up checks the GPS
     * provider first. Anything older scans at once. In every case that scans, the banner is
     * hidden.
     */
    private void startFunctions() {
        //android12+不需要开启GPS定位权限了
        if (APPUtil.isAndroid12()) {
            ll_open_location.setVisibility(View.GONE);
            permissionGet();
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                if (lm == null) {
                    lm = (LocationManager) this.getSystemService(this.LOCATION_SERVICE);
                }

                // With GPS off, the banner is shown and no scan runs until the user comes back
                // from the settings screen.
                if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    ll_open_location.setVisibility(View.VISIBLE);
                } else {
                    ll_open_location.setVisibility(View.GONE);
                    permissionGet();
                }
            } else {
                ll_open_location.setVisibility(View.GONE);
                permissionGet();
            }
        }

    }

    private void initDatas() {
        //这里获取蓝牙设备的类型的标识
        SharedPreferences prf=getSharedPreferences("data", MODE_PRIVATE);
        // A missing key yields "", which falls to the last branch and leaves the prefix empty, so
        // every named device is listed.
        String deviceStr=prf.getString("pcType","");
        // "huimouVS666" limits the list to names starting with "VS". "weiqingVST" sets no prefix,
        // so it behaves like the default.
        if (deviceStr.equals("huimouVS666")) {
            bleDeviceNamePart = "VS";
            //根据不同的平台去设置搜寻蓝牙的条件
            searchRequest = new SearchRequest.Builder()
                    .searchBluetoothLeDevice(3000, 3)   // 先扫BLE设备3次，每次3s
                    .build();
        } else if (deviceStr.equals("weiqingVST")) {
            searchRequest = new SearchRequest.Builder()
                    .searchBluetoothLeDevice(3000, 3)   // 先扫BLE设备3次，每次3s
                    .build();
        } else if (deviceStr.equals("LSJ_IVAC_6000")) {
            bleDeviceNamePart = "LSJ";
            searchRequest = new SearchRequest.Builder()
                    .searchBluetoothLeDevice(3000, 3)   // 先扫BLE设备3次，每次3s
                    .build();
        } else {
            searchRequest = new SearchRequest.Builder()
                    .searchBluetoothLeDevice(3000, 3)   // 先扫BLE设备3次，每次3s
                    .build();
        }

        //点击列表项连接对应的蓝牙设备
        adapter = new BluetoothAdapter(this, list);
        adapter.setOnItemClickListener(new BluetoothAdapter.OnRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // This guards against a click arriving while the list is still empty.
                if (list == null || list.size() <= 0) return;
                mLocalLoadingDialog.show();
                final SearchResult device = list.get(position);
                MyBlueToothUtil.getInstance().connect(device.getAddress(), new BleConnectResponse() {
                    @Override
                    public void onResponse(int code, BleGattProfile profile) {
                        // Code 0 means connected. The address is kept in a static field so other
                        // screens can reach the device, and the activity closes.
                        if (code == 0) {
                            ConstantValue.bluetoothAddress = device.getAddress();
                            ToastUtil.show("连接成功");
                            mLocalLoadingDialog.dismiss();
                            finish();

                        } else {
                            // Any non-zero code dismisses the dialog and keeps the list open so
                            // the user can tap again.
                            mLocalLoadingDialog.dismiss();
                            ToastUtil.show("信号弱或蓝牙被占用，请检查后重试");
                        }
                    }
                });
            }
        });
        LinearLayoutManager lln = new LinearLayoutManager(this);
        lln.setOrientation(LinearLayoutManager.VERTICAL);
        rc_bluetooth.setLayoutManager(lln);
        rc_bluetooth.setAdapter(adapter);
    }

    /**
     * This currently goes straight to scanning, with no runtime location-permission request.
     */
    private void permissionGet() {
        //直接扫描，不再动态申请定位权限
        scanBle();
    }

    /**
     * 权限初始化
     */
    private void permissionInit() {
        // Requests coarse and fine location at runtime on API 23 and up. A grant starts the scan.
        // A denial shows a settings dialog if the permission is permanently denied, and otherwise
        // a toast.
        if (Build.VERSION.SDK_INT >= 23) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            //如果被永久拒绝,弹出dialog
                            if (AndPermission.hasAlwaysDeniedPermission(BlueToothSpecialActivity.this, permissions)) {
                                PermissionManager.getInstance().showSettingDialog(BlueToothSpecialActivity.this, permissions);
                            } else {
                                //否则提示不开启权限无法连接设备
                                ToastUtil.show("不开启权限无法连接设备");
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            //获取所有的蓝牙设备
                            scanBle();
                        }
                    })
                    .start();
        } else {
            //获取所有的蓝牙设备
            scanBle();
        }
    }

    /**
     * 蓝牙扫描
     */
    private void scanBle() {
        // The dialog is dismissed on the first accepted device, or when the search stops if none
        // matched.
        mLocalLoadingDialog.show();

        // A fresh map for each scan, so de-duplication only applies within one scan.
        map = new HashMap<String, String>();
        MyBlueToothUtil.getInstance().search(searchRequest, new SearchResponse() {
            @Override
            public void onSearchStarted() {
            }

            @Override
            public void onDeviceFounded(SearchResult device) {
                // The scanner can report the same device more than once during a scan, so repeat
                // addresses are only logged.
                if (map.containsKey(device.getAddress())) {
                    Log.e("已经包括了", "已经包括了:" + device.getAddress() + "," + device.getName());
                } else {
                    //设置了bleDeviceNamePart时只显示名称以其开头的设备
                    if ("".equals(bleDeviceNamePart)) {
                        //没有名称的设备不显示
                        if (!"NULL".equals(device.getName())) {
                            map.put(device.getAddress(), device.getName());
                            list.add(device);
                            adapter.notifyDataSetChanged();
                            mLocalLoadingDialog.dismiss();
                        }
                    } else {
                        // Example: with the prefix "LSJ", a device named "LSJ_01" is added and one
                        // named "VS666" is skipped.
                        if (device.getName().startsWith(bleDeviceNamePart)) {
                            map.put(device.getAddress(), device.getName());
                            list.add(device);
                            adapter.notifyDataSetChanged();
                            mLocalLoadingDialog.dismiss();
                        }
                    }

                }
            }

            @Override
            public void onSearchStopped() {
                //没有扫描到设备时显示重新扫描
                if (list == null || list.size() == 0) {
                    // The rescan button appears only when no device has been accepted at all.
                    // Tapping it hides the button and scans again.
                    tv_rescan.setVisibility(View.VISIBLE);
                }
                mLocalLoadingDialog.dismiss();
            }

            @Override
            public void onSearchCanceled() {
            }
        });
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("连接蓝牙设备");
        rc_bluetooth = (RecyclerView) findViewById(R.id.rc_bluetooth);
        tv_rescan = (TextView) findViewById(R.id.tv_rescan);
        tv_rescan.setOnClickListener(this);

        ll_open_location = (LinearLayout) findViewById(R.id.ll_open_location);
        tv_open_location = (TextView) findViewById(R.id.tv_open_location);
        tv_open_location.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // These are the three clickable views registered in initViews.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_rescan:
                tv_rescan.setVisibility(View.GONE);
                permissionGet();
                break;
            case R.id.tv_open_location:
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Request code 0 is what onActivityResult matches to recheck GPS on return.
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //从定位设置页返回后重新检查
        switch (requestCode) {
            // The result code is ignored, because startFunctions reads the GPS state itself and
            // shows the banner again if it is still off.
            case 0:
                startFunctions();
                break;

            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
