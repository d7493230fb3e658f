/*
 * Builds and drives the app's home screen. onCreateView looks up the widgets, routes taps to
 * onClick, shows a cached banner and, when the network is up, requests the carousel, the promo
 * icon and the top three hospitals; onResume fetches hot topics when flagged and the eyesight
 * state every time. Each request is an HttpManager call whose callback parses the reply with Gson
 * or org.json and writes into the views and into list fields such as bannerInfos, hospitals and
 * topicList, which later click handlers read by index. Pull-to-refresh, the scroll listeners and
 * the article tabs all drive the single ClassificationFragment page, and fields such as
 * articleType, hospitalType, eyeState and needRefresh carry the latest choices and replies between
 * handlers.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.HomeBottomAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.HomeKnowlegeOfEyeAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.HomePackageAdapter;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.EyeHealthBean;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.HomePackageModel;
import com.alterex.eye.aayanhushijigouban.model.HomePageBannerBean;
import com.alterex.eye.aayanhushijigouban.model.HospitalsWithGoodsBean;
import com.alterex.eye.aayanhushijigouban.model.HotTopicListBean;
import com.alterex.eye.aayanhushijigouban.model.KnowlegeHomeBean;
import com.alterex.eye.aayanhushijigouban.model.RecommendModel;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.GeneralParams;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.HosptialListWithGoodsParams;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.CertificationKnowActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.ChooseAgeActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.DoctorCertificateActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.DoctorCertificateFailActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.DoctorWenzhangActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.HomeNewActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.LightDetectionIndexActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.LiveShowDocRoomActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.MapActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.NewsDetailActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.OpenVIPNewActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.OptometryResultActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.PackageMoreListActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.PatientFastAskActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.VIPCenterNewActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.VideoClassActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.utils.GlideUtils;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.view.AbsScrollView;
import com.alterex.eye.aayanhushijigouban.view.MyGalleryView;
import com.recker.flybanner.FlyBanner;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;

import java.io.StringReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//应用首页
public class RecommendFragment extends Fragment implements View.OnClickListener, OnRefreshListener, DialogManager.DialogListener, AbsScrollView.OnScrollListener {
    /**
     * Host activity captured in onAttach, which runs before onCreateView, so it is set before any
     * click can reach onClick, where most intents are built from it.
     */
    private Activity mActivity;
    private SwipeToLoadLayout mSwRfLayout;
    private RecyclerView mCard1Rv;
    private ImageView imgRobot;
    private HomeBottomAdapter mDataAdapter1;
    private ViewPager mViewPager;
    private ClassificationFragment fragment1;
    private ClassificationFragment fragment2;
    private ClassificationFragment fragment3;
    /**
     * Pages for mViewPager. Only fragment1 is added, so the pager has exactly one page, and
     * mTitles must hold at least as many entries as this list because getPageTitle indexes it
     * directly.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    private final String[] mTitles = {"推荐阅读"};
    private LinearLayout ll_ai_questions, rl_fast_ask, rl_history, ll_light_check, ll_home_sunny_clock, ll_home_questionnaire, ll_home_eye_training, ll_article_cates, ll_hos0, ll_hos1, ll_hos2, ll_hos_goods0, ll_hos_goods1, ll_hos_goods2;
    private RelativeLayout mAIRl, rl_article_concerned, rl_article_recommend, rl_article_knowledge, rl_article_learning, rl_article_ask;
    private TextView tvMore, tv_article_concerned, tv_article_recommend, tv_article_knowledge, tv_article_learning, tv_article_ask, tv_article_type, tv_hot_topic_more;
    private ImageView iv_home_yk, iv_home_yd, iv_home_xeyk, iv_home_jmk, iv_home_qgy, iv_home_bnz, iv_home_yws, iv_home_ykjzl, iv_home_qg, iv_home_yzx, iv_home_zyyk, iv_hos_head0, iv_hos_head1, iv_hos_head2;
    /**
     * The hospital row widgets come in sets with suffix 0, 1 and 2, one set per slot, filled in
     * that order from the first, second and third hospital of the top-three reply.
     */
    private TextView tv_hos_name0, tv_hos_name1, tv_hos_name2, tv_hos_distance_address0, tv_hos_distance_address1, tv_hos_distance_address2, tv_hos_sold_num0, tv_hos_sold_num1, tv_hos_sold_num2, tv_hos_tag0, tv_hos_tag1, tv_hos_tag2, tv_eye_protect0, tv_eye_protect1, tv_eye_protect2;
    private View v_article_concerned, v_article_recommend, v_article_knowledge, v_article_learning, v_article_ask;
    /**
     * province, city, jingdu and weidu are filled only by setAddress; until a caller invokes it
     * they stay null and are passed on as null to HomePackageAdapter and to the
     * PackageMoreListActivity extras.
     */
    private String province;
    private String city;
    private String jingdu;
    private String weidu;
    /**
     * Holds the last parsed reply from getTodayCommend.
     */
    private RecommendModel model;
    /**
     * Created once in initRecyclerView; initPackage's reply is written straight into it, so it has
     * to exist before that reply arrives.
     */
    private HomePackageAdapter homePackageAdapter;
    private RecyclerView.Adapter adapterKnow;
    private RecyclerView rv_knowledges;
    /**
     * Backing list for the horizontal package adapter, handed to it in initRecyclerView and
     * cleared by initPackage before each request.
     */
    private List<HomePackageModel.DataBean> mDataList = new ArrayList<>();
    /**
     * Last doctor status read by verifyDoctor for any value other than "1"; okClick maps it to an
     * activity, and null means no status has been read yet.
     */
    private String doctorVerifyStatus = null;
    /**
     * Backing list for the four-column knowledge grid, handed to HomeKnowlegeOfEyeAdapter in
     * onCreateView.
     */
    private List<KnowlegeHomeBean.DataBean> listKnow = new ArrayList<>();
    /**
     * Banner JSON as last read from preferences under cacheBannerTag; getDiscoverData compares a
     * fresh serialised reply against it to skip redrawing a carousel that has not changed.
     */
    private String spBannerData;
    private String cacheBannerTag = "getEyeAdList";
    /**
     * Banner items currently shown. fb_banner's click listener indexes it by the tapped view, and
     * updateDiscoverData fills it from cache only while it is empty, so banners from the network
     * are never replaced by cached ones.
     */
    private List<HomePageBannerBean.DataBean> bannerInfos = new ArrayList<>();
    private FlyBanner fb_banner;
    private Dialog authDialog;
    private AbsScrollView mTopNsv;
    /**
     * top is written only by onScroll. articleType starts at -1, the value
     * setDefaultArticleTopViewAndChooseAnother maps to the recommend tab, and each tab click
     * compares against it so tapping the active tab again does nothing.
     */
    private int top, articleType = -1;
    /**
     * Target of the floating icon, built in getActivityIcon. It stays null until that request
     * succeeds with at least one item, and img_robot becomes visible only in that same case.
     */
    private String linkActivity;
    /**
     * Up to three hospitals from the last top-three reply; jumpToHospitalIndex reads it by row
     * index. It is emptied at the start of each request, so row taps made before the reply arrives
     * do nothing.
     */
    private List<HospitalsWithGoodsBean.DataBean.PageDataBean> hospitals = new ArrayList<>();
    private View mView;
    /**
     * Hospital filter: 1 sorts by distance, 2 and 3 filter by type. It starts at 1, so the first
     * request from onCreateView highlights the distance button.
     */
    private int hospitalType = 1;
    private TextView tv_hospital_all, tv_screen_by_distance, tv_screen_by_public, tv_screen_by_private;
    private MyGalleryView gv_hot_topic;
    /**
     * Hot topics for gv_hot_topic, cleared and refilled by findHotTopicsTopFive with at most the
     * five items its page size asks for.
     */
    private List<HotTopicListBean.DataBean.PageDataBean> topicList = new ArrayList<>();
    /**
     * true makes the next onResume fetch hot topics. It starts true for the first resume and is
     * set again when a topic is opened, so coming back from the topic page reloads the list.
     */
    private boolean needRefresh = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root view's layout attributes are not resolved
        // against a container; the view is kept in mView for all the lookups below and returned at
        // the end.
        mView = inflater.inflate(R.layout.recommend_fragment, null);
        ViewGroup mUi = (ViewGroup) mView.findViewById(R.id.container);
        mViewPager = mView.findViewById(R.id.viewPager);
        rl_fast_ask = mView.findViewById(R.id.rl_fast_ask);
        rl_history = mView.findViewById(R.id.rl_history);
        ll_ai_questions = mView.findViewById(R.id.ll_ai_questions);
        // Every widget given this fragment as listener is handled in onClick, which dispatches on
        // the view id.
        ll_ai_questions.setOnClickListener(this);
        rl_fast_ask.setOnClickListener(this);
        rl_history.setOnClickListener(this);
        ll_article_cates = mView.findViewById(R.id.ll_article_cates);
        ll_articles_title = mView.findViewById(R.id.ll_articles_title);
        mTopNsv = mView.findViewById(R.id.swipe_target);
        // mTopNsv gets two listeners: this fragment's onScroll, which toggles the floating article
        // category bar, and the scroll-change listener set further down, which asks the article
        // page for more items.
        mTopNsv.setOnScrollListener(this);
        tvMore = mView.findViewById(R.id.tv_more);
        mAIRl = mView.findViewById(R.id.ai_rl);
        ll_light_check = mView.findViewById(R.id.ll_light_check);
        ll_home_sunny_clock = mView.findViewById(R.id.ll_home_sunny_clock);
        ll_home_sunny_clock.setOnClickListener(this);
        mCard1Rv = mView.findViewById(R.id.card_1_rv);
        mSwRfLayout = mView.findViewById(R.id.swipe_refresh_layout);
        ll_home_questionnaire = mView.findViewById(R.id.ll_home_questionnaire);
        ll_home_eye_training = mView.findViewById(R.id.ll_home_eye_training);
        iv_home_yk = mView.findViewById(R.id.iv_home_yk);
        iv_home_xeyk = mView.findViewById(R.id.iv_home_xeyk);
        iv_home_yd = mView.findViewById(R.id.iv_home_yd);
        iv_home_jmk = mView.findViewById(R.id.iv_home_jmk);
        iv_home_qgy = mView.findViewById(R.id.iv_home_qgy);
        iv_home_bnz = mView.findViewById(R.id.iv_home_bnz);
        iv_home_yws = mView.findViewById(R.id.iv_home_yws);
        iv_home_ykjzl = mView.findViewById(R.id.iv_home_ykjzl);
        iv_home_qg = mView.findViewById(R.id.iv_home_qg);
        iv_home_yzx = mView.findViewById(R.id.iv_home_yzx);
        iv_home_zyyk = mView.findViewById(R.id.iv_home_zyyk);
        rl_article_concerned = mView.findViewById(R.id.rl_article_concerned);
        rl_article_recommend = mView.findViewById(R.id.rl_article_recommend);
        rl_article_knowledge = mView.findViewById(R.id.rl_article_knowledge);
        rl_article_learning = mView.findViewById(R.id.rl_article_learning);
        rl_article_ask = mView.findViewById(R.id.rl_article_ask);
        tv_article_concerned = mView.findViewById(R.id.tv_article_concerned);
        tv_article_recommend = mView.findViewById(R.id.tv_article_recommend);
        tv_article_knowledge = mView.findViewById(R.id.tv_article_knowledge);
        tv_article_learning = mView.findViewById(R.id.tv_article_learning);
        v_article_concerned = mView.findViewById(R.id.v_article_concerned);
        v_article_recommend = mView.findViewById(R.id.v_article_recommend);
        v_article_knowledge = mView.findViewById(R.id.v_article_knowledge);
        v_article_learning = mView.findViewById(R.id.v_article_learning);
        v_article_ask = mView.findViewById(R.id.v_article_ask);
        tv_article_ask = mView.findViewById(R.id.tv_article_ask);
        tv_article_type = mView.findViewById(R.id.tv_article_type);

        rl_article_concerned.setOnClickListener(this);
        rl_article_recommend.setOnClickListener(this);
        rl_article_knowledge.setOnClickListener(this);
        rl_article_learning.setOnClickListener(this);
        rl_article_ask.setOnClickListener(this);
        ll_home_eye_training.setOnClickListener(this);
        ll_home_questionnaire.setOnClickListener(this);
        fb_banner = mView.findViewById(R.id.fb_banner);

        fb_banner.setPointsIsVisible(false);
        gv_hot_topic = mView.findViewById(R.id.gv_hot_topic);
        // Taps read topicList at position - 1; an index outside the list throws inside the try,
        // leaves noteId null and launches nothing. needRefresh is set first so the list is fetched
        // again on the next onResume.
        gv_hot_topic.setOnItemClickListener((parent, view, position, id) -> {
            if (topicList != null && topicList.size() > 0) {
                needRefresh = true;
                String noteId = null;
                try {
                    noteId = topicList.get(position - 1).getId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (noteId != null) {
                    // The topic page is TOPICDETAIL with the note id appended as an &id=
                    // parameter, so id 57 gives TOPICDETAIL + "&id=57".
                    String linkStr = WebConstant.TOPICDETAIL + "&id=" + noteId;
                    WebPageShell.launch(getActivity(), linkStr, null, null);
                }
            }
        });
        tv_hot_topic_more = mView.findViewById(R.id.tv_hot_topic_more);
        tv_hot_topic_more.setOnClickListener(this);
        ll_hos0 = mView.findViewById(R.id.ll_hos0);
        ll_hos1 = mView.findViewById(R.id.ll_hos1);
        ll_hos2 = mView.findViewById(R.id.ll_hos2);
        ll_hos0.setOnClickListener(this);
        ll_hos1.setOnClickListener(this);
        ll_hos2.setOnClickListener(this);
        iv_hos_head0 = mView.findViewById(R.id.iv_hos_head0);
        iv_hos_head1 = mView.findViewById(R.id.iv_hos_head1);
        iv_hos_head2 = mView.findViewById(R.id.iv_hos_head2);
        tv_hos_name0 = mView.findViewById(R.id.tv_hos_name0);
        tv_hos_distance_address0 = mView.findViewById(R.id.tv_hos_distance_address0);
        tv_hos_name1 = mView.findViewById(R.id.tv_hos_name1);
        tv_hos_distance_address1 = mView.findViewById(R.id.tv_hos_distance_address1);
        tv_hos_name2 = mView.findViewById(R.id.tv_hos_name2);
        tv_hos_distance_address2 = mView.findViewById(R.id.tv_hos_distance_address2);
        tv_hos_sold_num0 = mView.findViewById(R.id.tv_hos_sold_num0);
        tv_hos_sold_num1 = mView.findViewById(R.id.tv_hos_sold_num1);
        tv_hos_sold_num2 = mView.findViewById(R.id.tv_hos_sold_num2);
        tv_hos_tag0 = mView.findViewById(R.id.tv_hos_tag0);
        tv_hos_tag1 = mView.findViewById(R.id.tv_hos_tag1);
        tv_hos_tag2 = mView.findViewById(R.id.tv_hos_tag2);
        ll_hos_goods0 = mView.findViewById(R.id.ll_hos_goods0);
        ll_hos_goods1 = mView.findViewById(R.id.ll_hos_goods1);
        ll_hos_goods2 = mView.findViewById(R.id.ll_hos_goods2);
        tv_eye_protect0 = mView.findViewById(R.id.tv_eye_protect0);
        tv_eye_protect1 = mView.findViewById(R.id.tv_eye_protect1);
        tv_eye_protect2 = mView.findViewById(R.id.tv_eye_protect2);
        // viewIndex indexes bannerInfos, so the carousel order has to match that list; showBanners
        // is always given urls built from bannerInfos in the same order.
        fb_banner.setOnItemClickListener(viewIndex -> {
            if (bannerInfos != null && bannerInfos.size() > 0) {
                gotoDetailPage(bannerInfos.get(viewIndex));
            }
        });
        // The eleven category icons all go to onClick, which stores a distinct "sercate" value
        // from 0 to 10 before switching screens.
        iv_home_yk.setOnClickListener(this);
        iv_home_xeyk.setOnClickListener(this);
        iv_home_yd.setOnClickListener(this);
        iv_home_jmk.setOnClickListener(this);
        iv_home_qgy.setOnClickListener(this);
        iv_home_bnz.setOnClickListener(this);
        iv_home_yws.setOnClickListener(this);
        iv_home_ykjzl.setOnClickListener(this);
        iv_home_qg.setOnClickListener(this);
        iv_home_yzx.setOnClickListener(this);
        iv_home_zyyk.setOnClickListener(this);
        tv_hospital_all = mView.findViewById(R.id.tv_hospital_all);
        tv_screen_by_distance = mView.findViewById(R.id.tv_screen_by_distance);
        tv_screen_by_public = mView.findViewById(R.id.tv_screen_by_public);
        tv_screen_by_private = mView.findViewById(R.id.tv_screen_by_private);
        // The distance, public and private buttons change hospitalType and reload the rows, while
        // tv_hospital_all opens the full hospital list.
        tv_hospital_all.setOnClickListener(this);
        tv_screen_by_distance.setOnClickListener(this);
        tv_screen_by_public.setOnClickListener(this);
        tv_screen_by_private.setOnClickListener(this);

        imgRobot = mView.findViewById(R.id.img_robot);
        imgRobot.setOnClickListener(this);
        mSwRfLayout.setOnRefreshListener(this);
        // The article page is created with the current articleType, -1 at this point; later tab
        // changes are pushed to it with setType rather than by creating new fragments.
        fragment1 = ClassificationFragment.newInstance(articleType);
        mFragments.add(fragment1);
        // getChildFragmentManager ties the article page's lifecycle to this fragment rather than
        // to the activity.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        //眼科知识
        rv_knowledges = mView.findViewById(R.id.rv_knowledges);
        // Four columns; nested scrolling is turned off so the grid moves with the outer scroll
        // view instead of scrolling on its own.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        rv_knowledges.setLayoutManager(layoutManager);
        adapterKnow = new HomeKnowlegeOfEyeAdapter(getActivity(), listKnow);
        rv_knowledges.setAdapter(adapterKnow);
        rv_knowledges.setNestedScrollingEnabled(false);
        tvMore.setOnClickListener(this);
        mAIRl.setOnClickListener(this);
        ll_light_check.setOnClickListener(this);
        mTopNsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only when the offset exactly equals the child's height minus the
                // viewport's height, the very bottom: a 3000px child in an 1800px viewport
                // triggers at scrollY 1200 and asks fragment1 for its next page of articles.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    fragment1.onLoadMore();
                }
            }
        });
        //banner缓存
        spBannerData = SharedPreferenceUtil.getString(EApplication.getInstance(), cacheBannerTag, "");
        // The cached carousel is drawn before any request so the banner is filled at once;
        // updateDiscoverData also stops the refresh spinner.
        if (!"".equals(spBannerData)) {
            Gson gson = new Gson();
            HomePageBannerBean discoverBean = gson.fromJson(spBannerData, HomePageBannerBean.class);
            updateDiscoverData(discoverBean);
        }
        // Offline at creation, only the toast and the cached banner appear and the loads below are
        // not retried automatically, though onResume still sends its own requests.
        if (!NetConnectTools.isNetworkAvailable(EApplication.getInstance())) {
            ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
        } else {
            getDiscoverData();
            getActivityIcon();
            getKnowlegesList();
            getHospitalTopThreeByHospitalType();
        }

        return mView;
    }

    /**
     * topicList is cleared before the request, so until a reply arrives the gallery click handler
     * sees an empty list and ignores taps; a failed request leaves the list empty.
     */
    private void findHotTopicsTopFive() {
        topicList.clear();
        GeneralParams generalParams = new GeneralParams();
        // Page 1 with size 5 asks for the first five topics; pageNum and pageSize are sent as
        // strings inside the JSON body.
        generalParams.setPageNum("1");
        generalParams.setPageSize("5");
        Gson gson = new Gson();

        // The params object is serialised by Gson and sent as the JSON body with upJson; onError
        // does nothing.
        HttpManager.post(AppNetConfig.getEyeNoteList).upJson(gson.toJson(generalParams)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                HotTopicListBean hotTopicListBean = gson.fromJson(result, HotTopicListBean.class);
                // error == -1 marks success; the other bean-based replies here use the same -1
                // convention, while getEyeHealthGoods checks rtnCode 2000 instead.
                if (hotTopicListBean.getError() == -1) {
                    List<HotTopicListBean.DataBean.PageDataBean> pageData = hotTopicListBean.getData().getPageData();
                    if (pageData != null && pageData.size() > 0) {
                        for (int i = 0; i < pageData.size(); i++) {
                            topicList.add(pageData.get(i));
                        }
                        // setImages is called only when at least one topic came back; an empty
                        // page leaves the gallery untouched.
                        gv_hot_topic.setImages(topicList);
                    }
                }
            }
        });
    }

    /**
     * Reloads the three hospital rows for the current hospitalType. State is reset first:
     * hospitals and the three goods containers are emptied and all three filter buttons return to
     * the plain colour, then the switch recolours only the active one.
     */
    private void getHospitalTopThreeByHospitalType() {
        hospitals.clear();
        ll_hos_goods0.removeAllViews();
        ll_hos_goods1.removeAllViews();
        ll_hos_goods2.removeAllViews();
        tv_screen_by_distance.setTextColor(getResources().getColor(R.color.hour_text_color));
        tv_screen_by_public.setTextColor(getResources().getColor(R.color.hour_text_color));
        tv_screen_by_private.setTextColor(getResources().getColor(R.color.hour_text_color));
        HosptialListWithGoodsParams p = new HosptialListWithGoodsParams();
        //hospitalType  1-按距离排序，2-公立，3-私立
        switch (hospitalType) {
            case 1:
                p.setSort("1");
                tv_screen_by_distance.setTextColor(getResources().getColor(R.color.main_color));
                break;
            case 2:
                p.setType("1");
                tv_screen_by_public.setTextColor(getResources().getColor(R.color.main_color));
                break;
            case 3:
                p.setType("2");
                tv_screen_by_private.setTextColor(getResources().getColor(R.color.main_color));
                break;
            default:
                break;
        }

        // Location comes from the stored ask* preferences, with "北京" as the place default and
        // empty strings as coordinate defaults.
        String loc = SharedPreferenceUtil.getString(getActivity(), "askLoc", "北京");
        String askLong = SharedPreferenceUtil.getString(getActivity(), "askLong", "");
        String askLati = SharedPreferenceUtil.getString(getActivity(), "askLati", "");
        // These fallbacks apply only when the stored value comes back as null; an empty string
        // from the "" default passes through unchanged and is sent as an empty lat or lng.
        if (askLati == null) {
            askLati = "39.54";
        }
        if (askLong == null) {
            askLong = "116.23";
        }
        p.setLat(askLati);
        p.setLng(askLong);
        p.setPlace(loc);
        // Page 1 of size 3 matches the three fixed rows, hos0 to hos2, filled below.
        p.setPageNum("1");
        p.setPageSize("3");
        Gson gson = new Gson();
        HttpManager.post(AppNetConfig.getHospitalInfoRight).upJson(gson.toJson(p)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String result) {
                HospitalsWithGoodsBean bean = null;
                Gson gson = new Gson();
                bean = gson.fromJson(result, HospitalsWithGoodsBean.class);
                // Rows are filled only on success. An empty or missing page hides all three rows;
                // a non -1 error touches nothing, so the rows keep their earlier text while
                // hospitals and the goods lists stay cleared.
                if (bean.getError() == -1) {
                    List<HospitalsWithGoodsBean.DataBean.PageDataBean> pageData = bean.getData().getPageData();
                    if (pageData != null && pageData.size() > 0) {
                        for (int i = 0; i < pageData.size(); i++) {
                            hospitals.add(pageData.get(i));
                        }
                        if (hospitals != null && hospitals.size() > 0) {
                            // Each slot is null when the reply has fewer hospitals than its index,
                            // so two results fill hos0 and hos1 and hide row 2.
                            HospitalsWithGoodsBean.DataBean.PageDataBean hos0 = null;
                            if (hospitals.size() > 0) {
                                hos0 = hospitals.get(0);
                            }
                            HospitalsWithGoodsBean.DataBean.PageDataBean hos1 = null;
                            if (hospitals.size() > 1) {
                                hos1 = hospitals.get(1);
                            }
                            HospitalsWithGoodsBean.DataBean.PageDataBean hos2 = null;
                            if (hospitals.size() > 2) {
                                hos2 = hospitals.get(2);
                            }
                            // One inflater serves all three goods lists below.
                            LayoutInflater mInflater = LayoutInflater.from(getActivity());
                            if (hos0 != null) {
                                ll_hos0.setVisibility(View.VISIBLE);
                                GlideUtils.getInstance().glideLoadRoundCorner(getActivity(), hos0.getHospitalHeadimg(), iv_hos_head0);
                                tv_hos_name0.setText(hos0.getHospital());
                                // Only type 1 shows the tag; any other type, or a null type, hides
                                // it.
                                if (hos0.getType() != null) {
                                    if (hos0.getType() == 1) {
                                        tv_hos_tag0.setVisibility(View.VISIBLE);
                                        tv_hos_tag0.setText("公立");
                                    } else {
                                        tv_hos_tag0.setVisibility(View.GONE);
                                    }
                                } else {
                                    tv_hos_tag0.setVisibility(View.GONE);
                                }
                                // Distance is rounded half-up to one decimal, so 3.45 becomes
                                // "3.5km"; a null distance shows "0km", a null address shows the
                                // placeholder, and the two are joined as "3.5km | address".
                                String distance = "0km";
                                if (hos0.getDistance() != null) {
                                    distance = hos0.getDistance().setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "km";
                                }
                                String address = "暂无";
                                if (hos0.getAddress() != null) {
                                    address = hos0.getAddress();
                                }
                                tv_hos_distance_address0.setText(distance + " | " + address);
                                tv_hos_sold_num0.setText("已售" + hos0.getBuyCount());
                                // isAdd "0" shows the extra label here and, in
                                // jumpToHospitalIndex, sends the tap to hospitalHome instead of
                                // hospitalDetail.
                                if (hos0.getIsAdd() != null && "0".equals(hos0.getIsAdd())) {
                                    tv_eye_protect0.setVisibility(View.VISIBLE);
                                } else {
                                    tv_eye_protect0.setVisibility(View.GONE);
                                }
                                List<HospitalsWithGoodsBean.DataBean.PageDataBean.GoodsListBean> goodsList = hos0.getGoodsList();
                                if (goodsList != null && goodsList.size() > 0) {
                                    for (int i = 0; i < goodsList.size(); i++) {
                                        // Each goods item is inflated without attaching and then
                                        // added explicitly; its id is stored as the view tag so
                                        // the click listener can read it back, and a null price
                                        // shows as "0".
                                        View goodItem = mInflater.inflate(R.layout.goods_in_hoslist_item, ll_hos_goods0, false);
                                        TextView tv_proname = goodItem.findViewById(R.id.tv_hoslist_proname);
                                        TextView tv_proprice = goodItem.findViewById(R.id.tv_hoslist_proprice);
                                        tv_proname.setText(goodsList.get(i).getName());
                                        tv_proprice.setText(goodsList.get(i).getPrice() != null ? goodsList.get(i).getPrice() : "0");
                                        ll_hos_goods0.addView(goodItem);
                                        goodItem.setTag(goodsList.get(i).getId());
                                        goodItem.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                jumpToGoodsDetail((String) view.getTag());
                                            }
                                        });
                                    }
                                }
                            } else {
                                ll_hos0.setVisibility(View.GONE);
                            }

                            // Same filling rules as row 0, applied to the second hospital and its
                            // own views.
                            if (hos1 != null) {
                                ll_hos1.setVisibility(View.VISIBLE);
                                GlideUtils.getInstance().glideLoadRoundCorner(getActivity(), hos1.getHospitalHeadimg(), iv_hos_head1);
                                tv_hos_name1.setText(hos1.getHospital());
                                if (hos1.getType() != null) {
                                    if (hos1.getType() == 1) {
                                        tv_hos_tag1.setVisibility(View.VISIBLE);
                                        tv_hos_tag1.setText("公立");
                                    } else {
                                        tv_hos_tag1.setVisibility(View.GONE);
                                    }
                                } else {
                                    tv_hos_tag1.setVisibility(View.GONE);
                                }
                                String distance = "0km";
                                if (hos1.getDistance() != null) {
                                    distance = hos1.getDistance().setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "km";
                                }
                                String address = "暂无";
                                if (hos1.getAddress() != null) {
                                    address = hos1.getAddress();
                                }
                                tv_hos_distance_address1.setText(distance + " | " + address);
                                tv_hos_sold_num1.setText("已售" + hos1.getBuyCount());
                                if (hos1.getIsAdd() != null && "0".equals(hos1.getIsAdd())) {
                                    tv_eye_protect1.setVisibility(View.VISIBLE);
                                } else {
                                    tv_eye_protect1.setVisibility(View.GONE);
                                }
                                List<HospitalsWithGoodsBean.DataBean.PageDataBean.GoodsListBean> goodsList = hos1.getGoodsList();
                                if (goodsList != null && goodsList.size() > 0) {
                                    for (int i = 0; i < goodsList.size(); i++) {
                                        View goodItem = mInflater.inflate(R.layout.goods_in_hoslist_item, ll_hos_goods1, false);
                                        TextView tv_proname = goodItem.findViewById(R.id.tv_hoslist_proname);
                                        TextView tv_proprice = goodItem.findViewById(R.id.tv_hoslist_proprice);
                                        tv_proname.setText(goodsList.get(i).getName());
                                        tv_proprice.setText(goodsList.get(i).getPrice() != null ? goodsList.get(i).getPrice() : "0");
                                        ll_hos_goods1.addView(goodItem);
                                        goodItem.setTag(goodsList.get(i).getId());
                                        goodItem.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                jumpToGoodsDetail((String) view.getTag());
                                            }
                                        });
                                    }
                                }
                            } else {
                                ll_hos1.setVisibility(View.GONE);
                            }

                            // Same filling rules again, for the third hospital.
                            if (hos2 != null) {
                                ll_hos2.setVisibility(View.VISIBLE);
                                GlideUtils.getInstance().glideLoadRoundCorner(getActivity(), hos2.getHospitalHeadimg(), iv_hos_head2);
                                tv_hos_name2.setText(hos2.getHospital());
                                if (hos2.getType() != null) {
                                    if (hos2.getType() == 1) {
                                        tv_hos_tag2.setVisibility(View.VISIBLE);
                                        tv_hos_tag2.setText("公立");
                                    } else {
                                        tv_hos_tag2.setVisibility(View.GONE);
                                    }
                                } else {
                                    tv_hos_tag2.setVisibility(View.GONE);
                                }
                                String distance = "0km";
                                if (hos2.getDistance() != null) {
                                    distance = hos2.getDistance().setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "km";
                                }
                                String address = "暂无";
                                if (hos2.getAddress() != null) {
                                    address = hos2.getAddress();
                                }
                                tv_hos_distance_address2.setText(distance + " | " + address);
                                tv_hos_sold_num2.setText("已售" + hos2.getBuyCount());
                                if (hos2.getIsAdd() != null && "0".equals(hos2.getIsAdd())) {
                                    tv_eye_protect2.setVisibility(View.VISIBLE);
                                } else {
                                    tv_eye_protect2.setVisibility(View.GONE);
                                }
                                List<HospitalsWithGoodsBean.DataBean.PageDataBean.GoodsListBean> goodsList = hos2.getGoodsList();
                                if (goodsList != null && goodsList.size() > 0) {
                                    for (int i = 0; i < goodsList.size(); i++) {
                                        View goodItem = mInflater.inflate(R.layout.goods_in_hoslist_item, ll_hos_goods2, false);
                                        TextView tv_proname = goodItem.findViewById(R.id.tv_hoslist_proname);
                                        TextView tv_proprice = goodItem.findViewById(R.id.tv_hoslist_proprice);
                                        tv_proname.setText(goodsList.get(i).getName());
                                        tv_proprice.setText(goodsList.get(i).getPrice() != null ? goodsList.get(i).getPrice() : "0");
                                        ll_hos_goods2.addView(goodItem);
                                        goodItem.setTag(goodsList.get(i).getId());
                                        goodItem.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                jumpToGoodsDetail((String) view.getTag());
                                            }
                                        });
                                    }
                                }
                            } else {
                                ll_hos2.setVisibility(View.GONE);
                            }

                        }
                    } else {
                        // An empty or missing page hides all three rows at once.
                        ll_hos0.setVisibility(View.GONE);
                        ll_hos1.setVisibility(View.GONE);
                        ll_hos2.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Opens the product page as EYENURSESHOPPRODUCT plus &id=, with goodsId taken from the tapped
     * item's tag.
     */
    private void jumpToGoodsDetail(String goodsId) {
        WebPageShell.launch(getActivity(), WebConstant.EYENURSESHOPPRODUCT + "&id=" + goodsId, null, null);
    }

    /**
     * Routes a banner tap by its clickUrl: the exact string "map" opens MapActivity, an empty or
     * null url does nothing, a url containing live_id= opens the live room, and anything else
     * opens NewsDetailActivity with the url.
     */
    private void gotoDetailPage(HomePageBannerBean.DataBean detailData) {
        if ("map".equals(detailData.getClickUrl())) {
            Intent intent = new Intent(getActivity(), MapActivity.class);
            getActivity().startActivity(intent);
        } else {
            if (TextUtils.isEmpty(detailData.getClickUrl())) {
                return;
            }
            String url = detailData.getClickUrl();
            Intent intent = new Intent();
            // The room id is everything after the first eight characters, the length of
            // "live_id=", so "live_id=123" gives "123"; this relies on the url starting with that
            // key, and a url of eight characters or fewer opens nothing.
            if (url.contains("live_id=")) {
                if (url.length() > 8) {
                    url = url.substring(8, url.length());
                    Intent intent1 = new Intent(getActivity(), LiveShowDocRoomActivity.class);
                    intent1.putExtra("id", url);
                    getActivity().startActivity(intent1);
                }
            } else {
                //设置跳转到的页面
                intent.setClass(getActivity(), NewsDetailActivity.class);
                // A url with no query string gets ?v=1 appended; one that already contains ? is
                // passed unchanged.
                if (!url.contains("?")) {
                    url = url + "?v=1";
                }
                intent.putExtra("url", url);
                getActivity().startActivity(intent);
            }

        }
    }

    /**
     * Stores the location used elsewhere: initRecyclerView passes it to the adapter only when it
     * first creates it, while the tv_more click reads these fields at tap time.
     */
    public void setAddress(String city, String province, String jingdu, String weidu) {
        this.city = city;
        this.province = province;
        this.jingdu = jingdu;
        this.weidu = weidu;
    }

    /**
     * Sets up the horizontal package list. The adapter is built only while the RecyclerView has
     * none, so repeated calls reuse the first adapter and the location it was given; a zero change
     * duration removes the item change animation.
     */
    private void initRecyclerView() {
        LogUtil.e("dev", "走了几次");
        mCard1Rv.setHasFixedSize(true);
        mCard1Rv.setNestedScrollingEnabled(false);
        mCard1Rv.getItemAnimator().setChangeDuration(0);
        if (mCard1Rv.getAdapter() == null) {
            homePackageAdapter = new HomePackageAdapter(getContext(), city, province, jingdu, weidu);
            LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
            layoutManager1.setOrientation(RecyclerView.HORIZONTAL);
            mCard1Rv.setLayoutManager(layoutManager1);
            mCard1Rv.setAdapter(homePackageAdapter);
            homePackageAdapter.setList(mDataList);

        }

    }

    @Override
    public void onResume() {
        // The flag limits the hot topic fetch to the first resume and to resumes after a topic was
        // opened; the eyesight state is fetched on every resume.
        if (needRefresh) {
            needRefresh = false;
            findHotTopicsTopFive();
        }
        getYanguangState();
        super.onResume();
        Log.e("test", "ss");
    }

    private int maxHeight = 0;

    /**
     * Clears mDataList and posts the location and user token to getComboList.php; on a "-1" error
     * the parsed data goes straight to homePackageAdapter, so initRecyclerView must have created
     * that adapter first.
     */
    private void initPackage() {
        mDataList.clear();
        HttpParams params = new HttpParams();
        params.put("city", province);
        // location is sent as jingdu and weidu joined by a comma in one value.
        params.put("location", jingdu + "," + weidu);
        params.put("province", province);
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getComboList.php").params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {

                LogUtil.e("dev", s + "有没有数据");
                Gson gson = new Gson();
                HomePackageModel homePackageModel = gson.fromJson(s, HomePackageModel.class);
                if ("-1".equals(homePackageModel.getError())) {
                    homePackageAdapter.setList(homePackageModel.getData());
                    LogUtil.e("dev", "走到这了吗：" + homePackageModel.getData());
                }

            }
        });
    }

    //获取活动icon
    private void getActivityIcon() {
        // type "5" selects the entry for the floating icon, while getDiscoverData asks the same
        // endpoint with type "1" for the carousel.
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", "5");
        HttpManager.get(AppNetConfig.getEyeAdList).params(httpParams).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                HomePageBannerBean bannerBean = null;
                bannerBean = gson.fromJson(result, HomePageBannerBean.class);
                if (bannerBean.getError() == -1) {
                    List<HomePageBannerBean.DataBean> data = bannerBean.getData();
                    if (data != null && data.size() > 0) {
                        // Only the first item is used. Its clickUrl gets the stored longitude and
                        // latitude appended as query parameters, and an icon url containing .gif
                        // in either case is loaded as an animated gif.
                        HomePageBannerBean.DataBean dataBean = data.get(0);
                        imgRobot.setVisibility(View.VISIBLE);
                        String icon = dataBean.getSourceUrl();
                        String askLong = SharedPreferenceUtil.getString(getActivity(), "askLong", "");
                        String askLati = SharedPreferenceUtil.getString(getActivity(), "askLati", "");
                        linkActivity = dataBean.getClickUrl() + "?longitude=" + askLong + "&latitude=" + askLati;
                        if (icon.contains(".gif") || icon.contains(".GIF")) {
                            GlideUtils.getInstance().glideLoadAsGif(getActivity(), icon, imgRobot);
                        } else {
                            GlideUtils.getInstance().glideLoad(getActivity(), icon, imgRobot);
                        }
                    } else {
                        // An empty list hides the icon; a non -1 error leaves it as it was.
                        imgRobot.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    //获取眼视护眼商品
    private void getEyeHealthGoods() {
        // Posts token, limit 10 and page 1 and reads the reply with org.json. Only rtnCode 2000 is
        // handled: each list entry is copied key by key into an EyeHealthBean, and a missing key
        // throws JSONException, which ends the loop in the catch below.
        PostRequest postRequest = HttpManager.post("https://m.clinic-app.example/wxaward/eye/index.php?r=inquiry/MedicalPackageListApi");
        postRequest.params("token", EApplication.getInstance().getUser_2().getToken())
                .params("limit", "10").params("page", "1").execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                Log.e("看看这个", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("rtnCode") == 2000) {
                        JSONObject rtnData = jsonObject.getJSONObject("rtnData");
                        LogUtil.e("dev", rtnData);
                        JSONArray array = rtnData.getJSONArray("list");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject eyehealthGoodsObj = array.getJSONObject(i);
                            EyeHealthBean eyeHealthBean = new EyeHealthBean();
                            eyeHealthBean.setId(eyehealthGoodsObj.getString("id"));
                            eyeHealthBean.setName(eyehealthGoodsObj.getString("name"));
                            eyeHealthBean.setPrice(eyehealthGoodsObj.getString("price"));
                            eyeHealthBean.setCost_price(eyehealthGoodsObj.getString("cost_price"));
                            eyeHealthBean.setSales_vol(eyehealthGoodsObj.getString("sales_vol"));
                            eyeHealthBean.setTime(eyehealthGoodsObj.getString("time"));
                            eyeHealthBean.setState(eyehealthGoodsObj.getString("state"));
                            eyeHealthBean.setImgurl(eyehealthGoodsObj.getString("imgurl"));
                            LogUtil.e("dev", eyehealthGoodsObj.getString("imgurl"));
                            eyeHealthBean.setLink(eyehealthGoodsObj.getString("link"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Public hook for reloading the hospital rows with the current filter and the stored location.
     */
    public void upDataFragment() {
        getHospitalTopThreeByHospitalType();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    /**
     * Posts to GETTODAYCOMMEND without parameters and keeps the parsed reply in model.
     */
    private void getTodayCommend() {
        final PostRequest post = HttpManager.post(AppNetConfig.GETTODAYCOMMEND);
        post.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                model = gson.fromJson(s, RecommendModel.class);
                if ("-1".equals(model.getError())) {

                }
            }
        });
    }

    //获取首页轮播图
    private void getDiscoverData() {
        // The carousel is requested only when a user token exists. Otherwise the refresh spinner
        // is stopped at once.
        if (EApplication.getInstance() != null && EApplication.getInstance().getUser_2() != null && EApplication.getInstance().getUser_2().getToken() != null) {
            HttpParams httpParams = new HttpParams();
            httpParams.put("type", "1");
            HttpManager.get(AppNetConfig.getEyeAdList).params(httpParams).execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    // A failed request stops the spinner and falls back to the cached banner;
                    // updateDiscoverData draws it only while bannerInfos is empty, so a carousel
                    // already shown stays.
                    mSwRfLayout.setRefreshing(false);
                    spBannerData = SharedPreferenceUtil.getString(EApplication.getInstance(), cacheBannerTag, "");
                    if (!"".equals(spBannerData)) {
                        Gson gson = new Gson();
                        HomePageBannerBean discoverBean = gson.fromJson(spBannerData, HomePageBannerBean.class);
                        updateDiscoverData(discoverBean);
                    }
                }

                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    HomePageBannerBean bannerBean = null;
                    bannerBean = gson.fromJson(result, HomePageBannerBean.class);
                    // Success needs error -1 and at least one item; any other reply falls back to
                    // the cache.
                    if (bannerBean.getError() == -1 && (bannerBean.getData() != null && bannerBean.getData().size() > 0)) {
                        // The reply is serialised back with Gson so it can be compared with the
                        // cached text and stored in the same form.
                        String netBanners = new Gson().toJson(bannerBean);
                        // When banners are already shown and the serialised reply equals
                        // spBannerData, the carousel is left alone and only the spinner is
                        // stopped.
                        if (bannerInfos != null && bannerInfos.size() > 0 && spBannerData.equals(netBanners)) {
                            mSwRfLayout.setRefreshing(false);
                            return;
                        }
                        // The shown list is replaced, not merged, and ads collects the source urls
                        // in reply order, so banner index i maps to bannerInfos item i.
                        bannerInfos.clear();
                        List<HomePageBannerBean.DataBean> banners = bannerBean.getData();
                        for (int i = 0; i < banners.size(); i++) {
                            bannerInfos.add(banners.get(i));
                        }
                        List<String> ads = new ArrayList<>();
                        for (int i = 0; i < bannerInfos.size(); i++) {
                            ads.add(bannerInfos.get(i).getSourceUrl());
                        }
                        // The cache is written only when there are urls to show, so an empty
                        // result never replaces a cached carousel.
                        if (ads.size() > 0) {
                            SharedPreferenceUtil.putString(EApplication.getInstance(), cacheBannerTag, netBanners);
                            showBanners(ads);
                        } else {
                            spBannerData = SharedPreferenceUtil.getString(EApplication.getInstance(), cacheBannerTag, "");
                            if (!"".equals(spBannerData)) {
                                Gson gson1 = new Gson();
                                HomePageBannerBean discoverBean = gson1.fromJson(spBannerData, HomePageBannerBean.class);
                                updateDiscoverData(discoverBean);
                            }
                        }
                    } else {
                        spBannerData = SharedPreferenceUtil.getString(EApplication.getInstance(), cacheBannerTag, "");
                        if (!"".equals(spBannerData)) {
                            Gson gson1 = new Gson();
                            HomePageBannerBean discoverBean = gson1.fromJson(spBannerData, HomePageBannerBean.class);
                            updateDiscoverData(discoverBean);
                        }
                    }
                    // Reached on every success path except the unchanged-banner early return,
                    // which stops the spinner itself.
                    mSwRfLayout.setRefreshing(false);
                }
            });
        } else {
            mSwRfLayout.setRefreshing(false);
        }
    }

    /**
     * Shows the bundled run_default_banner drawable as the only carousel image.
     */
    private void showDefaultBanner() {
        Log.e("test", "调用展示默认轮播图");
        List<Integer> banners = new ArrayList<>();
        banners.add(R.drawable.run_default_banner);
        fb_banner.setImages(banners);
    }

    private void showBanners(List<String> banners) {
        Log.e("test", "调用展示轮播图");
        fb_banner.setImagesUrl(banners);
    }

    //缓存显示banner
    private void updateDiscoverData(HomePageBannerBean discoverBean) {
        // Draws banners from a parsed cache entry. It stops the spinner first and returns
        // unchanged when the bean has no items or when bannerInfos already holds items, so cached
        // data only fills an empty carousel.
        Log.e("test", "调用本地缓存轮播图");
        mSwRfLayout.setRefreshing(false);
        if (discoverBean != null && discoverBean.getData() != null && discoverBean.getData().size() > 0) {
            List<HomePageBannerBean.DataBean> banners = discoverBean.getData();
            if (bannerInfos != null && bannerInfos.size() > 0) {
                return;
            }
            for (int i = 0; i < banners.size(); i++) {
                bannerInfos.add(banners.get(i));
            }
            List<String> ads = new ArrayList<>();
            for (int i = 0; i < bannerInfos.size(); i++) {
                ads.add(bannerInfos.get(i).getSourceUrl());
            }
            if (ads.size() > 0) {
                showBanners(ads);
            } else {
                showDefaultBanner();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ai_rl:
                // eyeState comes from getYanguangState: 0 starts at ChooseAgeActivity, and any
                // other value opens the result screen directly.
                if (eyeState == 0) {
                    Intent intent = new Intent(mActivity, ChooseAgeActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, OptometryResultActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.img_robot:
                Intent intent = new Intent(mActivity, WebPageShell.class);
                // linkActivity is null until getActivityIcon succeeds, and the icon only becomes
                // visible when it does.
                intent.putExtra("url", linkActivity);
                startActivity(intent);
                break;
            case R.id.iv_home_yk:
                // Each category icon writes its value under "sercate" before asking the host to
                // switch screens; the cast requires the host activity to be a HomeNewActivity.
                SharedPreferenceUtil.putInt(getActivity(), "sercate", 0);
                ((HomeNewActivity) getActivity()).swichToOtherAct();
                break;
            case R.id.iv_home_xeyk:
                SharedPreferenceUtil.putInt(getActivity(), "sercate", 1);
                ((HomeNewActivity) getActivity()).swichToOtherAct();
                break;
            case R.id.iv_home_yd:
                SharedPreferenceUtil.putInt(getActivity(), "sercate", 2);
                ((HomeNewActivity) getActivity()).swichToOtherAct();
                break;
            case R.id.iv_home_jmk:
                SharedPreferenceUtil.putInt(getActivity(), "sercate", 3);
                ((HomeNewActivity) getActivity()).swichToOtherAct();
                break;
            case R.id.iv_home_qgy:
                SharedPreferenceUtil.putInt(getActivity(), "sercate", 4);
                ((HomeNewActivity) getActivity()).swichToOtherAct();
                break;
            case R.id.iv_home_bnz:
                SharedPreferenceUtil.putInt(getActivity(), "sercate", 5);
                ((HomeNewActivity) getActivity()).swichToOtherAct();
                break;
            case R.id.iv_home_yws:
                SharedPreferenceUtil.putInt(getActivity(), "sercate", 6);
                ((HomeNewActivity) getActivity()).swichToOtherAct();
                break;
            case R.id.iv_home_ykjzl:
                SharedPreferenceUtil.putInt(getActivity(), "sercate", 7);
                ((HomeNewActivity) getActivity()).swichToOtherAct();
                break;
            case R.id.iv_home_qg:
                SharedPreferenceUtil.putInt(getActivity(), "sercate", 8);
                ((HomeNewActivity) getActivity()).swichToOtherAct();
                break;
            case R.id.iv_home_yzx:
                SharedPreferenceUtil.putInt(getActivity(), "sercate", 9);
                ((HomeNewActivity) getActivity()).swichToOtherAct();
                break;
            case R.id.iv_home_zyyk:
                SharedPreferenceUtil.putInt(getActivity(), "sercate", 10);
                ((HomeNewActivity) getActivity()).swichToOtherAct();
                break;
            // The tabs map to articleType 3, -1, 1, 0 and 2 in the order listed here; each acts
            // only when the type changes, pushes it to fragment1, restyles the tabs and sets the
            // section label.
            case R.id.rl_article_concerned:
                if (articleType != 3) {
                    articleType = 3;
                    fragment1.setType(articleType);
                    setDefaultArticleTopViewAndChooseAnother();
                    tv_article_type.setText("关注");
                }
                break;
            case R.id.rl_article_recommend:
                if (articleType != -1) {
                    articleType = -1;
                    fragment1.setType(articleType);
                    setDefaultArticleTopViewAndChooseAnother();
                    tv_article_type.setText("推荐");
                }
                break;
            case R.id.rl_article_knowledge:
                if (articleType != 1) {
                    articleType = 1;
                    fragment1.setType(articleType);
                    setDefaultArticleTopViewAndChooseAnother();
                    tv_article_type.setText("科普");
                }
                break;
            case R.id.rl_article_learning:
                if (articleType != 0) {
                    articleType = 0;
                    fragment1.setType(articleType);
                    setDefaultArticleTopViewAndChooseAnother();
                    tv_article_type.setText("学术");
                }
                break;
            case R.id.rl_article_ask:
                if (articleType != 2) {
                    articleType = 2;
                    fragment1.setType(articleType);
                    setDefaultArticleTopViewAndChooseAnother();
                    tv_article_type.setText("资讯");
                }
                break;
            case R.id.tv_hospital_all:
                jumpToHospitalsList();
                break;
            // Row taps pass their slot index; jumpToHospitalIndex ignores indices beyond the
            // current hospitals list.
            case R.id.ll_hos0:
                jumpToHospitalIndex(0);
                break;
            case R.id.ll_hos1:
                jumpToHospitalIndex(1);
                break;
            case R.id.ll_hos2:
                jumpToHospitalIndex(2);
                break;
            // Each filter button sets hospitalType and reloads at once; tapping the active filter
            // still sends a new request.
            case R.id.tv_screen_by_distance:
                hospitalType = 1;
                getHospitalTopThreeByHospitalType();
                break;
            case R.id.tv_screen_by_public:
                hospitalType = 2;
                getHospitalTopThreeByHospitalType();
                break;
            case R.id.tv_screen_by_private:
                hospitalType = 3;
                getHospitalTopThreeByHospitalType();
                break;
            // The location fields are passed as they are, so they are null when setAddress has not
            // been called.
            case R.id.tv_more:
                Intent intent1 = new Intent();
                //设置跳转到的页面
                intent1.setClass(mActivity, PackageMoreListActivity.class);
                intent1.putExtra("city", city);
                intent1.putExtra("province", province);
                intent1.putExtra("jingdu", jingdu);
                intent1.putExtra("weidu", weidu);
                startActivity(intent1);
                break;
            case R.id.ll_light_check:
                startActivity(new Intent(mActivity, LightDetectionIndexActivity.class));
                break;
            case R.id.ll_ai_questions:
                // Opens the intelligent inquiry page with its own title; the other web launches
                // here pass null as the title.
                WebPageShell.launch(mActivity, WebConstant.INTELLIGENTINQUIRY, "AI导诊台", null);
                break;
            case R.id.ll_home_sunny_clock:
                // Shows a toast only; no screen opens for this entry.
                ToastUtil.show("暂无智能穿戴设备，无法打卡");
                break;
            case R.id.ll_home_questionnaire:
                // Chooses between two fixed questionnaire pages by whether AppNetConfig.domainName
                // contains "test".
                if (AppNetConfig.domainName.contains("test")) {
                    WebPageShell.launch(mActivity, "https://m.clinic-app.example/wxaward/demo/h5/questionnairelist1", null, null);
                } else {
                    WebPageShell.launch(mActivity, "https://m.clinic-app.example/wxaward/web/h5/questionnairelist1", null, null);
                }
                break;
            case R.id.ll_home_eye_training:
                openWxMiniProgram();
                break;
            case R.id.rl_fast_ask:
                Intent intent2 = new Intent(mActivity, PatientFastAskActivity.class);
                startActivity(intent2);
                break;
            // Patient files and the hot topic index open as web pages with no title.
            case R.id.rl_history:
                WebPageShell.launch(getActivity(), WebConstant.patientFiles, null, null);
                break;
            case R.id.tv_hot_topic_more:
                WebPageShell.launch(getActivity(), WebConstant.HOTTOPICINDEX, null, null);
                break;
            default:
                break;
        }
    }


    /**
     * Builds the full hospital list link from the stored coordinates and place; missing values
     * default to empty strings here, and the last launch argument is true where the other launches
     * pass null.
     */
    private void jumpToHospitalsList() {
        //获取地址信息
        String loc = SharedPreferenceUtil.getString(getActivity(), "askLoc", "");
        String askLong = SharedPreferenceUtil.getString(getActivity(), "askLong", "");
        String askLati = SharedPreferenceUtil.getString(getActivity(), "askLati", "");
        String linkStr = WebConstant.APPOINTHOSPITALLIST + "&longitude=" + askLong + "&latitude=" + askLati + "&location=" + loc;
        WebPageShell.launch(mActivity, linkStr, null, true);
    }

    /**
     * Uses the same isAdd test as the row labels: "0" opens hospitalHome, anything else
     * hospitalDetail, both with the id and the stored coordinates appended.
     */
    private void jumpToHospitalIndex(int index) {
        if (hospitals != null && hospitals.size() > index) {
            String askLong = SharedPreferenceUtil.getString(getActivity(), "askLong", "");
            String askLati = SharedPreferenceUtil.getString(getActivity(), "askLati", "");
            HospitalsWithGoodsBean.DataBean.PageDataBean data = hospitals.get(index);
            if (data.getIsAdd() != null && "0".equals(data.getIsAdd())) {
                WebPageShell.launch(getActivity(), WebConstant.hospitalHome + "&id=" + data.getId() + "&longitude=" + askLong + "&latitude=" + askLati, null, null);
            } else {
                WebPageShell.launch(getActivity(), WebConstant.hospitalDetail + "&id=" + data.getId() + "&longitude=" + askLong + "&latitude=" + askLati, null, null);
            }
        }
    }

    /**
     * Opens the WeChat mini program through the WeChat SDK: createWXAPI gets the AppNetConfig
     * constant as its app id, and sendReq passes the request to WeChat; the program type follows
     * the same domainName test as the questionnaire.
     */
    private void openWxMiniProgram() {
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), AppNetConfig.WECHATSECRET);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = "pages/index/index";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        if (AppNetConfig.domainName.contains("test")) {
            req.miniprogramType = 2;           //可选打开 开发板、体验板和正式版
        } else {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;           //可选打开 开发版，体验版和正式版
        }
        api.sendReq(req);
    }

    /**
     * Scrolls to one pixel past the article title's top, which onScroll counts as at or past the
     * title and so keeps the category bar showing, then resets all five tabs to black with
     * underlines hidden.
     */
    private void setDefaultArticleTopViewAndChooseAnother() {
        mTopNsv.scrollTo(0, ll_articles_title.getTop() + 1);
        tv_article_concerned.setTextColor(getResources().getColor(R.color.black));
        tv_article_recommend.setTextColor(getResources().getColor(R.color.black));
        tv_article_knowledge.setTextColor(getResources().getColor(R.color.black));
        tv_article_learning.setTextColor(getResources().getColor(R.color.black));
        tv_article_ask.setTextColor(getResources().getColor(R.color.black));
        v_article_concerned.setVisibility(View.GONE);
        v_article_recommend.setVisibility(View.GONE);
        v_article_knowledge.setVisibility(View.GONE);
        v_article_learning.setVisibility(View.GONE);
        v_article_ask.setVisibility(View.GONE);
        // Values -1 to 3 each highlight one tab; any other articleType leaves all tabs plain.
        switch (articleType) {
            case -1:
                tv_article_recommend.setTextColor(getResources().getColor(R.color.main_color));
                v_article_recommend.setVisibility(View.VISIBLE);
                break;
            case 0:
                tv_article_learning.setTextColor(getResources().getColor(R.color.main_color));
                v_article_learning.setVisibility(View.VISIBLE);
                break;
            case 1:
                tv_article_knowledge.setTextColor(getResources().getColor(R.color.main_color));
                v_article_knowledge.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_article_ask.setTextColor(getResources().getColor(R.color.main_color));
                v_article_ask.setVisibility(View.VISIBLE);
                break;
            case 3:
                tv_article_concerned.setTextColor(getResources().getColor(R.color.main_color));
                v_article_concerned.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Serves mFragments as pages, with the title from mTitles at the same index.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    /**
     * Stays 0 until getYanguangState reads a data value from a successful reply; the ai_rl click
     * branches on it.
     */
    private int eyeState = 0;

    /**
     * Posts the token to getVipState.php and parses data as an Integer: 0 opens
     * OpenVIPNewActivity, any other value opens VIPCenterNewActivity with the value as the
     * vipstatus extra.
     */
    private void checkVipStatus() {
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getVipState.php").params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                GeneralBean vipBean = gson.fromJson(s, GeneralBean.class);
                if (vipBean.getError() == -1) {
                    Integer vipStatus = Integer.valueOf(vipBean.getData());
                    if (vipStatus == 0) {
                        startActivity(new Intent(getActivity(), OpenVIPNewActivity.class));
                    } else {
                        Intent intent = new Intent(getActivity(), VIPCenterNewActivity.class);
                        intent.putExtra("vipstatus", vipStatus);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void verifyDoctor() {
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getDoctorStatus.php").params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                LogUtil.e("dev", "医生是否" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only a "-1" error is handled. data "1" goes straight to
                    // DoctorWenzhangActivity; any other value is kept in doctorVerifyStatus and
                    // the auth dialog opens, whose OK button leads to okClick.
                    if ("-1".equals(jsonObject.getString("error"))) {

                        if ("1".equals(jsonObject.getString("data"))) {
                            startActivity(new Intent(getActivity(), DoctorWenzhangActivity.class));
                        } else {
                            doctorVerifyStatus = jsonObject.getString("data");
                            showAuthDialog();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The dialog is built only while the activity is not finishing, and this fragment is passed as
     * its listener, so its buttons call okClick and noClick here.
     */
    private void showAuthDialog() {
        if (!getActivity().isFinishing()) {
            authDialog = DialogManager.doctorArticleAuthentication(getActivity(), this);
            if (!authDialog.isShowing()) {
                authDialog.show();
            }
        }
    }

    /**
     * Fetches the eyesight state. A lenient JsonReader lets Gson's parser accept loosely formed
     * JSON, and data is read as an int only on a "-1" error. The spinner is stopped one second
     * after success and two seconds after failure.
     */
    private void getYanguangState() {
        HttpManager.post(AppNetConfig.GETEYESIGHTSTATE).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                //延迟取消下拉刷新
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mSwRfLayout.setRefreshing(false);
                    }
                }, 2000);
            }

            @Override
            public void onSuccess(String result) {
                JsonReader reader = new JsonReader(new StringReader(result));
                reader.setLenient(true);
                JsonObject object = (JsonObject) new JsonParser().parse(reader);
                if (object != null && "-1".equals(object.get("error").getAsString())) {
                    eyeState = object.get("data").getAsInt();
                }
                //延迟取消下拉刷新
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mSwRfLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });
    }

    /**
     * Article section title; its top edge is the threshold onScroll uses and the point the tab
     * switch scrolls just past.
     */
    private LinearLayout ll_articles_title;

    /**
     * Opens content by type: "1" or "2" builds ARTICLEDETAIL + targetId with ?v=1 and the user
     * token for NewsDetailActivity, titled with shareTitle or the detail_text string when it is
     * empty; any other type opens VideoClassActivity with targetId.
     */
    private void jump(String type, String targetId, String shareTitle) {
        if ("2".equals(type) || "1".equals(type)) {
            String urls = WebConstant.ARTICLEDETAIL + targetId + "?v=1&token=" + EApplication.getInstance().getUser_2().getToken();
            LogUtil.e("lianjie", urls);
            Intent intent = new Intent(mActivity, NewsDetailActivity.class);
            intent.putExtra("url", urls);
            intent.putExtra("title", TextUtils.isEmpty(shareTitle) ? EApplication.getStringRes(R.string.detail_text) : shareTitle);
            Objects.requireNonNull(mActivity).startActivity(intent);
        } else {
            Intent intent = new Intent(mActivity, VideoClassActivity.class);
            intent.putExtra("id", targetId);
            mActivity.startActivity(intent);
        }
    }

    //刷新
    @Override
    public void onRefresh() {
        // Offline, the spinner stops after two seconds and the cached banner goes to
        // updateDiscoverData; online, only the carousel and promo icon are requested again.
        // Hospitals and hot topics are not reloaded by a pull, and fragment1 always reloads its
        // first page.
        if (!NetConnectTools.isNetworkAvailable(EApplication.getInstance())) {
            ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
            //延迟取消下拉刷新
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mSwRfLayout.setRefreshing(false);
                }
            }, 2000);
            String cacheData = SharedPreferenceUtil.getString(EApplication.getInstance(), cacheBannerTag, "");
            if (!TextUtils.isEmpty(cacheData)) {
                updateDiscoverData(new Gson().fromJson(cacheData, HomePageBannerBean.class));
            }
        } else {
            getDiscoverData();
            getActivityIcon();
        }
        fragment1.updateViewFirstPage();
    }

    @Override
    public void okClick() {
        // Maps the stored status to a screen: "-1" CertificationKnowActivity, "0"
        // DoctorCertificateActivity, "2" DoctorCertificateFailActivity; any other value, or null,
        // does nothing.
        if (doctorVerifyStatus != null) {
            if ("-1".equals(doctorVerifyStatus)) {
                startActivity(new Intent(getActivity(), CertificationKnowActivity.class));
            } else if ("0".equals(doctorVerifyStatus)) {
                startActivity(new Intent(getActivity(), DoctorCertificateActivity.class));
            } else if ("2".equals(doctorVerifyStatus)) {
                startActivity(new Intent(getActivity(), DoctorCertificateFailActivity.class));
            }
        }
    }

    @Override
    public void noClick() {

    }

    @Override
    public void onScroll(int t) {
        // top becomes the larger of the offset and the title's top, so t == top holds exactly when
        // the view is at or past the article title. With the title at 1500px, t = 1600 shows the
        // category bar and t = 1000 hides it; the visibility checks skip redundant calls.
        top = Math.max(t, ll_articles_title.getTop());
        if (t == top) {
            if (ll_article_cates.getVisibility() != View.VISIBLE) {
                ll_article_cates.setVisibility(View.VISIBLE);
            }
        } else {
            if (ll_article_cates.getVisibility() != View.GONE) {
                ll_article_cates.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    //科普知识
    private void getKnowlegesList() {
    }
}
