/*
 * Draws a map that finds the device's position, then refreshes nearby markers each time the camera
 * settles. The map calls activate, which checks the location permission and calls startLocation.
 * onLocationChanged uploads the fix, stops the client and moves the camera. Each settled camera
 * move goes to onCameraChangeFinish, which starts a reverse geocode. onRegeocodeSearched stores
 * the address and calls getMarkers, which posts the address and zoom level; the response is drawn
 * by addShop or addMarker. Marker taps zoom in a level or open a page or profile. IM messages
 * received while the fragment is resumed appear in a banner that hides after five seconds; tapping
 * it opens a chat. The flags isLoadingAround and isCompassRotating stop camera events from
 * starting new requests while a load or the compass animation is running.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.jmessage.android.uikit.chatting.ChatActivity;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.DataAnalyer;
import com.alterex.eye.aayanhushijigouban.model.FakePokeMsg;
import com.alterex.eye.aayanhushijigouban.model.MapUser;
import com.alterex.eye.aayanhushijigouban.model.MarkerViewCache;
import com.alterex.eye.aayanhushijigouban.model.SearchMapModel;
import com.alterex.eye.aayanhushijigouban.model.SearchSchoolModel;
import com.alterex.eye.aayanhushijigouban.model.trtc.ProfileManager;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.task.ImageLoadTask;
import com.alterex.eye.aayanhushijigouban.task.UploadPostionTask;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.CareUserInfoActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.ChatTimActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.MapUserActivit;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.cache.FileCache;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.List;
import java.util.Objects;

/**
 * One instance is the listener for map touches, marker taps, camera moves, the location source,
 * reverse geocoding and location fixes. setUpMap and startLocation register it with each source,
 * so every callback below shares this object's fields.
 */
public class MapFragment extends Fragment implements View.OnClickListener, AMap.OnMarkerClickListener, LocationSource, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, AMapLocationListener {

    /**
     * Log tag; the camera callbacks append "-----" to it to make their own tag.
     */
    private static final String TAG = "MapActivity";

    private MapView mapView;
    private View mRootView;
    private AMap aMap;
    /**
     * 搜一搜地图中心的地址
     */
    private String currentAddress;
    /**
     * Replaced with the data list of each accepted searchMap response in getMarkInfo.
     */
    private List<SearchMapModel.DataBean> mTotalUsers;
    private View redPoint;
    /**
     * 消息列表
     */
    private RelativeLayout rlMsgList;
    /**
     * 定位
     */
    private TextView locationTv;
    private ImageView compass;
    private LinearLayout llTopicJinshi, llTopicYanganse, llTopicHeiyanquan, llTopicZizhen;
    private TextView tvJinshiNum, tvYanganseNum, tvHeiyanquanNum, tvZizhenNum;

    private TextView msgContent, msgTitle;
    private ImageView msgAvatar;
    private View msgRl;

    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private OnLocationChangedListener mListener;
    /**
     * Set back to true on every successful location fix in onLocationChanged.
     */
    private boolean isFrist = true;
    /**
     * Filled by addMyMarker with this device's IM id, eye-state bucket and "lat,lng" string.
     */
    private MapUser.AroundUser myMarkerUer;
    private List<Conversation> covs;
    /**
     * Static, so the value outlives any one fragment instance. addMarker(AroundUser) lets
     * currentUser be drawn again even when a marker with the same name already exists.
     */
    private static MapUser.AroundUser currentUser, preCurrentUser;
    /**
     * True while a marker request is in flight. onCameraChangeFinish returns early while it is
     * set, so camera moves during a load start no new geocode. Both network callbacks set it back
     * to false.
     */
    private boolean isLoadingAround = false;
    private List<MapUser.AroundUser> preAroundUsers;

    /**
     * Posted five seconds after each IM message to hide the banner.
     */
    private Runnable hideMsgRunnable = new Runnable() {
        @Override
        public void run() {
            msgRl.setVisibility(View.GONE);
        }
    };

    /**
     * Shows the new-message banner and hides the message-list entry in its place.
     */
    private Runnable showMsgRunnable = new Runnable() {
        @Override
        public void run() {
            msgRl.setVisibility(View.VISIBLE);
            rlMsgList.setVisibility(View.INVISIBLE);

        }
    };
    /**
     * Created in setUpMap. Results of getFromLocationAsyn arrive in onRegeocodeSearched.
     */
    private GeocodeSearch geocoderSearch;
    /**
     * Set by getMarkers from preCameraPosition, then raised by onMarkerClick to the level it moves
     * to. onMarkerClick uses it to decide between zooming in and opening a page.
     */
    private float zoom;
    /**
     * Shows whether markers count per province, city or district; set in getMarkers.
     */
    private TextView mUnit;


    /**
     * MapView.onCreate must receive the saved state before init calls getMap, because MapView
     * relies on lifecycle calls being forwarded from its host.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_map, null);
        mapView = (MapView) mRootView.findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        init();

        // Uses the activity's own preferences. "hadShowTip" defaults to true, so the tip shows on
        // the first launch only, after which the flag is written as false.
        SharedPreferences preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        boolean isFirst = preferences.getBoolean("hadShowTip", true);
        if (isFirst) {
            mRootView.findViewById(R.id.map_tip).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.map_tip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setVisibility(View.GONE);
                }
            });
            preferences.edit().putBoolean("hadShowTip", false).apply();
        } else {
            mRootView.findViewById(R.id.map_tip).setVisibility(View.GONE);
        }
        // A touch listener is registered with an empty body, so map touches cause no action here.
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {

            }
        });
        return mRootView;
    }

    /**
     * The aMap null check runs setUpMap only once per map. onDestroy sets aMap to null, so a new
     * view sets it up again.
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }

        msgAvatar = (ImageView) mRootView.findViewById(R.id.map_ic_avatar);
        msgTitle = (TextView) mRootView.findViewById(R.id.tv_msg_title);
        msgContent = (TextView) mRootView.findViewById(R.id.tv_msg_content);
        mUnit = (TextView) mRootView.findViewById(R.id.unit);
        rlMsgList = (RelativeLayout) mRootView.findViewById(R.id.rl_msglist);
        msgRl = mRootView.findViewById(R.id.rl_newmsg);
        msgRl.setOnClickListener(this);
        rlMsgList.setOnClickListener(this);
        redPoint = mRootView.findViewById(R.id.red_point);
        locationTv = (TextView) mRootView.findViewById(R.id.tv_location);
        llTopicJinshi = (LinearLayout) mRootView.findViewById(R.id.ll_topic_jinshi);
        llTopicYanganse = (LinearLayout) mRootView.findViewById(R.id.ll_topic_yanganse);
        llTopicHeiyanquan = (LinearLayout) mRootView.findViewById(R.id.ll_topic_heiyanquan);
        llTopicZizhen = (LinearLayout) mRootView.findViewById(R.id.ll_topic_zizhen);
        tvJinshiNum = (TextView) mRootView.findViewById(R.id.tv_jinshi_num);
        tvYanganseNum = (TextView) mRootView.findViewById(R.id.tv_yanganse_num);
        tvHeiyanquanNum = (TextView) mRootView.findViewById(R.id.tv_heiyanquan_num);
        tvZizhenNum = (TextView) mRootView.findViewById(R.id.tv_zizhen_num);
        mRootView.findViewById(R.id.relocation).setOnClickListener(this);
        compass = mRootView.findViewById(R.id.compass);
        compass.setOnClickListener(this);
        llTopicJinshi.setOnClickListener(this);
        llTopicYanganse.setOnClickListener(this);
        llTopicHeiyanquan.setOnClickListener(this);
        llTopicZizhen.setOnClickListener(this);
    }

    /**
     * setLocationSource(this) together with setMyLocationEnabled(true) makes the map call
     * activate, which starts the location flow.
     */
    private void setUpMap() {
        // 设置marker监听
        aMap.setOnMarkerClickListener(this);
        // 设置定位监听
        aMap.setLocationSource(this);
        // onCameraChange turns the compass, and onCameraChangeFinish starts a reverse geocode of
        // the new center.
        aMap.setOnCameraChangeListener(this);
        // 设置默认定位按钮是否显示
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);

        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationEnabled(true);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        //不显示路况
        aMap.setTrafficEnabled(false);
        // 获取地理编码搜索对象
        geocoderSearch = new GeocodeSearch(getActivity());
        // 设置地理编码搜索监听
        geocoderSearch.setOnGeocodeSearchListener(this);

    }


    /**
     * JMessage delivers MessageEvent to onEventMainThread only while this receiver is registered.
     * Registration is removed in onPause, so the banner updates only while the fragment is
     * visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        JMessageClient.registerEventReceiver(this);
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        JMessageClient.unRegisterEventReceiver(this);
        mapView.onPause();
    }


    /**
     * MapView keeps its own state, so the bundle must be passed on to it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    /**
     * Markers are cleared and aMap is set to null. The network callbacks and marker builders check
     * aMap for null, so a response that arrives after this point draws nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        aMap.clear();
        aMap = null;
        mapView.onDestroy();
    }

    /**
     * 创建定位客户端并开始定位
     */
    private void startLocation() {
        // The client is built lazily and set up once. deactivate sets it to null, so the next call
        // builds a fresh client with the battery-saving option.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getContext());
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为低功耗定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
        }
        // Runs on every call, so the relocation button can restart a client that stopped after its
        // first fix.
        mlocationClient.startLocation();
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // onLocationChanged ignores fixes while this listener is null, so fixes only count between
        // activate and deactivate.
        mListener = listener;
        int checkPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {//权限不足
            // Request code 1 is matched in onRequestPermissionsResult, which starts location once
            // the permission is granted.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            startLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Only one permission is requested, so only the first result is checked. An empty
            // result array, as from a cancelled request, counts as a denial and shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//获得权限直接定位
                startLocation();
            } else {
                ToastUtil.show(getContext(), EApplication.getStringRes(R.string.open_location_service));
            }
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // The map calls this when the location layer goes away. The client is stopped and
        // destroyed, then set to null so startLocation builds a new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 自己的marker
     */
    private void addMyMarker(AMapLocation aMapLocation) {
        // Eye-use time in ms is divided into 30-minute buckets and capped at 3. For example, 75
        // minutes is 4,500,000 / 1,800,000, which gives 2 by integer division. Anything from two
        // hours on gives 4, which becomes 3.
        MapUser.AroundUser mdU = new MapUser.AroundUser();
        mdU.setName(EApplication.getInstance().getImid());
        int eyeTimeState = (int) (DataAnalyer.getEyeUseTime() / (1000 * 60 * 30));
        if (eyeTimeState > 3) {
            eyeTimeState = 3;
        }
        mdU.setEyeState(eyeTimeState);
        // Stored as "latitude,longitude".
        mdU.setLocation(aMapLocation.getLatitude() + "," + aMapLocation.getLongitude());
        myMarkerUer = mdU;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        LogUtil.e(TAG, "onLocationChanged:" + aMapLocation.toStr());
        // Fixes are handled only while the map has activated the source.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                // The position goes to the server as "lat,lng", then the client stops. Each
                // activation or relocation press therefore gives a single fix rather than
                // continuous tracking.
                isFrist = true;
                UploadPostionTask.uploadPosition(aMapLocation.getLatitude() + "," + aMapLocation.getLongitude());
                mlocationClient.stopLocation();
                // The animated zoom-20 move is followed at once by moveCamera below, which sets
                // the final view.
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), //中心点
                        20, //缩放级别
                        0,    //俯仰角0°~45°（垂直与地图时为0）
                        0  //偏航角 0~360° (正北方为0)
                )));
                // Four comma-joined parts become the "address" parameter in getMarkers. The
                // reverse geocode replaces it with six parts once the camera settles.
                currentAddress = aMapLocation.getProvince() + "," + aMapLocation.getCity() + "," + aMapLocation.getDistrict() + "," + aMapLocation.getStreet();
                LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                // mUserType starts as MAP_TYPE_NORMAL, so zoom 7 is used unless the type differs.
                if (mUserType == AMap.MAP_TYPE_NORMAL) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 7));
                } else {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 11));
                }
            } else {
                // Any non-zero error code is logged with its info, and the location label shows
                // the network error text.
                String errText = EApplication.getStringRes(R.string.location_error) + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                LogUtil.e("AmapErr", errText);
                locationTv.setText(R.string.net_location_error);
            }
        }
    }

    /**
     * Saved in onCameraChangeFinish. getMarkers reads its zoom when the geocode result returns.
     */
    private CameraPosition preCameraPosition = null;
    private boolean isFirstLoad = true;
    private int preDataType = 0;
    /**
     * Passed to MarkerViewCache to pick marker images, and sent as the "type" extra to
     * MapUserActivit.
     */
    private int mUserType = AMap.MAP_TYPE_NORMAL;

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        LogUtil.e(TAG + "-----", "onCameraChange：" + cameraPosition.zoom + "bearing" + cameraPosition.bearing);
        // The compass turns against the map bearing so it keeps pointing north. For example, a
        // bearing of 90 gives a rotation of 270.
        float rotationZ = 360 - cameraPosition.bearing;
        compass.setRotation(rotationZ);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // No new geocode starts while a marker load is running, when the target is flagged abroad,
        // or during the compass reset, which moves the camera on every animation frame.
        if (isLoadingAround) return;
        if (cameraPosition.isAbroad) return;
        if (isCompassRotating) return;

        // Searches within 200 m of the camera target in the AMAP coordinate system. The result
        // arrives asynchronously in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(
                cameraPosition.target.latitude, cameraPosition.target.longitude), 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);

        LogUtil.e(TAG + "-----", "onCameraChangeFinish：" + cameraPosition.zoom);
        // Saved after the query is sent, so getMarkers sees the camera position that led to this
        // geocode.
        preCameraPosition = cameraPosition;
    }


    /**
     * Reads the visible bounds, sets the unit label from the last settled zoom and posts the
     * current address with the zoom level. It returns early while the map is gone or the address
     * is empty.
     */
    private void getMarkers(LatLonPoint lat_lng) {
        if (aMap == null) return;
        LatLng northEast = aMap.getProjection().getVisibleRegion().latLngBounds.northeast;
        LatLng southWest = aMap.getProjection().getVisibleRegion().latLngBounds.southwest;
        LogUtil.e(TAG, "东北：" + northEast + "；西南：" + southWest);
        String center = currentAddress;
        if (TextUtils.isEmpty(center)) {
            return;
        }
        zoom = preCameraPosition.zoom;
        // Buckets: 5.4 gives province and 7.9 gives city. Zoom 8 or above, or below 3, falls
        // through to district.
        if (zoom >= 3 && zoom < 6) {
            mUnit.setText(R.string.unit_province);
        } else if (zoom >= 6 && zoom < 8) {
            mUnit.setText(R.string.unit_city);
        } else {
            mUnit.setText(R.string.unit_district);
        }
        // Stops when the visible region has no east-west width.
        if (northEast.longitude == southWest.longitude) {
            return;
        }
        String points = northEast.longitude + "," + northEast.latitude
                + ";" + southWest.longitude + "," + southWest.latitude;
        HttpParams params = new HttpParams();
        params.put("address", center);
        // The zoom is cut to an integer, so 7.9 is sent as "7".
        params.put("lv", String.valueOf((int) zoom));
        searchSchool(params);
    }

    /**
     * 搜一搜，地图模式
     */
    private void searchSchool(HttpParams params) {
        // Zoom gestures are turned off when the post is issued and back on once execute has
        // returned. isLoadingAround stays set until either callback runs.
        isLoadingAround = true;
        aMap.getUiSettings().setZoomGesturesEnabled(false);
        HttpManager.post(AppNetConfig.searchPartner).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                isLoadingAround = false;
            }

            @Override
            public void onSuccess(String s) {
                isLoadingAround = false;
                if (aMap == null) return;
                SearchSchoolModel model = new Gson().fromJson(s, SearchSchoolModel.class);
                // Only a response whose error field is "-1" replaces the markers. Any other value
                // leaves the current markers on the map.
                if ("-1".equals(model.getError())) {
                    aMap.clear();
                    if (model.getData() != null && model.getData().size() > 0)
                        for (SearchSchoolModel.DataBean dataBean : model.getData()) {
                            addShop(dataBean);
                        }
                }
            }
        });
        aMap.getUiSettings().setZoomGesturesEnabled(true);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        LogUtil.e(TAG, "点击Maker：" + marker.getTitle());
        Object object = marker.getObject();
        if (object instanceof SearchSchoolModel.DataBean) {
            SearchSchoolModel.DataBean item = (SearchSchoolModel.DataBean) object;
            String location = item.getLocation();
            // Marker locations are "longitude,latitude", so index 1 is the latitude and index 0
            // the longitude.
            String[] split = location.split(",");
            LatLng latLng = new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
            // Below zoom 10 a tap moves down one level: under 6 goes to 7, under 8 goes to 9, and
            // the rest goes to 10. The field zoom is updated to match, and a reverse geocode of
            // the marker then reloads the markers.
            if (zoom < 10) {
                if (zoom < 6) {
                    zoom = 7;
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 7));
                } else if (zoom < 8) {
                    zoom = 9;
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 9));
                } else {
                    zoom = 10;
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));
                }
                RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(Double.parseDouble(split[1]), Double.parseDouble(split[0])), 200, GeocodeSearch.AMAP);
                geocoderSearch.getFromLocationAsyn(query);
            } else {
                // At zoom 10 or more the item's link opens in WebPageShell without its title bar.
                // An empty link does nothing.
                String link = item.getLink();
                if (TextUtils.isEmpty(link)) return true;
                Intent intent = new Intent().setClass(Objects.requireNonNull(getContext()), WebPageShell.class);
                intent.putExtra("url", item.getLink());
                intent.putExtra("showTitleLayout", false);
                startActivity(intent);
            }
        }
        if (object instanceof SearchMapModel.DataBean) {
            SearchMapModel.DataBean item = (SearchMapModel.DataBean) object;
            // Below zoom 11 the tap only zooms to 11. At 11 or more, an amount of zero or less is
            // ignored and a non-numeric amount throws from parseInt. Otherwise MapUserActivit
            // opens with the address, center and map type.
            if (zoom < 11) {
                aMap.moveCamera(CameraUpdateFactory.zoomTo(11));
                return true;
            }
            if (Integer.parseInt(item.getAmount()) <= 0)
                return true;
            Intent intent = new Intent().setClass(Objects.requireNonNull(getContext()), MapUserActivit.class);
            intent.putExtra("address", item.getAddress());
            intent.putExtra("center", item.getLocation());
            intent.putExtra("type", "" + mUserType);
            startActivity(intent);
        }

        if (object instanceof MapUser.AroundUser) {
            // The marker bounces before the branch runs. Type 1 opens the user's link; any other
            // type opens CareUserInfoActivity, except for the signed-in user, who gets a toast.
            jumpPoint(marker);
            MapUser.AroundUser user = (MapUser.AroundUser) object;
            if (user.getType() == 1) {
                Intent intent = new Intent().setClass(Objects.requireNonNull(getContext()), WebPageShell.class);
                intent.putExtra("url", user.getLink());
                startActivity(intent);
            } else {
                String username = ProfileManager.getInstance().getUserId();
                if (username.equals(user.getName())) {
                    ToastUtil.show(getContext(), EApplication.getStringRes(R.string.self_tip));
                    return true;
                }
                Intent intent;
                intent = new Intent(getContext(), CareUserInfoActivity.class);
                intent.putExtra("eyeId", user.getEyeId());
                startActivity(intent);

            }

        }
        return true;
    }

    /**
     * The start point is the marker's screen position moved up 100 px and converted back to map
     * coordinates. The marker then falls to its real position over 1500 ms using a
     * BounceInterpolator.
     */
    public void jumpPoint(final Marker marker) {
        final LatLng markerLatlng = marker.getPosition();

        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = aMap.getProjection();
        Point markerPoint = proj.toScreenLocation(markerLatlng);
        markerPoint.offset(0, -100);
        final LatLng startLatLng = proj.fromScreenLocation(markerPoint);
        final long duration = 1500;
        final Interpolator interpolator = new BounceInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation(elapsed / (float) duration);
                // A linear blend: t = 0 puts the marker at the raised point and t = 1 at its real
                // position. At t = 0.5 it sits halfway.
                double lng = t * markerLatlng.longitude + (1 - t) * startLatLng.longitude;
                double lat = t * markerLatlng.latitude + (1 - t) * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                // The runnable posts itself every 10 ms until the interpolated t reaches 1.0.
                if (t < 1.0) {
                    handler.postDelayed(this, 10);
                }
            }
        });
    }

    /**
     * The one Intent aimed at WebPageShell is filled only by the four topic tiles. The compass,
     * relocation and banner cases do not use it.
     */
    @Override
    public void onClick(View view) {


        int vId = view.getId();
        Intent intent = new Intent();
        intent.setClass(getContext(), WebPageShell.class);
        switch (vId) {
            case R.id.compass:
                resetMapRotate();
                break;
            case R.id.ll_topic_jinshi:
                intent.putExtra("url", "https://m.vision-portal.example/wxaward/eye/index.php?r=inquiry/index&type=0&appversion=20170621");
                intent.putExtra("title", EApplication.getStringRes(R.string.shortsightedness1));
                startActivity(intent);
                break;
            case R.id.ll_topic_yanganse:
                intent.putExtra("url", "https://m.vision-portal.example/wxaward/eye/index.php?r=inquiry/index&type=1&appversion=20170621");
                intent.putExtra("title", EApplication.getStringRes(R.string.eye_aningeresting_text1));
                startActivity(intent);
                break;
            case R.id.ll_topic_heiyanquan:
                intent.putExtra("url", "https://m.vision-portal.example/wxaward/eye/index.php?r=inquiry/index&type=2&appversion=20170621");
                intent.putExtra("title", EApplication.getStringRes(R.string.black_eye));
                startActivity(intent);
                break;
            case R.id.ll_topic_zizhen:
                intent.putExtra("url", "https://m.vision-portal.example/wxaward/eye/index.php?r=inquiry/autognosis&appversion=20170621");
                intent.putExtra("title", EApplication.getStringRes(R.string.autognosis_text1));
                startActivity(intent);
                break;
            case R.id.relocation:
                // Location restarts only when there is no client or it has stopped, which
                // onLocationChanged does after each good fix. Otherwise the user is told a fix is
                // already in progress.
                if (mlocationClient == null || !mlocationClient.isStarted()) {
                    startLocation();
                    locationTv.setText(R.string.locationing);
                } else {
                    ToastUtil.show(getContext(), EApplication.getStringRes(R.string.location_reclick));
                }
                break;
            case R.id.rl_newmsg:
                // onEventMainThread stores the last received Message as the banner's tag.
                Object tag = view.getTag();
                if (tag != null) {
                    if (tag instanceof Message) {

                        Message msg = (Message) tag;
                        Intent chatIntent = new Intent(getContext(), ChatActivity.class);
                        try {
                            // A text message from the fixed sender id that starts with "poke"
                            // carries JSON after "poke=". The JSON names the user to chat with,
                            // and it opens in ChatActivity. Every other message opens
                            // ChatTimActivity with the sender's name and nickname. Any exception
                            // is swallowed and nothing opens.
                            if (msg.getContentType().equals(ContentType.text) && msg.getFromUser().getUserName().equals("220108") && ((TextContent) msg.getContent()).getText().startsWith("poke")) {
                                FakePokeMsg fakePokeMsg = JSON.parseObject(((TextContent) msg.getContent()).getText().replaceFirst("poke=", ""), FakePokeMsg.class);
                                chatIntent.putExtra("userName", fakePokeMsg.getUsername());
                                chatIntent.putExtra("nickname", EApplication.getStringRes(R.string.near_people));
                                chatIntent.setClass(getContext(), ChatActivity.class);
                                startActivity(chatIntent);
                                return;
                            }
                            chatIntent.putExtra("userName", ((Message) tag).getFromUser().getUserName());
                            chatIntent.putExtra("nickname", TextUtils.isEmpty(((Message) tag).getFromUser().getNickname()) ? EApplication.getStringRes(R.string.near_people) : ((Message) tag).getFromUser().getNickname());
                            chatIntent.setClass(getContext(), ChatTimActivity.class);
                            startActivity(chatIntent);
                        } catch (Exception e) {
                        }
                    }
                    // The banner is hidden after any tap with a tag, even when no chat could be
                    // opened.
                    msgRl.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
    }


    /**
     * True from the start of resetMapRotate until the animation reaches 0 or 360, so each frame's
     * camera move triggers no geocode.
     */
    private boolean isCompassRotating = false;

    private void resetMapRotate() {
        CameraPosition cameraPosition = aMap.getCameraPosition();
        ValueAnimator animator;
        // Turns the short way to north. A bearing of 90 animates down to 0, and 300 animates up to
        // 360.
        if (cameraPosition.bearing < 180) {
            animator = ValueAnimator.ofFloat(cameraPosition.bearing, 0);
        } else {
            animator = ValueAnimator.ofFloat(cameraPosition.bearing, 360);
        }
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // The end values only clear the flag and skip the final camera move; 0 and 360
                // both mean north.
                if (value == 0 || value == 360) {
                    isCompassRotating = false;
                    return;
                }
                CameraPosition cameraPosition = new CameraPosition.Builder(aMap.getCameraPosition()).bearing(value).build();
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        });
        isCompassRotating = true;
        animator.start();
    }

    /**
     * 获取marker
     */
    private void getMarkInfo(HttpParams params) {
        // Works like searchSchool, but posts to searchMap and parses SearchMapModel with
        // GsonTools. A null model or an error field other than "-1" leaves the markers as they
        // are. An accepted model clears the map, keeps its list in mTotalUsers and draws each
        // item.
        isLoadingAround = true;
        aMap.getUiSettings().setZoomGesturesEnabled(false);
        HttpManager.post(AppNetConfig.searchMap).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                isLoadingAround = false;
            }

            @Override
            public void onSuccess(String s) {
                // A response that arrives while the host activity is finishing is dropped before
                // the loading flag is reset.
                if (getActivity().isFinishing()) return;
                isLoadingAround = false;
                SearchMapModel model = GsonTools.changeGsonToBean(s, SearchMapModel.class);
                if (model != null && "-1".equals(model.getError())) {
                    aMap.clear();
                    mTotalUsers = model.getData();
                    if (mTotalUsers != null && mTotalUsers.size() > 0)
                        for (SearchMapModel.DataBean dataBean : mTotalUsers) {
                            addMarker(dataBean);
                        }

                }
            }
        });
        aMap.getUiSettings().setZoomGesturesEnabled(true);
    }

    private void printMarkCount() {
        // Logs how many markers are on screen.
        LogUtil.e("printMarkCount", "" + aMap.getMapScreenMarkers().size());
    }

    private void addCurrentUser() {
        // Draws the static currentUser again when one is set.
        if (currentUser != null) {
            addMarker(currentUser);
        }
    }

    /**
     * Removes the first on-screen marker whose attached object equals the user. A null user or
     * null map does nothing.
     */
    private void removeMark(MapUser.AroundUser user) {
        if (user == null || aMap == null) {
            return;
        }
        List<Marker> markers = aMap.getMapScreenMarkers();
        for (Marker marker : markers) {
            MapUser.AroundUser user1 = (MapUser.AroundUser) marker.getObject();
            if (user1.equals(user)) {
                marker.remove();
                break;
            }
        }
    }

    /**
     * Like removeMark, but matches by hashCode instead of equals.
     */
    private void removePreUser(MapUser.AroundUser user) {
        if (user == null) {
            return;
        }
        List<Marker> markers = aMap.getMapScreenMarkers();
        for (Marker marker : markers) {
            MapUser.AroundUser user1 = (MapUser.AroundUser) marker.getObject();
            if (user1.hashCode() == user.hashCode()) {
                LogUtil.e("HashCode", user.hashCode() + "");
                marker.remove();
                break;
            }
        }
    }

    /**
     * im消息回调
     */
    public void onEventMainThread(MessageEvent event) {
        // Called on the main thread for each IM message while the receiver is registered. The
        // sender and content type choose the title, text and avatar, and any exception is
        // swallowed.
        try {
            RequestOptions options = new RequestOptions().dontAnimate().placeholder(R.drawable.ic_head_empty).error(R.drawable.ic_head_empty).priority(Priority.HIGH);
            Message msg = event.getMessage();
            // The banner is made visible before the null check, so a null message leaves whatever
            // the banner showed before.
            rlMsgList.setVisibility(View.INVISIBLE);
            msgRl.setVisibility(View.VISIBLE);
            if (msg == null) return;
            if (msg.getFromID().equals("220108")) {
                // Custom content from the fixed sender only swaps the avatar for the news icon.
                // The title and text views are not updated in this branch.
                if (msg.getContentType().equals(ContentType.custom)) {
                    CustomContent customContent = (CustomContent) msg.getContent();
                    String title = customContent.getStringValue("title");
                    String desc = customContent.getStringValue("desc");
                    Glide.with(EApplication.getContext()).load(R.mipmap.ic_msg_news).apply(options).into(msgAvatar);
                } else if (msg.getContent() instanceof TextContent && ((TextContent) msg.getContent()).getText().startsWith("poke=")) {
                    msgTitle.setText(R.string.near_people);
                    // The text after "poke=" is JSON giving the avatar path, which is appended to
                    // the site host, and the text to show.
                    FakePokeMsg fakePokeMsg = JSON.parseObject(((TextContent) msg.getContent()).getText().replaceFirst("poke=", ""), FakePokeMsg.class);
                    String nickname = fakePokeMsg.getNickname();
                    String imgUrl = "https://m.vision-portal.example" + fakePokeMsg.getHeadimgurl();
                    String content = fakePokeMsg.getText();
                    msgContent.setText(content);
                    Glide.with(EApplication.getContext()).load(imgUrl).apply(options).into(msgAvatar);
                } else {
                    // Any other message from this sender is cast to TextContent and shown under
                    // the service title. A non-text message throws here and is swallowed.
                    msgTitle.setText(R.string.service_people);
                    String content = ((TextContent) msg.getContent()).getText();
                    msgContent.setText(content);
                    Glide.with(EApplication.getContext()).load(R.mipmap.ic_avatar_kf).apply(options).into(msgAvatar);
                }

            } else {
                // For other senders, the user's region field is used as the avatar path and
                // appended to the host.
                String url = "https://m.vision-portal.example" + msg.getFromUser().getRegion();
                Glide.with(EApplication.getContext()).load(url).apply(options).into(msgAvatar);
                msgTitle.setText(R.string.near_people);
                String content;
                // Text messages show their text. Video, image and voice show a fixed label, and
                // any other type shows the generic label.
                switch (msg.getContentType()) {
                    case text:
                        content = ((TextContent) msg.getContent()).getText();
                        break;
                    case video:
                        content = EApplication.getStringRes(R.string.video_old);
                        break;
                    case image:
                        content = EApplication.getStringRes(R.string.image1);
                        break;
                    case voice:
                        content = EApplication.getStringRes(R.string.voice);
                        break;
                    default:
                        content = EApplication.getStringRes(R.string.other_message);
                        break;
                }
                msgContent.setText(content);
            }
            // Hides the banner five seconds later. The tag keeps the message for the tap handler
            // in onClick.
            msgRl.postDelayed(hideMsgRunnable, 5000);
            msgRl.setTag(msg);
        } catch (Exception e) {

        }

    }

    /**
     * 判断该marker是否存在，避免出现多次的重复顶点
     */
    private boolean hasMarked(MapUser.TotalUser user) {
        // Matches by equals against each on-screen marker's attached object. A null user always
        // gives false.
        if (user == null) return false;
        List<Marker> markers = aMap.getMapScreenMarkers();
        for (Marker marker : markers) {
            if (user.equals(marker.getObject())) {
                LogUtil.e(TAG, " 不需要绘制的Marker");
                return true;
            }
        }
        return false;
    }

    private boolean hasMarked(MapUser.AroundUser user) {
        // Matches on-screen markers by user name with TextUtils.equals, so two null names count as
        // a match.
        if (user == null) return false;
        List<Marker> markers = aMap.getMapScreenMarkers();
        for (Marker marker : markers) {
            MapUser.AroundUser oUser = (MapUser.AroundUser) marker.getObject();
            if (TextUtils.equals(user.getName(), oUser.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 生成顶点
     */
    private void addMarker(SearchMapModel.DataBean currentUser) {
        // The bitmap comes from MarkerViewCache for this item and map type. Items with an empty
        // location, or an empty longitude or latitude part, get no marker.
        Bitmap bitmap = MarkerViewCache.getInstance().getBitmap(getContext(), currentUser, mUserType);
        //画Marker
        String location = currentUser.getLocation();
        if (TextUtils.isEmpty(location)) return;
        String[] split = location.split(",");
        if (TextUtils.isEmpty(split[1]) || TextUtils.isEmpty(split[0])) {
            return;
        }
        LatLng latLng = new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
        if (aMap != null) {
            Marker marker = aMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .draggable(false)
                    .title(EApplication.getStringRes(R.string.near_people)));
            marker.setObject(currentUser);
        }
        // The bitmap is recycled once the marker has been added, whether or not a map was present.
        bitmap.recycle();
    }


    private void addShop(SearchSchoolModel.DataBean dataBean) {
        // Same steps as addMarker(SearchMapModel.DataBean), for search-school items. The marker
        // keeps the DataBean so onMarkerClick can tell the two kinds apart.
        Bitmap bitmap = MarkerViewCache.getInstance().getBitmap(getContext(), dataBean, mUserType);
        //画Marker
        String location = dataBean.getLocation();
        if (TextUtils.isEmpty(location)) return;
        String[] split = location.split(",");
        if (TextUtils.isEmpty(split[1]) || TextUtils.isEmpty(split[0])) {
            return;
        }
        LatLng latLng = new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
        if (aMap != null) {
            Marker marker = aMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .draggable(false)
                    .title(EApplication.getStringRes(R.string.near_people)));
            marker.setObject(dataBean);
        }

        bitmap.recycle();
    }


    private void addMarker(MapUser.AroundUser curUser) {
        // A user already drawn under the same name is skipped, unless it equals the static
        // currentUser, which may be drawn again.
        if (!curUser.equals(currentUser) && hasMarked(curUser)) {
            return;
        }
        // The avatar URL is the site host plus the user's headimgurl. The file cache is checked
        // first, and a cache miss falls back to the default bitmap from MarkerViewCache.
        String url = "https://m.vision-portal.example" + curUser.getHeadimgurl();
        Bitmap bitmap = MarkerViewCache.getInstance().getBitmap(getContext(), curUser);
        // 没有缓存头像时，需要异步加载后再替换图标
        boolean hasAdd = false;
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);

        FileCache instance = FileCache.createInstance(EApplication.getContext());
        // When cached bytes decode to a bitmap, the marker icon is built from the item_map_user
        // view holding that avatar and an eye-state label.
        byte[] bytes = instance.getInstance().loadFile(url);
        Bitmap bitmap1 = null;
        if (bytes != null && bytes.length > 0) {
            bitmap1 = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        if (bitmap1 != null) {
            View view = View.inflate(getContext(), R.layout.item_map_user, null);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_icon);
            ImageView ivL = (ImageView) view.findViewById(R.id.iv_level);
            iv.setVisibility(View.VISIBLE);
            ivL.setVisibility(View.VISIBLE);
            iv.setImageBitmap(bitmap1);
            // Eye states 0 to 3 map to four label images. Any other value leaves the layout's
            // default label.
            switch (curUser.getEyeState()) {
                case 0:
                    ivL.setImageResource(R.mipmap.maker_label_01);
                    break;
                case 1:
                    ivL.setImageResource(R.mipmap.maker_label_02);
                    break;
                case 2:
                    ivL.setImageResource(R.mipmap.maker_label_03);
                    break;
                case 3:
                    ivL.setImageResource(R.mipmap.maker_label_04);
                    break;
            }
            descriptor = BitmapDescriptorFactory.fromView(view);
        } else {
            // Marks the icon as a placeholder that the async load below should replace.
            hasAdd = true;
        }
        String location = curUser.getLocation();
        if (TextUtils.isEmpty(location)) return;
        String[] split = location.split(",");
        if (TextUtils.isEmpty(split[1]) || TextUtils.isEmpty(split[0])) {
            return;
        }
        LatLng latLng = new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
        if (aMap == null) return;
        Marker marker = aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(descriptor)
                .draggable(false)
                .title(EApplication.getStringRes(R.string.near_people)));
        // The attached user lets onMarkerClick and the hasMarked and removeMark checks identify
        // this marker later.
        marker.setObject(curUser);

        bitmap.recycle();
        if (bitmap1 != null) {
            bitmap1.recycle();
        }

        // Only a placeholder icon with a real avatar path triggers loading. A path that adds
        // nothing to the host prefix is not fetched.
        if (hasAdd && !"https://m.vision-portal.example".equals(url)) {
            // Runs on the shared thread pool. When the avatar arrives, the same view is built and
            // the marker's icon is swapped in place.
            new ImageLoadTask(EApplication.getInstance(), new ImageLoadTask.SetImage() {
                @Override
                public void onFinishedLoadImage(Bitmap bitmap) {
                    if (bitmap != null) {
                        View view = View.inflate(getContext(), R.layout.item_map_user, null);
                        ImageView iv = (ImageView) view.findViewById(R.id.iv_icon);

                        ImageView ivL = (ImageView) view.findViewById(R.id.iv_level);
                        iv.setVisibility(View.VISIBLE);
                        iv.setImageBitmap(bitmap);
                        ivL.setVisibility(View.VISIBLE);
                        switch (curUser.getEyeState()) {
                            case 0:
                                ivL.setImageResource(R.mipmap.maker_label_01);
                                break;
                            case 1:
                                ivL.setImageResource(R.mipmap.maker_label_02);
                                break;
                            case 2:
                                ivL.setImageResource(R.mipmap.maker_label_03);
                                break;
                            case 3:
                                ivL.setImageResource(R.mipmap.maker_label_04);
                                break;
                        }
                        marker.setIcon(BitmapDescriptorFactory.fromView(view));
                        bitmap.recycle();
                    }
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        }
    }

    /**
     * True when the app's IM id equals the user's name. Any exception, such as a null id, gives
     * false.
     */
    private boolean isCurrentUser(MapUser.AroundUser user) {
        try {
            return EApplication.getInstance().getImid().equals(user.getName());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Shares a fixed page with fixed title and text. Scene 1 posts to the WeChat timeline, and any
     * other value to a chat session.
     */
    public void onShare(Integer scene) {
        String title = EApplication.getStringRes(R.string.share_title_1);
        String msg = EApplication.getStringRes(R.string.share_msg_1);
        String url = "https://m.vision-portal.example/wxaward/eye/index.php?r=eye/lookshare";
        share2WX(title, msg, null, url, scene);

    }

    /**
     * Does nothing but show a toast if WeChat is not installed. A null bitmap falls back to the
     * app's share icon as the thumbnail.
     */
    protected void share2WX(String title, String description, Bitmap bitmap, String webpageUrl, int scene) {
        if (!EApplication.iwxapi.isWXAppInstalled()) {
            String msg = EApplication.getStringRes(R.string.unInstall_wx_tip);
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.setThumbImage(bitmap == null ? BitmapFactory.decodeResource(getResources(), R.drawable.icon_share) : bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in ms is the transaction id, which ties the SDK's response back to this
        // request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        EApplication.iwxapi.sendReq(req);
    }


    /**
     * 1000 is the AMap search success code. Other codes are ignored, so markers do not refresh. On
     * success a six-part comma-joined address is stored for getMarkers, and the label shows the
     * formatted address.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        if (i == 1000) {
            RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
            currentAddress = address.getProvince() + "," + address.getCity() + "," + address.getDistrict() + "," + address.getTownship() + "," + address.getNeighborhood() + "," + address.getBuilding();
            locationTv.setText(address.getFormatAddress());
            getMarkers(regeocodeResult.getRegeocodeQuery().getPoint());
        }
    }

    /**
     * Only reverse geocoding is requested in this class, so forward results need no handling.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    /**
     * Compares the display's real size with the size available to the app. Any extra height or
     * width means a navigation bar takes space. For example, a real 1080x2340 against an app
     * 1080x2210 gives 130 > 0, so true. Below API 17 the real metrics stay zero, so the result is
     * always false.
     */
    public static boolean isNavigationBarExist(@NonNull Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(displayMetrics);
        }
        int height1 = displayMetrics.heightPixels;
        int width1 = displayMetrics.widthPixels;

        DisplayMetrics displayMetrics2 = new DisplayMetrics();
        display.getMetrics(displayMetrics2);
        int height2 = displayMetrics2.heightPixels;
        int width2 = displayMetrics2.widthPixels;

        return (width1 - width2 > 0) || (height1 - height2 > 0);
    }

    private void getAroundUsers(HttpParams params) {
    }
}
