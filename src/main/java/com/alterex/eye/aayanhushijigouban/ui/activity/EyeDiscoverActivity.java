/*
 * Runs the eye "discover" screen. onCreate shows a cancelable loading dialog and registers this
 * activity as the click listener for the banner, the four tiles and the four cards. Each onResume
 * either loads cached discovery JSON from shared preferences when the network is unavailable, or
 * requests fresh discovery data and the eyesight state. A successful discovery response is written
 * back to that cache and kept in mDiscoverLunBoModel, while eyeState, filled by the state request,
 * decides where the speak card leads. onClick routes each view to a map screen, the web shell or a
 * native screen.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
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
import com.alterex.eye.aayanhushijigouban.view.viewPager.ShareCardViewLiveShow;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：眼睛发现页面
 */

public class EyeDiscoverActivity extends BaseActivity implements View.OnClickListener {


    private CardView mAICv;
    private CardView mSpeakCv;
    private CardView mTrainCv;
    private CardView mGameCv;
    private RelativeLayout mEyeTestRl;
    private RelativeLayout mAnalysisRl;
    private RelativeLayout mChallengeRl;
    private RelativeLayout mShopRl;
    private LoadingDialog mLoadingDialog;
    /**
     * Assigned only in the network success callback, so it stays null while the screen has only
     * shown cached data; the train card passes it along as an extra.
     */
    private DiscoverLunBoModel mDiscoverLunBoModel;
    /**
     * These four fields are filled by updateDiscoverData from link entries 0 and 1.
     */
    private String mExpentUrl;
    private String mExpentTitle;
    private String mBeautyUrl;
    private String mBeautyTitle;
    private ShareCardViewLiveShow mCardBanner;

    /**
     * Stays 0 until getYanguangState receives a response whose error field is "-1"; any other
     * value sends the speak card to the result screen instead of age selection.
     */
    private int eyeState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitty_eye_discover);
        // When this activity is embedded in a parent activity, the light status bar mode is
        // applied to the parent's window instead of this one.
        if (getParent() != null) {
            BarTextColorUtils.StatusBarLightMode(getParent());
        } else {
            BarTextColorUtils.StatusBarLightMode(this);
        }
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setCancelable(true);
        // Dismissed in three places: the offline branch of onResume, after 1000 ms; the request
        // error path, after 1000 ms; and the request success path, at once.
        mLoadingDialog.show();
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The check runs on every resume, so data is reloaded each time the screen comes back to
        // the front, not only on first creation.
        if (!NetConnectTools.isNetworkAvailable(this)) {
            //网络不可以
            ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingDialog.dismiss();
                    }
                }, 1000);
            }
            // Reads the last successful discovery response, which getDiscoverData's success
            // callback stored under the key "DiscoverData".
            String object = SharedPreferenceUtil.getString(EyeDiscoverActivity.this, "DiscoverData", "");
            Gson gson = new Gson();
            DiscoverLunBoModel fromJson = gson.fromJson(object, DiscoverLunBoModel.class);
            updateDiscoverData(fromJson);
        } else {
            getDiscoverData();
            getYanguangState();
        }

    }

    private void initView() {
        mCardBanner = findViewById(R.id.card_banner);
        mCardBanner.setOnClickListener(this);

        mChallengeRl = (RelativeLayout) findViewById(R.id.challenge_rl);
        mEyeTestRl = (RelativeLayout) findViewById(R.id.eye_test_rl);
        mAnalysisRl = (RelativeLayout) findViewById(R.id.analysis_rl);
        mShopRl = (RelativeLayout) findViewById(R.id.shop_rl);


        mAICv = (CardView) findViewById(R.id.ai_cv);
        mSpeakCv = (CardView) findViewById(R.id.speak_cv);
        mTrainCv = (CardView) findViewById(R.id.train_cv);
        mGameCv = (CardView) findViewById(R.id.game_cv);


        mChallengeRl.setOnClickListener(this);
        mEyeTestRl.setOnClickListener(this);
        mAnalysisRl.setOnClickListener(this);
        mShopRl.setOnClickListener(this);

        mAICv.setOnClickListener(this);
        mSpeakCv.setOnClickListener(this);
        mTrainCv.setOnClickListener(this);
        mGameCv.setOnClickListener(this);

    }

    /**
     * Failures are ignored, so eyeState keeps its previous value. The response must parse as a
     * top-level JSON object with an "error" field. For example, {"error":"-1","data":1} sets
     * eyeState to 1, which routes the speak card to OptometryResultActivity.
     */
    private void getYanguangState() {
        HttpManager.post(AppNetConfig.GETEYESIGHTSTATE)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String userInfo) {
                        Reader reader = new StringReader(userInfo);
                        JsonReader jsonReader = new JsonReader(reader);
                        // Lenient mode lets Gson accept JSON that strict parsing would reject,
                        // such as unquoted names or single-quoted strings.
                        jsonReader.setLenient(true);

                        JsonParser jParser = new JsonParser();
                        JsonObject jsonObject = (JsonObject) jParser.parse(jsonReader);
                        if (jsonObject != null) {
                            JsonElement error = jsonObject.get("error");
                            String errorNum = error.getAsString();
                            if ("-1".equals(errorNum)) {
                                JsonElement jsonElement = jsonObject.get("data");
                                eyeState = jsonElement.getAsInt();
                            }
                        }
                    }

                });
    }

    /**
     * Sends the current user's token. On failure the screen falls back to the cached copy, just as
     * the offline branch of onResume does.
     */
    private void getDiscoverData() {
        HttpManager.eyeGet("https://m.vision-care.example/wxaward/eye/index.php?r=eye/AppFind")
                .params("token", EApplication.getInstance().getUser_2().getToken())
                .execute(new SimpleCallBack<DiscoverLunBoModel>() {
                    @Override
                    public void onError(ApiException e) {
                        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mLoadingDialog.dismiss();
                                }
                            }, 1000);
                        }
                        String object = SharedPreferenceUtil.getString(EyeDiscoverActivity.this, "DiscoverData", "");
                        Gson gson = new Gson();
                        DiscoverLunBoModel fromJson = gson.fromJson(object, DiscoverLunBoModel.class);
                        updateDiscoverData(fromJson);

                    }

                    @Override
                    public void onSuccess(DiscoverLunBoModel discoverLunBoModel) {
                        // The model is serialized back to JSON and cached before it is shown, so
                        // later offline resumes and failed requests can reuse this response.
                        Gson gson = new Gson();
                        String jsonStr = gson.toJson(discoverLunBoModel);
                        SharedPreferenceUtil.putString(EyeDiscoverActivity.this, "DiscoverData", jsonStr);

                        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                            mLoadingDialog.dismiss();
                        }
                        mDiscoverLunBoModel = discoverLunBoModel;
                        updateDiscoverData(discoverLunBoModel);

                    }
                });
    }

    /**
     * Copies the link and title of the first two link entries into the fields and gathers ad image
     * URLs. Any exception, such as a null model, a missing ad section or fewer than two links, is
     * caught and logged. Fields set before the failing line keep their new values. For example,
     * with one link entry, mExpentUrl and mExpentTitle update, then get(1) throws, and the beauty
     * fields keep their old values.
     */
    private void updateDiscoverData(DiscoverLunBoModel discoverLunBoModel) {

        LogUtil.e("线程啊", Thread.currentThread().getName());
        try {
            mExpentUrl = discoverLunBoModel.getLinks().get(0).getLink();
            mExpentTitle = discoverLunBoModel.getLinks().get(0).getTitle();
            mBeautyUrl = discoverLunBoModel.getLinks().get(1).getLink();
            mBeautyTitle = discoverLunBoModel.getLinks().get(1).getTitle();

            List<String> imageUrlList = new ArrayList<>();
            List<DiscoverLunBoModel.AdBean.ListBean> adBeanList = discoverLunBoModel.getAd().getList();
            for (DiscoverLunBoModel.AdBean.ListBean listBean : adBeanList) {
                imageUrlList.add(listBean.getImgurl());
            }

        } catch (Exception e) {
            LogUtil.e("解析网络数据异常", e.toString());
        }
    }


    @Override
    public void onClick(View v) {
        // This shared intent already targets WebPageShell and is used by the analysis and game
        // cases. The train case retargets it to EyeTrainActivity.
        Intent intent = new Intent();
        intent.setClass(this, WebPageShell.class);
        switch (v.getId()) {
            case R.id.challenge_rl:

                // Challenge and shop open the same MapActivity and differ only in userType: 0
                // here, 1 for shop.
                Intent intent1 = new Intent(EyeDiscoverActivity.this, MapActivity.class);
                intent1.putExtra("userType", 0);
                startActivity(intent1);
                break;
            case R.id.eye_test_rl://眼部文件跳转
                Intent intent2 = new Intent();
                intent2.setClass(this, WebPageShell.class);
                intent2.putExtra("url", "https://m.vision-care.example/wxaward/eye/index.php?r=eye/fileindex");
                startActivity(intent2);
                break;
            case R.id.analysis_rl:
                intent.setClass(this, WebPageShell.class);
                intent.putExtra("url", "https://m.vision-care.example/wxaward/eye/index.php?r=inquiry/autognosis&appversion=20170621");
                intent.putExtra("title", EApplication.getStringRes(R.string.autognosis_text1));
                startActivity(intent);

                break;
            case R.id.shop_rl:
                Intent intent3 = new Intent(EyeDiscoverActivity.this, MapActivity.class);
                intent3.putExtra("userType", 1);
                startActivity(intent3);

                break;
            case R.id.ai_cv://开启眼光界面
                startActivity(new Intent().setClass(this, EyeAnalyzeBeforeActivity.class));
                break;
            case R.id.speak_cv:

                // A state of 0, whether the default or the value returned by the server, leads to
                // age selection first; any other value goes straight to the results.
                if (eyeState == 0) {
                    startActivity(new Intent(this, ChooseAgeActivity.class));
                } else {
                    startActivity(new Intent(this, OptometryResultActivity.class));
                }

                break;
            case R.id.train_cv://训练

                // The extra may be null if no network load has succeeded since the activity was
                // created.
                intent.setClass(EyeDiscoverActivity.this, EyeTrainActivity.class);
                intent.putExtra("DiscoverModel", mDiscoverLunBoModel);
                startActivity(intent);

                break;
            case R.id.game_cv://趣味弹窗跳转

                // Reuses the shared intent, which still targets WebPageShell, adding only a URL
                // and a title.
                intent.putExtra("url", "https://m.vision-care.example/wxaward/eye/index.php?r=eye/clock&appversion=20170621");
                intent.putExtra("title", EApplication.getStringRes(R.string.everyday_challenge_text));
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
