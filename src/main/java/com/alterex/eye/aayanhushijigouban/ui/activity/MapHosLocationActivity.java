/*
 * Shows a map with the user's live position and a destination marker built from intent extras,
 * draws a driving route between them, and hands off to an external navigation app. onCreate reads
 * the extras, turns on location updates whose callback keeps latLngNow current, sets latLngDes
 * from the extras, and after 3 seconds asks RouteSearch for a driving route. onDriveRouteSearched
 * draws that route. The first location fix frames both points in the camera once. The drive-to
 * button draws the route on its first tap and launches navigation on later taps.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MapHosLocationActivity extends BaseActivity implements View.OnClickListener, RouteSearch.OnRouteSearchListener, AMap.OnMyLocationChangeListener {
    /**
     * Taken from mMapView only after mMapView.onCreate has run; locationPoint, destinationPoint
     * and the route drawing all need it.
     */
    private AMap aMap;
    private MapView mMapView = null;
    /**
     * latLngDes is set only when both coordinate extras are non-empty; latLngNow is replaced on
     * every location callback.
     */
    private LatLng latLngDes, latLngNow;

    /**
     * isAllPointsCenter makes the camera framing happen once; isDrivingLineShowing switches the
     * button from drawing the route to starting navigation.
     */
    private boolean isAllPointsCenter = false, isDrivingLineShowing=false;
    private TextView tv_driveto;
    private String desLat,desLon,desPhone,desName,desAddress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_hos_location);
        // Must run first because it assigns mMapView, which the map lifecycle calls below use.
        initViews();
        desLat = getIntent().getStringExtra("desLat");
        desLon = getIntent().getStringExtra("desLon");
        desPhone = getIntent().getStringExtra("desPhone");
        desName = getIntent().getStringExtra("desName");
        desAddress = getIntent().getStringExtra("desAddress");
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        //我标记位置️
        locationPoint();
        //医院标记️️️
        destinationPoint();
        // The 3000 ms delay gives the location callback time to set latLngNow; if no fix has
        // arrived by then, initDriveLine returns without drawing, and the route appears only after
        // the button is tapped.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //路线
                initDriveLine();
            }
        },3000);
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title)).setText("位置");
        tv_driveto = findViewById(R.id.tv_driveto);
        tv_driveto.setOnClickListener(this);
        mMapView = findViewById(R.id.map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_contact:
                appCallTel(desPhone);
                break;
            case R.id.tv_driveto:
                // The first tap draws the route and relabels the button; every later tap goes to
                // the external navigation apps.
                if (isDrivingLineShowing){
                    jumpToNavGdOrBd();
                } else {
                    initDriveLine();
                    isDrivingLineShowing = true;
                    tv_driveto.setText("开始导航");
                }
                break;
        }
    }

    /**
     * A new RouteSearch is made on each call and this activity receives its result. The
     * destination is checked before the location, so a missing destination always shows the toast,
     * while a missing fix returns silently.
     */
    private void initDriveLine() {
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        if (latLngDes != null) {
            //当前位置尚未定位到时无法规划路线
            if (latLngNow == null) {
                return;
            }
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    new LatLonPoint(latLngNow.latitude, latLngNow.longitude),
                    new LatLonPoint(latLngDes.latitude, latLngDes.longitude)
            );
            // Uses the default driving strategy with no pass points, no avoid areas and an empty
            // avoid-road value.
            RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null, null, "");
            routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
        } else {
            ToastUtil.show("该医院无位置信息");
        }
    }

    private void destinationPoint() {
        // The extras must be decimal text such as "31.23"; parseDouble throws on anything else.
        if (desLat != null && desLon != null && !"".equals(desLat) && !"".equals(desLon)) {
            latLngDes = new LatLng(Double.parseDouble(desLat), Double.parseDouble(desLon));
            //添加目的地标记
            MarkerOptions options = new MarkerOptions();
            options.position(latLngDes);
            options.title(desName == null ? "未知" : desName);
            options.snippet(desAddress != null ? desAddress : "");
            // showInfoWindow opens the title and address popup straight away, without a tap on the
            // marker.
            aMap.addMarker(options).showInfoWindow();
        }
    }

    /**
     * 标记我的位置️
     */
    private void locationPoint() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Location updates are requested every 2000 ms; each one reaches onMyLocationChange
        // through the listener set below.
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(2);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMyLocationChangeListener(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mMapView.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        Log.e("test", "onDriveRouteSearched: " + i);
        // A non-success code or a result without paths leaves the map unchanged.
        if (i != AMapException.CODE_AMAP_SUCCESS || driveRouteResult == null || driveRouteResult.getPaths() == null) {
            return;
        }
        List<DrivePath> paths = driveRouteResult.getPaths();
        // Points from every step of every returned path go into one list, so several paths would
        // be joined end to end into a single line.
        List<LatLng> llPoints = new ArrayList<>();
        for (DrivePath drivePath : paths) {
            List<DriveStep> steps = drivePath.getSteps();
            for (DriveStep step : steps) {
                List<LatLonPoint> polyline = step.getPolyline();
                for (LatLonPoint llPoint : polyline) {
                    llPoints.add(new LatLng(llPoint.getLatitude(), llPoint.getLongitude()));
                }
            }
        }
        aMap.addPolyline(new PolylineOptions().addAll(llPoints).setDottedLine(true).width(20).color(Color.argb(255, 255, 0, 0)));
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onMyLocationChange(Location location) {
        Log.e("test", location.getLatitude() + "  " + location.getLongitude());
        latLngNow = new LatLng(location.getLatitude(), location.getLongitude());
        // Framing needs the destination; if the extras had no coordinates it never happens.
        if (!isAllPointsCenter && latLngNow != null && latLngDes != null) {
            setPointsCenter();
        }
    }

    /**
     * 设置中心点和缩放比例
     */
    private void setPointsCenter() {
        // The flag is set before animating so that later fixes, every 2 seconds, do not move the
        // camera again.
        isAllPointsCenter = true;
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(latLngNow).include(latLngDes).build();
        aMap.animateCamera(CameraUpdateFactory
                .newLatLngBounds(bounds, 50));

    }

    private void jumpToNavGdOrBd() {
        // If the first app is installed but building the intent or starting it throws, the second
        // app is tried instead.
        if (isInstallApk("com.autonavi.minimap")){//如果安装了高德地图
            try {
                // The URI carries the destination's address as the point name and the raw latitude
                // and longitude extras.
                Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=" + "" +
                        "&poiname=" + desAddress + "&lat=" + desLat + "&lon=" + desLon + "&dev=" + 0);
                startActivity(intent);
            } catch (Exception e) {
                tryBdMapNav();
            }
        } else {
            tryBdMapNav();
        }
    }

    /**
     * 跳转百度地图导航
     *
     */
    private void tryBdMapNav(){
        // If this package is missing too, nothing happens and no message is shown.
        if (isInstallApk("com.baidu.BaiduMap")) {//如果安装了百度地图
            Intent intent;
            try {
                intent = Intent.getIntent("intent://map/direction?" +
                        "destination=latlng:"+desLat+","+desLon+"|name:"+desAddress+      //终点
                        "&mode=driving"          //导航路线方式
                        + "&region=" +
                        "&src=#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scans all installed packages and compares package names exactly; the scan runs on each
     * navigation tap.
     */
    private boolean isInstallApk(String apkName) {
        PackageManager pm = getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equals(apkName)) {
                return true;
            }
        }
        return false;
    }
}
