/*
 * Shows a patient a paged, filterable list of doctors, fetched by posting an ExpertListParams JSON
 * body to the expert-list endpoint 20 rows at a time. onCreate first draws banner and list JSON
 * cached in SharedPreferences, then requests page 1. Later pages load when the outer scroll view
 * hits its bottom. Every search, filter choice and pull-to-refresh goes through clearAndFindDatas,
 * which resets curPage and the shared list before requesting again. Filters come from two popups
 * anchored under ll_always_top, and their choices live in fields that initDatas reads when it
 * builds each request.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomDropDownAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.DocOnlineAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.FreeAskAdapter;
import com.alterex.eye.aayanhushijigouban.model.HomePageBannerBean;
import com.alterex.eye.aayanhushijigouban.model.InquiryListBean;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.ExpertListParams;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.view.AbsScrollView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 找医生——患者
 */
public class PatientDocOnlineActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener {

    /**
     * Read in initViews. It also picks the popup layouts in initCustomPop and initScreenPop, so
     * initViews must run before those two, as it does in onCreate.
     */
    private boolean canGoBack; // 标识是否能返回（由启动时传入的 canGoBack 决定）

    private EditText et_search;
    private TextView tv_area, tv_major, tv_others, tv_picker, tv_nodata;
    private ImageView iv_area, iv_major, iv_others, iv_picker;
    //list
    private RecyclerView recycle_view;
    /**
     * A DocOnlineAdapter backed by the same `list` field. Any clear or append on `list` needs a
     * notifyDataSetChanged so the adapter's view of the rows matches.
     */
    private RecyclerView.Adapter adapter;
    private FreeAskAdapter adapterFree;
    //下拉刷新
    private com.aspsine.swipetoloadlayout.SwipeToLoadLayout mSwRfLayout;
    //scroll
    private AbsScrollView nsv;
    //置顶布局
    private LinearLayout ll_always_top;
    private RelativeLayout rl_title;   //搜素头部

    private LinearLayout downLocation;   //下拉控件
    //pop - 下拉选择
    private PopupWindow popWindowCustom;

    private CustomDropDownAdapter popAdapter;

    private PopupWindow popWindowScreen;

    // banner 缓存数据及缓存的key
    private String spBannerData;
    /**
     * Preference key for the last banner JSON. onCreate reads it before any request so a banner
     * can show at once, and getDiscoverData reads and writes it.
     */
    private String cacheBannerTag = "getEyeAdListDocOnline";

    private int top;   //recycle距离顶部

    /**
     * Entry 0 acts as "no province": initDatas leaves the province unset when areaName equals this
     * first entry, is null, or is empty.
     */
    private String[] proNames = {"全国", "北京", "天津", "上海", "重庆", "河北", "山东", "江苏", "浙江", "福建", "广东", "陕西", "山西", "河南", "湖北", "湖南", "江西", "安徽", "海南", "四川", "贵州", "云南", "吉林", "辽宁", "黑龙江", "甘肃", "青海", "台湾", "内蒙古", "新疆", "宁夏", "广西", "西藏", "香港", "澳门"};

    /**
     * Row list for drop-down type 2. Picking index 0 only resets the header label; majorName still
     * takes the entry string and is sent to the server.
     */
    private String[] majorNames = {"全部", "眼科", "小儿眼科", "眼底", "角膜科", "青光眼", "白内障", "眼外伤", "眼睑及肿瘤", "屈光", "眼整形", "中医眼科"};

    private String[] sortNames = {"综合排序", "问诊量", "回复速度快", "价格从低到高", "价格从高到低"};

    /**
     * Row list for drop-down type 3. The picked entry goes into sortName and is sent as the title
     * filter.
     */
    private String[] zhichengNames = {"全部", "主任医师", "副主任医师", "主治医师", "住院医师", "验光师"};

    /**
     * Backing rows for the shared drop-down. resetCustomData refills it before each show, and the
     * click listener reads it by position, so it must match what the adapter shows.
     */
    private List<String> customList = new ArrayList<>();
    /**
     * These four positions remember the chosen row per filter, so showCustomPop can highlight it
     * when the popup reopens.
     */
    private int areaPosition = 0;
    private int majorPosition = 0;
    private int sortPosition = 0;
    private int pickerPosition = 0;
    private String areaName = null;//选取的地区
    /**
     * Holds the string form of rg_asktype's tag. "" means no ask-type filter, and initDatas then
     * omits the field.
     */
    private String askType = "";//选取的问诊类型(1:图文，2:电话，3:视频，5:加号)

    /**
     * Holds the checked radio button's text. When it is non-empty it replaces sortName as the
     * title, because initDatas calls setTitle with it second.
     */
    private String docLevel = "";//选取的医生级别
    private String majorName = null;//选取的专业方向
    private String sortName = null;//选取的医生职称

    private String searchTxt = "";//搜索关键字
    private String keyword = "";//搜索框输入的关键字
    /**
     * Which popup was opened last: 1 area, 2 major, 3 title, 4 screen panel. Set in onClick and
     * read by the drop-down click listener to decide which filter a row updates.
     */
    private int type;//类型

    private List<InquiryListBean.DataBean.PageDataBean> list = new ArrayList<>();
    /**
     * 1-based page number. It goes up on each bottom scroll and back down on a failed request, and
     * setDatasByJsonResult checks it against the page the server reports.
     */
    private int curPage = 1; //当前页

    /**
     * Created during field setup, so it is bound to the looper of the thread that builds the
     * activity. A message with what 1 asks adapterFree to refresh its list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                adapterFree.updateList();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_doc_online);

        BarTextColorUtils.StatusBarLightMode(this);
        initViews();
        //初始化banner
        spBannerData = SharedPreferenceUtil.getString(EApplication.getInstance(), cacheBannerTag, "");
        if (!"".equals(spBannerData)) {
            HomePageBannerBean homePageBannerBean = new Gson().fromJson(spBannerData, HomePageBannerBean.class);
            updateDiscoverData(homePageBannerBean);
        }

        initFreeAskData();

        initCustomPop();
        initScreenPop();

        // The cache holds the raw body of the first successful page-1 response. It is drawn with
        // needToScroll false so rows appear before the network answers. The page-1 reply then
        // clears these rows, because isFirstTimeRequest is still true.
        String cacheData = SharedPreferenceUtil.getString(this, "sp_key_cache_askdoclist", "");
        if (!"".equals(cacheData)) {
            setDatasByJsonResult(cacheData, false);
        }

        // Requests page 1 with the current filters, which are all at their defaults at this point.
        initDatas(false);

    }

    private void initViews() {
        RelativeLayout rl_msglist = findViewById(R.id.rl_msglist);
        rl_msglist.setOnClickListener(this);
        rl_title = findViewById(R.id.rl_title);
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        canGoBack = getIntent().getBooleanExtra("canGoBack", false);

        if (canGoBack) {
            iv_back.setVisibility(View.VISIBLE);
        } else {
            iv_back.setVisibility(View.GONE);
        }

        et_search = findViewById(R.id.et_search);
        et_search.setOnClickListener(this);

        // Only the IME search action is handled. A blank box sets keyword to "", which drops the
        // keyword from the request. Returning true consumes the action.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:

                        if (TextUtils.isEmpty(et_search.getText())) {
                            keyword = "";
                        } else {
                            keyword = et_search.getText().toString();
                        }

                        clearAndFindDatas(true);
                        return true;
                }
                return false;
            }
        });

        tv_area = findViewById(R.id.tv_area);
        tv_major = findViewById(R.id.tv_major);
        tv_others = findViewById(R.id.tv_others);
        tv_picker = findViewById(R.id.tv_picker);

        iv_area = findViewById(R.id.iv_area);
        iv_major = findViewById(R.id.iv_major);
        iv_others = findViewById(R.id.iv_others);
        iv_picker = findViewById(R.id.iv_picker);
        //无数据提示
        tv_nodata = findViewById(R.id.tv_nodata);

        recycle_view = findViewById(R.id.recycle_view);
        mSwRfLayout = findViewById(R.id.swipe_refresh_layout);
        mSwRfLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_view.setLayoutManager(layoutManager);
        adapter = new DocOnlineAdapter(this, list);
        ((DocOnlineAdapter) adapter).setUpdateCallback(position -> {
            EventBus.getDefault().postSticky(list.get(position));
            startActivity(new Intent(this, PatientDocOnlineDetaiActivity.class));
        });

        recycle_view.setAdapter(adapter);
        // With nested scrolling off, the RecyclerView moves with the outer AbsScrollView. That is
        // why the end-of-list check for paging sits on the scroll view's listener.
        recycle_view.setNestedScrollingEnabled(false);


        //置顶筛选栏
        ll_always_top = findViewById(R.id.ll_always_top);
        //滑动监听
        nsv = (AbsScrollView) findViewById(R.id.swipe_target);
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when scrollY equals content height minus viewport height.
                // For example, 3000 px of content in a 1800 px view triggers at scrollY 1200.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    //滑动到了底部

                    if (list.size() < 20) {
                        // If fewer than 20 rows are held in total, the first page came back short,
                        // so no next page is requested.
                        return;
                    }
                    curPage = curPage + 1;
                    initDatas(false);
                }
            }
        });

    }

    /**
     * True until the first successful page-1 response. That response alone clears the cached rows
     * and is written back as the new list cache.
     */
    private boolean isFirstTimeRequest = true;

    /**
     * Starts over from page 1. It empties the shared list and notifies the adapter before the
     * request so old rows vanish at once. The refresh spinner is stopped here, not when the
     * response arrives.
     */
    private void clearAndFindDatas(boolean needToScroll) {
        curPage = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        //再重新加载数据
        initDatas(needToScroll);
        //结束刷新
        mSwRfLayout.setRefreshing(false);

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    //初始化数据
    private void initDatas(final boolean needToScroll) {
        ExpertListParams expertListParams = new ExpertListParams();
        expertListParams.setCurPage("" + curPage);
        // Page size 20 matches the 20-row threshold in the scroll listener that decides whether
        // more pages exist.
        expertListParams.setPageSize("20");
        if (areaName != null && !"".equals(areaName) && !("全国").equals(areaName)) {
            expertListParams.setProvince(areaName);
        }
        // Sent whenever it is non-null, including when it holds entry 0 of majorNames. After
        // onRefresh it is null and omitted.
        if (majorName != null) {
            expertListParams.setProfessional(majorName);
        }

        // The sort field is always sent as "0". sortName feeds the title field, not this one.
        expertListParams.setSort("0");
        if (sortName != null) {
            expertListParams.setTitle(sortName);
        }
        // Runs after the sortName branch, so when both are set the screen panel's doctor level is
        // the title that gets sent.
        if (docLevel != null && !"".equals(docLevel)) {
            expertListParams.setTitle(docLevel);
        }
        if (askType != null && !"".equals(askType)) {
            expertListParams.setType(askType);
        }
        if (keyword != null && !"".equals(keyword)) {
            expertListParams.setKeyword(keyword);
        }

        final String json = new Gson().toJson(expertListParams);
        PostRequest apost = HttpManager.post(AppNetConfig.EXPERONLINELIST);
        apost.upJson(json).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // Steps the page back so the next bottom scroll asks for the same page again. Page
                // 1 stays 1.
                if (curPage > 1) {
                    curPage = curPage - 1;
                }
                ToastUtil.show(e.getMessage());
                // Redraws with whatever rows are already held, showing the empty text if there are
                // none.
                updateView(needToScroll);
            }

            @Override
            public void onSuccess(String s) {

                // Only the first page-1 success replaces the rows drawn from cache. Later page-1
                // responses rely on clearAndFindDatas having emptied the list already.
                if (isFirstTimeRequest && curPage == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    isFirstTimeRequest = false;
                    SharedPreferenceUtil.putString(PatientDocOnlineActivity.this, "sp_key_cache_askdoclist", s);
                }

                setDatasByJsonResult(s, needToScroll);
            }
        });

    }

    private void setDatasByJsonResult(String jsonString, boolean needToScroll) {
        // Shared by live responses and the cached JSON. An error field of "-1" is the success case
        // in this response format.
        InquiryListBean bean = new Gson().fromJson(jsonString, InquiryListBean.class);

        if ("-1".equals(bean.getError())) {

            List<InquiryListBean.DataBean.PageDataBean> pageDatabeanList = bean.getData().getPageData();

            // If the server reports a different page than curPage, paging restarts from page 1
            // through clearAndFindDatas, which empties the list and re-requests.
            if (curPage != bean.getData().getCurPage()) {//如果Page不存在，则取第一页数据!
                curPage = 1;
                clearAndFindDatas(true);
                return;
            }

            // Rows are appended, not replaced, so pages pile up in `list` until a clear. An empty
            // or null page leaves the list as it is.
            if (pageDatabeanList != null && pageDatabeanList.size() > 0) {

                for (int i = 0; i < pageDatabeanList.size(); i++) {
                    list.add(pageDatabeanList.get(i));
                }
            }
            updateView(needToScroll);
        } else {
            // On a non-success response the list is hidden and the empty text shown, whatever rows
            // are held, and the server's message is toasted.
            recycle_view.setVisibility(View.GONE);
            tv_nodata.setVisibility(View.VISIBLE);
            ToastUtil.show(bean.getMsg());
        }
    }

    private void updateView(boolean needToScroll) {
        adapter.notifyDataSetChanged();

        // Toggles between the RecyclerView and the no-data text based only on the row count.
        if (list.size() > 0) {
            recycle_view.setVisibility(View.VISIBLE);
            tv_nodata.setVisibility(View.GONE);


        } else {
            //无数据显示
            recycle_view.setVisibility(View.GONE);
            tv_nodata.setVisibility(View.VISIBLE);

        }

    }

    //弹出筛选-下拉选择
    private void initCustomPop() {

        int whichLayout = R.layout.layout_custom_dropdown;
        // The no-bottom variant is used when the screen was opened with canGoBack.
        if (canGoBack) {
            whichLayout = R.layout.layout_custom_dropdown_no_bottom;
        }
        View contentView = LayoutInflater.from(this).inflate(whichLayout, null, false);
        RecyclerView rv_province = contentView.findViewById(R.id.rv_province);
        LinearLayout ll_container = contentView.findViewById(R.id.ll_container);
        popAdapter = new CustomDropDownAdapter(this);
        rv_province.setLayoutManager(new LinearLayoutManager(this));
        rv_province.setAdapter(popAdapter);
        // One PopupWindow serves all three list filters. Its rows come from customList, and the
        // type field says which filter a tap changes.
        popWindowCustom = new PopupWindow(this);
        popWindowCustom.setContentView(contentView);
        // 设置宽度
        popWindowCustom.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置背景
        popWindowCustom.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击外部可消失
        popWindowCustom.setOutsideTouchable(true);
        // 设置可以获取焦点
        popWindowCustom.setFocusable(true);
        //选中事件
        popAdapter.setCareClickListener(new CustomDropDownAdapter.CareCilckListener() {
            @Override
            public void careCilck(int positon) {
                // Guards against a tap while customList is empty. The popup is still dismissed
                // below either way.
                if (customList != null && customList.size() > 0) {
                    String selectTitle = customList.get(positon);
                    switch (type) {
                        case 1: //地区
                            areaPosition = positon;
                            tv_area.setText(selectTitle);
                            areaName = selectTitle;
                            break;
                        case 2: //专业方向
                            majorPosition = positon;
                            tv_major.setText(selectTitle);
                            // Index 0 puts back the placeholder header text, but majorName still
                            // takes the entry string and goes into the request.
                            if (positon == 0) {
                                tv_major.setText("专业方向");
                            }
                            majorName = selectTitle;
                            break;
                        case 3: //医生职称
                            sortPosition = positon;
                            tv_others.setText(selectTitle);
                            if (positon == 0) {
                                tv_others.setText("医生职称");
                            }
                            sortName = selectTitle;
                            break;
                    }

                    // Any row choice restarts the list from page 1 with needToScroll true.
                    clearAndFindDatas(true);
                }
                popWindowCustom.dismiss();

            }
        });

        // Dismissing by any route, whether row tap, container tap, outside touch or header toggle,
        // returns all four filter headers to the default colour and arrow.
        popWindowCustom.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setDefaultStyles();
            }
        });
        // Taps on the container outside the rows close the popup without changing any filter.
        ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowCustom.dismiss();
            }
        });

    }

    /**
     * Resets every filter header, the picker included, to black text and the black arrow.
     */
    private void setDefaultStyles() {
        tv_area.setTextColor(getResources().getColor(R.color.black));
        tv_major.setTextColor(getResources().getColor(R.color.black));
        tv_others.setTextColor(getResources().getColor(R.color.black));
        tv_picker.setTextColor(getResources().getColor(R.color.black));
        iv_area.setImageResource(R.drawable.arrow_black_1);
        iv_major.setImageResource(R.drawable.arrow_black_1);
        iv_others.setImageResource(R.drawable.arrow_black_1);
        iv_picker.setImageResource(R.drawable.arrow_black_1);
    }

    //筛选
    private void initScreenPop() {
        int whichLayout = R.layout.layout_doc_screen_dopdown_pop;
        if (canGoBack) {
            whichLayout = R.layout.layout_doc_screen_dopdown_pop_no_bottom;
        }
        View contentView = LayoutInflater.from(this).inflate(whichLayout, null, false);
        // Lets the content view take focus in touch mode, which the focusable PopupWindow below
        // needs for key handling.
        contentView.setFocusableInTouchMode(true);
        final RadioGroup rg_asktype = contentView.findViewById(R.id.rg_asktype);
        RadioButton rb_pictxt = contentView.findViewById(R.id.rb_pictxt);
        RadioButton rb_call = contentView.findViewById(R.id.rb_call);
        RadioButton rb_video = contentView.findViewById(R.id.rb_video);
        RadioButton rb_addregister = contentView.findViewById(R.id.rb_addregister);

        final RadioGroup rg_doclevel = contentView.findViewById(R.id.rg_doclevel);

        final RadioButton rb_maindoc_famous = contentView.findViewById(R.id.rb_maindoc_famous);
        final RadioButton rb_maindoc = contentView.findViewById(R.id.rb_maindoc);
        final RadioButton rb_doc = contentView.findViewById(R.id.rb_doc);
        final RadioButton rb_zhuyuan = contentView.findViewById(R.id.rb_zhuyuan);
        final RadioButton rb_zhuzhen = contentView.findViewById(R.id.rb_zhuzhen);
        final RadioButton rb_yanguang = contentView.findViewById(R.id.rb_yanguang);

        View bottom = contentView.findViewById(R.id.bottom);

        RadioButton rb_reset = contentView.findViewById(R.id.rb_reset);
        RadioButton rb_confirm = contentView.findViewById(R.id.rb_confirm);

        popWindowScreen = new PopupWindow(this);
        popWindowScreen.setContentView(contentView);
        // 设置宽度
        popWindowScreen.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置背景
        popWindowScreen.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击外部可消失
        popWindowScreen.setOutsideTouchable(true);
        // 设置可以获取焦点
        popWindowScreen.setFocusable(true);
        // Tags start as "". Confirm turns a tag into a string with + "", so an unchecked group
        // gives "" and an ask-type tag of 2 gives "2".
        rg_asktype.setTag("");
        rg_doclevel.setTag("");
        rg_asktype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_pictxt:
                        // Ask-type codes as stored in the tag: 1 picture-text, 2 phone, 3 video, 5
                        // add-on registration, per askType's field comment.
                        rg_asktype.setTag(1);
                        break;
                    case R.id.rb_call:
                        rg_asktype.setTag(2);
                        break;
                    case R.id.rb_video:
                        rg_asktype.setTag(3);
                        break;
                    case R.id.rb_addregister:
                        rg_asktype.setTag(5);
                        break;
                }
            }
        });

        rg_doclevel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_maindoc_famous:
                        // The doctor-level tag stores the button's label text, which is sent as
                        // the title filter.
                        rg_doclevel.setTag(rb_maindoc_famous.getText());
                        break;
                    case R.id.rb_maindoc:
                        rg_doclevel.setTag(rb_maindoc.getText());
                        break;
                    case R.id.rb_doc:
                        rg_doclevel.setTag(rb_doc.getText());
                        break;
                    case R.id.rb_zhuyuan:
                        rg_doclevel.setTag(rb_zhuyuan.getText());
                        break;
                    case R.id.rb_zhuzhen:
                        rg_doclevel.setTag(rb_zhuzhen.getText());
                        break;
                    case R.id.rb_yanguang:
                        rg_doclevel.setTag(rb_yanguang.getText());
                        break;
                }
            }
        });

        rb_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // clearCheck fires the change listeners with id -1, which matches no case. The
                // tags are then set to "" here. Nothing reaches the filters until confirm.
                rg_asktype.clearCheck();

                rg_doclevel.clearCheck();

                rg_asktype.setTag("");
                rg_doclevel.setTag("");
            }
        });
        rb_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies both tags into the filter fields, closes the panel and reloads from page
                // 1. Closing without confirm leaves the previous filters in place.
                askType = rg_asktype.getTag() + "";
                docLevel = rg_doclevel.getTag() + "";
                popWindowScreen.dismiss();
                clearAndFindDatas(true);
            }
        });

        // Only the picker header is restyled here, since this panel belongs to that header alone.
        popWindowScreen.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_picker.setTextColor(getResources().getColor(R.color.black));
                iv_picker.setImageResource(R.drawable.arrow_black_1);
            }
        });
        bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindowScreen.dismiss();
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Taps on the three list headers toggle the shared drop-down. If it is open, the tap
        // closes it. If not, the tap sets type, refills customList and shows it.
        switch (v.getId()) {
            case R.id.ll_area:
                if (popWindowCustom.isShowing()) {
                    popWindowCustom.dismiss();
                } else {
                    type = 1;
                    resetCustomData(type);
                    showCustomPop(type);
                }

                break;
            case R.id.ll_major:


                if (popWindowCustom.isShowing()) {
                    popWindowCustom.dismiss();
                } else {
                    type = 2;

                    resetCustomData(type);

                    showCustomPop(type);
                }

                break;
            case R.id.ll_others: //医生职称
                if (popWindowCustom.isShowing()) {
                    popWindowCustom.dismiss();
                } else {
                    type = 3;
                    resetCustomData(type);
                    showCustomPop(type);
                }
                break;
            case R.id.ll_picker:
                // The picker first closes an open shared drop-down. Only when that one is closed
                // does it toggle the screen panel.
                if (popWindowCustom.isShowing()) {
                    popWindowCustom.dismiss();
                } else {
                    // The screen popup is dismissed here when open, and otherwise shown through
                    // type 4.
                    if (popWindowScreen.isShowing()) {
                        popWindowScreen.dismiss();
                    } else {
                        type = 4;
                        showCustomPop(type);
                    }
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_msglist:
                startActivity(new Intent(PatientDocOnlineActivity.this, MessageListTimActivity.class));
                break;
        }
    }

    //弹出筛选-
    private void showCustomPop(int type) {


        // Highlights the active header and preselects the remembered row for that filter. Type 4
        // matches no case here.
        switch (type) {
            case 1:
                tv_area.setTextColor(getResources().getColor(R.color.cyan));
                iv_area.setImageResource(R.drawable.arrow_green);
                popAdapter.setSelectedPosition(areaPosition);
                break;
            case 2:
                tv_major.setTextColor(getResources().getColor(R.color.cyan));
                iv_major.setImageResource(R.drawable.arrow_green);
                popAdapter.setSelectedPosition(majorPosition);

                break;
            case 3:
                tv_others.setTextColor(getResources().getColor(R.color.cyan));
                iv_others.setImageResource(R.drawable.arrow_green);
                popAdapter.setSelectedPosition(sortPosition);

                break;

        }
        // Type 4 shows the screen popup under the filter bar instead of the shared drop-down.
        if (type == 4) {
            tv_picker.setTextColor(getResources().getColor(R.color.cyan));
            iv_picker.setImageResource(R.drawable.arrow_green);
            popWindowScreen.showAsDropDown(ll_always_top);
            return;
        }
        // Only on API level 24 is the drop-down placed by window coordinates: its y is the bar's
        // window top plus its height. A bar at y 300 and 120 px tall gives y 420.
        if (Build.VERSION.SDK_INT == 24) {
            int[] location = new int[2];
            ll_always_top.getLocationInWindow(location);
            popWindowCustom.showAtLocation(ll_always_top, Gravity.NO_GRAVITY, 0, location[1] + ll_always_top.getHeight() + 0);
        } else {
            popWindowCustom.showAsDropDown(ll_always_top);
        }
        // The adapter gets the rows after the popup is shown. resetCustomData has already refilled
        // customList for the current type.
        popAdapter.setList(customList);
    }

    //重设下拉列表item
    private void resetCustomData(int type) {

        // Clears and refills the shared row list from the array for types 1 to 3. Any other type
        // leaves the list empty.
        customList.clear();
        int i = 0;
        switch (type) {
            case 1:
                for (; i < proNames.length; i++) {
                    customList.add(proNames[i]);
                }
                break;
            case 2:
                for (; i < majorNames.length; i++) {
                    customList.add(majorNames[i]);
                }

                break;
            case 3:
                for (; i < zhichengNames.length; i++) {
                    customList.add(zhichengNames[i]);
                }

                break;
        }
    }

    //免费咨询
    private void initFreeAskData() {
    }


    //刷新数据
    @Override
    public void onRefresh() {

        // Pull-to-refresh resets every filter to its default. majorPosition becomes -1 while the
        // other positions go back to 0.
        areaPosition = 0;
        tv_area.setText("全国");
        areaName = null;

        majorPosition = -1;
        tv_major.setText("专业方向");
        majorName = null;

        sortPosition = 0;
        tv_others.setText("医生职称");
        sortName = null;

        // The screen-panel filters are cleared. keyword and the search box text are left as they
        // are, so a search term carries over into the refreshed list.
        askType = "";
        docLevel = "";

        // Rebuilds the screen panel so its radio groups and tags start unchecked, replacing the
        // previous PopupWindow object.
        initScreenPop();


        mSwRfLayout.setRefreshing(true);
        // Passes needToScroll false. clearAndFindDatas turns off the spinner that was just turned
        // on, right after it starts the request.
        clearAndFindDatas(false);
    }

    /**
     * Once non-empty, updateDiscoverData returns early, so cached data never replaces banners
     * already loaded.
     */
    private List<HomePageBannerBean.DataBean> bannerInfos = new ArrayList<>();  // 保存从网络上获取的广告图片的数据列表

    private int maxHeight = 0;
    private void getDiscoverData() {
        // Skips the banner request when there is no application instance, user or token.
        if (EApplication.getInstance() == null || EApplication.getInstance().getUser_2() == null || EApplication.getInstance().getUser_2().getToken() == null) {
            return;
        }

        HttpParams params = new HttpParams();
        params.put("type", "1");
        GetRequest getRequest = HttpManager.get(AppNetConfig.getEyeAdList).params(params);

        getRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // 在错误情况下读取缓存的数据
                spBannerData = SharedPreferenceUtil.getString(EApplication.getInstance(), cacheBannerTag, "");
                // On a failed request the cached banner JSON is handed to updateDiscoverData,
                // which draws it only if no banners are held yet.
                if (!"".equals(spBannerData)) {
                    HomePageBannerBean homePageBannerBean = new Gson().fromJson(spBannerData, HomePageBannerBean.class);
                    updateDiscoverData(homePageBannerBean);
                }
            }

            @Override
            public void onSuccess(String s) {
                HomePageBannerBean homePageBannerBean = new Gson().fromJson(s, HomePageBannerBean.class);
                // The banner response uses an integer error code, where -1 with a non-empty data
                // list counts as success.
                if (homePageBannerBean.getError() == -1 && homePageBannerBean.getData() != null && homePageBannerBean.getData().size() > 0) {
                    String jsonData = new Gson().toJson(homePageBannerBean);
                    if (bannerInfos != null && bannerInfos.size() > 0) {
                        // If banners are already held and the new response serialises to the same
                        // JSON as the last cached string, nothing is redrawn.
                        if (spBannerData.equals(jsonData)) { // 当内容没有更改的情况下应直接返回
                            return;
                        }
                    }
                    bannerInfos.clear();
                    List<HomePageBannerBean.DataBean> bannerInfosPre = homePageBannerBean.getData();
                    for (int i = 0; i < bannerInfosPre.size(); i++) {
                        bannerInfos.add(bannerInfosPre.get(i));
                    }

                    List<String> netUrlList = new ArrayList<>();
                    for (int i = 0; i < bannerInfos.size(); i++) {
                        netUrlList.add(bannerInfos.get(i).getSourceUrl());
                    }
                    if (netUrlList.size() > 0) {
                        // 保存缓存数据
                        SharedPreferenceUtil.putString(EApplication.getInstance(), cacheBannerTag, jsonData);
                        showBanners(netUrlList);
                    }
                    else{ // 网络图片为空，读取缓存
                        spBannerData = SharedPreferenceUtil.getString(EApplication.getInstance(), cacheBannerTag, "");
                        if (!"".equals(spBannerData)) {
                            HomePageBannerBean cacheBean = new Gson().fromJson(spBannerData, HomePageBannerBean.class);
                            updateDiscoverData(cacheBean);
                        }
                    }
                } else {
                    // 网络数据有问题，读取缓存
                    spBannerData = SharedPreferenceUtil.getString(EApplication.getInstance(), cacheBannerTag, "");
                    if (!"".equals(spBannerData)) {
                        HomePageBannerBean cacheBean = new Gson().fromJson(spBannerData, HomePageBannerBean.class);
                        updateDiscoverData(cacheBean);
                    }
                }

            }
        });
    }

    /**
     * 真正更新banner数据
     */
    private void updateDiscoverData(HomePageBannerBean homePageBannerBean)
    {
        // Fills bannerInfos from the bean only when it is still empty. A list with no URLs falls
        // back to the default banner.
        if (homePageBannerBean != null && homePageBannerBean.getData() != null && homePageBannerBean.getData().size() > 0){
            List<HomePageBannerBean.DataBean> bannerInfosPre = homePageBannerBean.getData();
            if (bannerInfos != null && bannerInfos.size() > 0) { //已经有值，直接返回
                return;
            }

            for (int i = 0; i < bannerInfosPre.size(); i++) {
                bannerInfos.add(bannerInfosPre.get(i));
            }
            List<String> netUrlList = new ArrayList<>();
            for (int i = 0; i < bannerInfos.size(); i++) {
                netUrlList.add(bannerInfos.get(i).getSourceUrl());
            }
            if (netUrlList.size() > 0) {
                showBanners(netUrlList);
            } else {// 没有网络图片，展示默认图片
                showDefaultBanner();
            }
        }
    }

    /**
     * 跳向详情页面
     *
     * @param homePageBannerBean
     */
    private void gotoDetailPage(HomePageBannerBean.DataBean homePageBannerBean) {
        // Opens the banner's click URL in WebPageShell only when it is non-null and non-empty.
        // Otherwise the tap does nothing.
        if (homePageBannerBean.getClickUrl() != null && !"".equals(homePageBannerBean.getClickUrl())) {
            WebPageShell.launch(this, homePageBannerBean.getClickUrl(), null, null);
        }
    }

    /**
     * 展示网络图片
     *
     * @param netBannerInfos
     */
    private void showBanners(final List<String> netBannerInfos) {
      Log.e("test","调用展示轮播图");
    }

    //展示默认的banner
    private void showDefaultBanner() {
        Log.e("test","调用展示默认轮播图");
        List<Integer> imgArray=new ArrayList<>();
        imgArray.add(R.drawable.run_default_banner);
    }
}
