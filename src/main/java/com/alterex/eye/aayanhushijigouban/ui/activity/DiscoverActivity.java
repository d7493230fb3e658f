/*
 * Shows a discovery screen with four training tiles, whose counts and markers come from a server
 * response, and a four-cell grid of fixed entries. onCreate binds the views and shows a loading
 * dialog. Each onResume then checks the network. When online, it fetches the data with the user's
 * token, caches the JSON in shared preferences under "DiscoverData" and renders it. When offline,
 * it shows a toast, dismisses the dialog after two seconds and renders the cached copy instead.
 * Taps open web pages or native screens, and back sends the user to the home screen without
 * finishing this activity.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.DiscoverLunBoModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.dialog.LoadingDialog;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.view.newdrawable.MyFourGridView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

/**
 * All eight clickable views share this activity as their listener, and onClick tells them apart by
 * view id.
 */
public class DiscoverActivity extends BaseActivity implements View.OnClickListener {

    private MyFourGridView mFourGridView;
    private TextView tv_looktire_num;
    private TextView tv_looktire_time;
    private TextView tv_lookinvisiable_num;
    private TextView tv_lookinvisiable_time;
    private TextView tv_eyeganse_num;
    private TextView tv_eyeganse_time;
    private TextView tv_eyexunlian_num;
    private TextView tv_eyexunlian_time;
    private ImageView iv_look_tire;
    private ImageView iv_lei;
    private ImageView iv_look_invisibal;
    private ImageView iv_look;
    private ImageView iv_eye_ganse;
    private ImageView iv_eyeganse;
    private ImageView iv_eye_xunlian;
    private ImageView iv_xunlian;
    private LinearLayout llPointGroup;
    private LinearLayout llPointGroup_default;
    private ScrollView sv_discover;
    /**
     * Created and shown in onCreate; dismissed after a successful fetch or two seconds into an
     * offline onResume.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitty_discover);
        // When this activity is embedded in a parent activity, the light status bar mode is
        // applied to the parent instead of to this activity.
        if (getParent() != null) {
            BarTextColorUtils.StatusBarLightMode(getParent());
        } else {
            BarTextColorUtils.StatusBarLightMode(this);
        }
        loadingDialog = new LoadingDialog(this);
        // Cancelable, so the user can close the dialog with back while the data loads.
        loadingDialog.setCancelable(true);
        loadingDialog.show();

        /**
         * 初始化UI控件
         */
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and on every return to this screen, so the tiles are
        // refreshed or re-read from cache each time the screen becomes visible.
        boolean isNetworkAvailable = NetConnectTools.isNetworkAvailable(this);
        if (!isNetworkAvailable) {
            ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
            if (loadingDialog != null && loadingDialog.isShowing()) {
                // The Handler is created on the main thread, so the delayed dismiss runs there
                // after 2000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                    }
                }, 2000);
            }
            // Reads the JSON written by getDiscoverData's success path. If that path has never
            // run, the default is parsed, and any exception while rendering the result is caught
            // in updateDiscoverData.
            String discoverData = SharedPreferenceUtil.getString(this, "DiscoverData", "");
            Gson gson = new Gson();
            DiscoverLunBoModel gsonTemp = gson.fromJson(discoverData, DiscoverLunBoModel.class);
            updateDiscoverData(gsonTemp);
            return;
        } else {
            getDiscoverData();
        }
    }

    private void getDiscoverData() {
        String discoverData = "https://m.service.example/wxaward/eye/index.php?r=eye/AppFind";
        // The request carries the current user's token as the "token" query parameter.
        GetRequest getRequest = HttpManager.eyeGet(discoverData).params("token", EApplication.getInstance().getUser_2().getToken());
        getRequest.execute(new SimpleCallBack<DiscoverLunBoModel>() {
            @Override
            public void onSuccess(DiscoverLunBoModel response) {
                // The response is serialized back to JSON so that an offline onResume can render
                // the last good result.
                SharedPreferenceUtil.putString(DiscoverActivity.this, "DiscoverData", new Gson().toJson(response));
                updateDiscoverData(response);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Renders the four tile counts and markers. It is called from both onResume and the request
     * callback.
     */
    private void updateDiscoverData(DiscoverLunBoModel response) {
        LogUtil.e("线程啊", Thread.currentThread().getName());
        try {
            // The returned list is unused. This call only throws when the response or its ad
            // section is null, which jumps to the outer catch and skips both the UI update and the
            // scroll.
            response.getAd().getList();
            // Captured by the anonymous Runnable below.
            final DiscoverLunBoModel finalResponse = response;
            // runOnUiThread runs the block at once when already on the UI thread and posts it
            // otherwise, so either caller can update views.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                    // Index 0..3 map to the four tiles by position. A list shorter than four
                    // throws inside this Runnable and is caught and logged below.
                    tv_looktire_num.setText(finalResponse.getEyeTrain().getList().get(0).getNumber() + "");
                    tv_lookinvisiable_num.setText(finalResponse.getEyeTrain().getList().get(1).getNumber() + "");
                    tv_eyeganse_num.setText(finalResponse.getEyeTrain().getList().get(2).getNumber() + "");
                    tv_eyexunlian_num.setText(finalResponse.getEyeTrain().getList().get(3).getNumber() + "");
                    //显示隐藏雷
                    if (finalResponse.getEyeTrain().getList().get(0).getTaskstate().equals("")) {
                        iv_lei.setVisibility(View.GONE);
                    } else {
                        iv_lei.setVisibility(View.VISIBLE);
                    }
                    if (finalResponse.getEyeTrain().getList().get(1).getTaskstate().equals("")) {
                        iv_look.setVisibility(View.GONE);
                    } else {
                        iv_look.setVisibility(View.VISIBLE);
                    }
                    if (finalResponse.getEyeTrain().getList().get(2).getTaskstate().equals("")) {
                        iv_eyeganse.setVisibility(View.GONE);
                    } else {
                        iv_eyeganse.setVisibility(View.VISIBLE);
                    }
                    if (finalResponse.getEyeTrain().getList().get(3).getTaskstate().equals("")) {
                        iv_xunlian.setVisibility(View.GONE);
                    } else {
                        iv_xunlian.setVisibility(View.VISIBLE);
                    }
                    } catch (Exception e) {
                        LogUtil.e("解析网络数据异常", e.toString());
                    }
                }
            });
            // Returns the scroll view to the top after each data update.
            sv_discover.smoothScrollTo(0, 0);
        } catch (Exception e) {
            LogUtil.e("解析网络数据异常", e.toString());
        }
    }

    /**
     * Starts this screen with no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, DiscoverActivity.class);
        context.startActivity(intent);
    }

    private void initView() {
        sv_discover = (ScrollView) findViewById(R.id.sv_discover);
        // Each touch on the scroll view records user activity. Returning false leaves the event to
        // the ScrollView, so scrolling still works.
        sv_discover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                updateUserActionTime();
                return false;
            }
        });
        llPointGroup_default = (LinearLayout) findViewById(R.id.ll_point_group_default);
        llPointGroup = (LinearLayout) findViewById(R.id.ll_point_group);
        tv_looktire_num = (TextView) findViewById(R.id.tv_looktire_num);
        tv_looktire_time = (TextView) findViewById(R.id.tv_looktire_time);
        tv_lookinvisiable_num = (TextView) findViewById(R.id.tv_lookinvisiable_num);
        tv_lookinvisiable_time = (TextView) findViewById(R.id.tv_lookinvisiable_time);
        tv_eyeganse_num = (TextView) findViewById(R.id.tv_eyeganse_num);
        tv_eyeganse_time = (TextView) findViewById(R.id.tv_eyeganse_time);
        tv_eyexunlian_num = (TextView) findViewById(R.id.tv_eyexunlian_num);
        tv_eyexunlian_time = (TextView) findViewById(R.id.tv_eyexunlian_time);
        iv_look_tire = (ImageView) findViewById(R.id.iv_look_tire);
        iv_look_invisibal = (ImageView) findViewById(R.id.iv_look_invisibal);
        iv_eye_ganse = (ImageView) findViewById(R.id.iv_eye_ganse);
        iv_eye_xunlian = (ImageView) findViewById(R.id.iv_eye_xunlian);
        iv_lei = (ImageView) findViewById(R.id.iv_lei);
        iv_look = (ImageView) findViewById(R.id.iv_look);
        iv_eyeganse = (ImageView) findViewById(R.id.iv_eyeganse);
        iv_xunlian = (ImageView) findViewById(R.id.iv_xunlian);
        mFourGridView = (MyFourGridView) findViewById(R.id.my_grid_view);
        // Must run after mFourGridView is found, because initGridView dereferences it.
        initGridView();
        // The four training tiles route their clicks to onClick.
        iv_look_tire.setOnClickListener(this);
        iv_look_invisibal.setOnClickListener(this);
        iv_eye_ganse.setOnClickListener(this);
        iv_eye_xunlian.setOnClickListener(this);
    }

    /**
     * Gives each of the four grid cells the main color background and this activity as its click
     * listener, and hides both of its text labels. onClick matches the cells by the ids
     * one_left_rl, one_right_rl, two_left_rl and two_right_rl.
     */
    private void initGridView() {
        mFourGridView.getOneLeftRl().setBackgroundResource(R.color.main_color);
        mFourGridView.getOneLeftRl().setOnClickListener(this);
        mFourGridView.getOneLeftTopTv().setVisibility(View.GONE);
        mFourGridView.getOneLeftBottomTv().setVisibility(View.GONE);

        mFourGridView.getOneRightRl().setBackgroundResource(R.color.main_color);
        mFourGridView.getOneRightRl().setOnClickListener(this);
        mFourGridView.getOneRightTopTv().setVisibility(View.GONE);
        mFourGridView.getOneRightBottomTv().setVisibility(View.GONE);

        mFourGridView.getTwoLeftRl().setBackgroundResource(R.color.main_color);
        mFourGridView.getTwoLeftRl().setOnClickListener(this);
        mFourGridView.getTwoLeftTopTv().setVisibility(View.GONE);
        mFourGridView.getTwoLeftBottomTv().setVisibility(View.GONE);

        mFourGridView.getTwoRightRl().setBackgroundResource(R.color.main_color);
        mFourGridView.getTwoRightRl().setOnClickListener(this);
        mFourGridView.getTwoRightTopTv().setVisibility(View.GONE);
        mFourGridView.getTwoRightBottomTv().setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The shared intent targets WebPageShell, which reads a "url" and a "title" extra. The
        // four tiles load traintask with type 1, 2, 3 and 5, and one_left_rl loads the clock page.
        // The other grid cells build their own intents for native screens, and an id with no case
        // starts nothing.
        Intent intent = new Intent();
        intent.setClass(this, WebPageShell.class);
        switch (v.getId()) {
            case R.id.iv_look_tire:
                intent.putExtra("url", "https://m.service.example/wxaward/eye/index.php?r=eye/traintask&type=1");
                intent.putExtra("title", EApplication.getStringRes(R.string.eye_tired_see_phone));
                startActivity(intent);
                break;
            case R.id.iv_look_invisibal:
                intent.putExtra("url", "https://m.service.example/wxaward/eye/index.php?r=eye/traintask&type=2");
                intent.putExtra("title", EApplication.getStringRes(R.string.blackboard));
                startActivity(intent);
                break;
            case R.id.iv_eye_ganse:
                intent.putExtra("url", "https://m.service.example/wxaward/eye/index.php?r=eye/traintask&type=3");
                intent.putExtra("title", EApplication.getStringRes(R.string.aningeresting_pain));
                startActivity(intent);
                break;
            case R.id.iv_eye_xunlian:
                intent.putExtra("url", "https://m.service.example/wxaward/eye/index.php?r=eye/traintask&type=5");
                intent.putExtra("title", EApplication.getStringRes(R.string.eYenurse_E1s_train));
                startActivity(intent);
                break;
            case R.id.one_left_rl:
                intent.putExtra("url", "https://m.service.example/wxaward/eye/index.php?r=eye/clock&appversion=20170621");
                intent.putExtra("title", EApplication.getStringRes(R.string.everyday_challenge_text));
                startActivity(intent);
                break;
            // Opens MySightActivity with a fresh intent and no extras.
            case R.id.one_right_rl:
                //我的视力
                Intent intent2 = new Intent();
                intent2.setClass(this, MySightActivity.class);
                startActivity(intent2);
                break;
            // Opens EyeFaceActivity with a fresh intent and no extras.
            case R.id.two_left_rl:
                Intent intent3 = new Intent();
                intent3.setClass(this, EyeFaceActivity.class);
                startActivity(intent3);
                break;
            // Opens MapActivity with a fresh intent and no extras.
            case R.id.two_right_rl:
                Intent mIntent = new Intent(this, MapActivity.class);
                startActivity(mIntent);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // 返回桌面，不关闭当前页面
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // ACTION_MAIN with CATEGORY_HOME brings the launcher to the front. The activity is not
        // finished, so coming back resumes it and onResume reloads the data.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
