/*
 * Shows the user's area with four topic entries, a share button and a first-run tip. Its labels
 * and share button depend on the "userType" intent extra, which defaults to 1. onCreate reads that
 * extra before init and changeView, because both of them branch on mUserType. onClick routes
 * clicks by view id to the back arrow, the compass, the share dialog, or one of four topic rows
 * that open WebPageShell with a page address and a title. getMarkInfo posts search parameters to
 * the searchMap endpoint and passes each returned entry to addMarker, with isLoadingAround marking
 * a request in flight.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.MapUser;
import com.alterex.eye.aayanhushijigouban.model.SearchMapModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ShareDialog;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.List;

public class MapActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "MapActivity";

    private ImageView compass;

    private LinearLayout llTopicJinshi;
    private LinearLayout llTopicYanganse;
    private LinearLayout llTopicHeiyanquan;
    private LinearLayout llTopicZizhen;
    private TextView tvJinshiNum;
    private TextView tvYanganseNum;
    private TextView tvHeiyanquanNum;
    private TextView tvZizhenNum;

    private float zoom;
    private TextView mNearUser;
    private TextView mUnit;

    /**
     * These are static, so the current and previous user outlive any single activity instance and
     * are shared by every MapActivity. addCurrentUser reads currentUser from here.
     */
    private static MapUser.AroundUser currentUser;
    private static MapUser.AroundUser preCurrentUser;
    private boolean isFrist = true;
    private RelativeLayout mShareIv;

    private View msgRl;
    private ImageView msgAvatar;
    private TextView msgTitle;
    private TextView msgContent;

    /**
     * getMarkInfo sets this to true when it posts a request. It is cleared on error, and on a
     * success that arrives while the activity is still open; a success after finish leaves it
     * true.
     */
    private boolean isLoadingAround = false;

    /**
     * GONE hides the new-message row and also gives up its layout space.
     */
    private Runnable hideMsgTask = new Runnable() {
        @Override
        public void run() {
            msgRl.setVisibility(View.GONE);
        }
    };

    /**
     * The message list is hidden with INVISIBLE rather than GONE, so it keeps its space and the
     * surrounding layout does not shift.
     */
    private Runnable showMsgTask = new Runnable() {
        @Override
        public void run() {
            msgRl.setVisibility(View.VISIBLE);
            rlMsgList.setVisibility(View.INVISIBLE);
        }
    };

    private boolean isFirstLoad = true;
    private int preDataType = 0;
    private RelativeLayout rlMsgList;
    /**
     * This stays 1 unless the launching intent sets it. A value of 1 gives the shop label and a
     * visible share button, 0 hides the share button, and any other value gives the nearby label
     * with the share button shown.
     */
    private int mUserType = 1;
    private View redPoint;

    /**
     * No extras are added, so the screen opens with mUserType 1 and isFromNotification false.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, MapActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除窗口背景。
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_map);
        BarTextColorUtils.StatusBarLightMode(this);
        // This is read before init and changeView because both of them branch on it.
        mUserType = getIntent().getIntExtra("userType",1);
        init();

        // getPreferences is private to this activity, so the tip flag is kept apart from other
        // screens. The flag defaults to true, so the tip shows only on the first visit. Writing
        // false immediately means the tip will not return even if the user never taps it.
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        if (preferences.getBoolean("hadShowTip",true)){
            findViewById(R.id.map_tip).setVisibility(View.VISIBLE);
            // Tapping the tip hides only the tip view itself.
            findViewById(R.id.map_tip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setVisibility(View.GONE);
                }
            });
            preferences.edit().putBoolean("hadShowTip",false).apply();

        }
        else {
            findViewById(R.id.map_tip).setVisibility(View.GONE);
        }
        changeView();
    }

    private void init() {
        msgAvatar = ((ImageView) findViewById(R.id.map_ic_avatar));
        msgTitle = ((TextView) findViewById(R.id.tv_msg_title));
        msgContent = ((TextView) findViewById(R.id.tv_msg_content));
        mUnit = ((TextView) findViewById(R.id.unit));
        rlMsgList = ((RelativeLayout) findViewById(R.id.rl_msglist));
        msgRl = findViewById(R.id.rl_newmsg);
        redPoint = findViewById(R.id.red_point);
        mNearUser = findViewById(R.id.near_user);
        locationTv = findViewById(R.id.tv_location);

        llTopicJinshi = (LinearLayout) findViewById(R.id.ll_topic_jinshi);
        llTopicYanganse = (LinearLayout) findViewById(R.id.ll_topic_yanganse);
        llTopicHeiyanquan = (LinearLayout) findViewById(R.id.ll_topic_heiyanquan);
        llTopicZizhen = (LinearLayout) findViewById(R.id.ll_topic_zizhen);
        tvJinshiNum = (TextView) findViewById(R.id.tv_jinshi_num);
        tvYanganseNum = (TextView) findViewById(R.id.tv_yanganse_num);
        tvHeiyanquanNum = (TextView) findViewById(R.id.tv_heiyanquan_num);
        tvZizhenNum = (TextView) findViewById(R.id.tv_zizhen_num);

        compass = ((ImageView) findViewById(R.id.compass));
        mShareIv = findViewById(R.id.iv_share);
        if (mUserType == 0){
            mShareIv.setVisibility(View.INVISIBLE);
        }else {
            mShareIv.setVisibility(View.VISIBLE);
        }
    }

    private boolean isCompassRotating = false;

    @Override
    protected void onResume() {
        super.onResume();
        // The red dot is cleared each time the screen comes back to the foreground.
        redPoint.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the location request, and only the first result is checked. A grant
        // starts location. Anything else, including an empty result array, shows the
        // open-location-service toast.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            } else {
                ToastUtil.show(this, EApplication.getStringRes(R.string.open_location_service));
            }
        }
    }

    private void setUpMap() {

    }

    private void startLocation() {

    }

    /**
     * One Intent aimed at WebPageShell is built before the switch. Only the four topic cases fill
     * it with "url" and "title" extras and start it; the back, compass and share cases ignore it.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent = new Intent();
        intent.setClass(this, WebPageShell.class);
        switch (id) {
            case R.id.iv_left_back:
                onBackPressed();
                break;

            case R.id.compass:
                resetMapRotate();
                break;
            case R.id.iv_share:
                ShareDialog dialog = new ShareDialog(this);
                dialog.setListener(this);
                dialog.show();
                break;
            case R.id.ll_topic_jinshi:
                intent.putExtra("url", "https://m.visioncare.example/wxaward/eye/index.php?r=inquiry/index&type=0&appversion=20170621");
                intent.putExtra("title",EApplication.getStringRes(R.string.shortsightedness1));
                startActivity(intent);
                break;

            case R.id.ll_topic_yanganse:
                intent.putExtra("url", "https://m.visioncare.example/wxaward/eye/index.php?r=inquiry/index&type=1&appversion=20170621");
                intent.putExtra("title",EApplication.getStringRes(R.string.eye_aningeresting_text1));
                startActivity(intent);
                break;

            case R.id.ll_topic_heiyanquan:
                intent.putExtra("url", "https://m.visioncare.example/wxaward/eye/index.php?r=inquiry/index&type=2&appversion=20170621");
                intent.putExtra("title",EApplication.getStringRes(R.string.black_eye));
                startActivity(intent);
                break;

            case R.id.ll_topic_zizhen:
                intent.putExtra("url", "https://m.visioncare.example/wxaward/eye/index.php?r=inquiry/autognosis&appversion=20170621");
                intent.putExtra("title",EApplication.getStringRes(R.string.autognosis_text1));
                startActivity(intent);
                break;
        }
    }

    /**
     * Type 1 gets the shop wording and every other type gets the nearby-user wording. The early
     * return stops the second setText from overwriting the first.
     */
    private void changeView() {
        if (mUserType == 1) {
            mNearUser.setText(R.string.shop_text);
            return;
        }
        mNearUser.setText(R.string.near_eye_text);

    }

    private MapUser.AroundUser myMarkerUer;
    private List<SearchMapModel.DataBean> mTotalUsers;
    private List<MapUser.AroundUser> preAroundUsers;

    /**
     * A response counts as successful only when its error field is the string "-1". A null model,
     * another error code or an empty data list adds nothing. The list is kept in mTotalUsers
     * before each entry becomes a marker.
     */
    private void getMarkInfo(HttpParams params) {
        isLoadingAround = true;
        HttpManager.post(AppNetConfig.searchMap)
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        isLoadingAround = false;
                    }

                    @Override
                    public void onSuccess(String s) {
                        // A response that arrives after finish is dropped before it touches any
                        // field or view.
                        if (isFinishing()) {
                            return;
                        }
                        isLoadingAround = false;
                        SearchMapModel model = GsonTools.changeGsonToBean(s, SearchMapModel.class);
                        if (model != null && "-1".equals(model.getError())) {
                            mTotalUsers = model.getData();
                            if (mTotalUsers != null && mTotalUsers.size() > 0) {
                                for (SearchMapModel.DataBean user : mTotalUsers) {
                                    addMarker(user);
                                }
                            }
                        }
                    }
                });
    }
    private void addCurrentUser() {
        if (currentUser != null) {
            addMarker(currentUser);
        }
    }

    /**
     * Compares the app's IM id with the user's name. Any exception during the lookup or
     * comparison, such as a null id, gives false instead of propagating.
     */
    private boolean isCurrentUser(MapUser.AroundUser user) {
        try {
            return EApplication.getInstance().getImid().equals(user.getName());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The share uses a fixed title, message and page link with no bitmap, and status is passed
     * unchanged to the inherited share2WX.
     */
    public void onShare(Integer status) {
        String title = EApplication.getStringRes(R.string.share_title_1);
        String info = EApplication.getStringRes(R.string.share_msg_1);
        Bitmap imageUrl = null;
        String url = "https://m.visioncare.example/wxaward/eye/index.php?r=eye/lookshare";
        share2WX(title, info, imageUrl, url, status);
    }

    /**
     * When the screen was launched with isFromNotification, MainActivity is started before the
     * normal back handling finishes this screen, so backing out lands on the main screen.
     */
    @Override
    public void onBackPressed() {
        boolean fromNotification = getIntent().getBooleanExtra("isFromNotification", false);
        if (fromNotification) {
            startActivity(new Intent(EApplication.getContext(), MainActivity.class));
        }
        super.onBackPressed();
    }

    /**
     * Compares the full physical display size with the area available to the app, and treats a
     * shortfall in either width or height as a navigation bar. For example, a real height of 2340
     * against a usable 2214 gives 126 > 0 and returns true. Below API 17 the real metrics are
     * never filled and stay 0, so both differences are zero or negative and the result is false.
     */
    public static boolean isNavigationBarExist(Activity activity) {
        Display d = activity.getWindowManager().getDefaultDisplay();

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();

        if (Build.VERSION.SDK_INT >= 17) {
            d.getRealMetrics(realDisplayMetrics);
        }

        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);

        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
    }

    private void removePreUser(MapUser.AroundUser user) {

    }

    private void removeMark(MapUser.AroundUser user) {

    }

    private void resetMapRotate() {

    }

    private void addMarker(SearchMapModel.DataBean user) {

    }

    private void addMarker(MapUser.AroundUser user) {

    }

    private TextView locationTv;
    private String currentAddress;

    /**
     * Both overloads report every user as not yet marked.
     */
    private boolean hasMarked(MapUser.TotalUser user) {
        return false;
    }

    private boolean hasMarked(MapUser.AroundUser user) {
        return false;
    }

    private void getAroundUsers(HttpParams params) {

    }

    private void printMarkCount() {

    }

}
