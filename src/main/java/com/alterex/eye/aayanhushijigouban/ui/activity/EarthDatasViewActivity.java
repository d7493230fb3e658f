/*
 * Shows a tag cloud of placeholder labels and, once fine location permission is held, listens for
 * GPS location updates and logs each fix. Without the permission, a confirm dialog leads to a
 * runtime request. A grant starts the updates, a permanent denial opens a settings dialog, and any
 * other denial shows a toast. The listener is kept in a field so onDestroy can unregister it from
 * the LocationManager.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.TextTagAdapter;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.moxun.tagcloudlib.view.TagCloudView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

public class EarthDatasViewActivity extends BaseActivity {

    private TagCloudView tcv_datas;
    private ArrayList<String> datas = new ArrayList<>();
    private TextTagAdapter textTagsAdapter;
    private int gpscount;
    /**
     * Set only when updates are requested; while it is null, onDestroy has nothing to remove.
     */
    private LocationListener locationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earth_datas_view);
        initView();
        initDatas();
        // Location updates start here through checkPermisions, which asks for permission first.
        // requestLocationUpdates needs location permission already granted, or the platform throws
        // a SecurityException.
        checkPermisions("需要开启定位权限才能监测GPS信号");
    }

    private void initView() {
        tcv_datas = (TagCloudView) findViewById(R.id.tcv_datas);
    }

    private void initDatas() {
        // The labels are the prefix followed by 0 through 19, giving the adapter twenty entries.
        for (int i=0;i<20;i++){
            datas.add("北京"+i);
        }
        textTagsAdapter = new TextTagAdapter(datas);
        tcv_datas.setAdapter(textTagsAdapter);
    }

    private void checkPermisions(String message) {
        //检测定位权限 没有， 申请
        if(!AndPermission.hasPermissions(EarthDatasViewActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)){
            // No dialog is built once the activity is finishing, so nothing is requested in that
            // case.
            if (!isFinishing()) {
                Dialog dialog = DialogManager
                        .generalYesOrNoDialogContentLeft(this, new DialogManager.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                openPermission();
                            }
                        }, "温馨提示",
                                message,
                                "马上开启", "暂不开启");
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        }else {
            // Permission is already held, so updates start without asking.
            getGpsStrenth();
        }
    }

    // 申请定位权限
    private void openPermission() {
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // True when the user chose not to be asked again, in which case a runtime
                        // request would not appear; the settings dialog lets them grant it by hand
                        // instead.
                        if (AndPermission.hasAlwaysDeniedPermission(EarthDatasViewActivity.this, data)) {
                            // 进入设置页面自己手动打开
                            PermissionManager.getInstance()
                                    .showSettingDialog(EarthDatasViewActivity.this, data);

                        } else {
                            ToastUtil.show("不开启权限无法监测");
                        }
                    }
                })
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // Updates start only after the grant, which keeps requestLocationUpdates
                        // from running without permission.
                        getGpsStrenth();
                    }
                }).start();
    }

    // 监听GPS定位更新
    private void getGpsStrenth() {
        //获取地理位置管理器
        LocationManager locationManager =(LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        //开始监测
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1,
                locationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        // Each fix is only logged; nothing on the screen changes.
                        Log.e("test",location.toString());

                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                    }

                    @Override
                    public void onProviderEnabled(String provider) {

                    }

                    @Override
                    public void onProviderDisabled(String provider) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Updates are removed before super.onDestroy, so no further callbacks reach this listener
        // after teardown.
        if (locationListener != null) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        }
        super.onDestroy();
    }
}
