/*
 * Shows a paged list of online doctors, filtered by search text, province, specialty, sort order,
 * consultation type and doctor title. Each filter change goes through clearAndFindDatas or
 * updataAll. These empty the shared list, reset curPage to 1 and bump requestGen, and then
 * findData posts the filters as JSON. Its callback appends rows only if its generation still
 * matches. Area, specialty and sort share one dropdown popup whose contents and meaning depend on
 * the type field. A second popup, the filter panel, keeps its choices in radio-group tags that are
 * copied into askType and docLevel on confirm.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomDropDownAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.DocOnlineAdapter;
import com.alterex.eye.aayanhushijigouban.model.InquiryListBean;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.ExpertListParams;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class PatientSearchDoctorNewFragment extends Fragment implements View.OnClickListener {
    /**
     * Created on the first getInstance call and returned to every later caller, so filter choices,
     * positions and loaded rows stay on that one object.
     */
    private static PatientSearchDoctorNewFragment instance = null;
    /**
     * Holds the DocOnlineAdapter built in initView over list; notifyDataSetChanged on it is how
     * every list change reaches the screen.
     */
    private RecyclerView.Adapter adapter;
    private XRecyclerView recycle_view;
    private TextView tv_nodata;
    /**
     * Province choices for the area dropdown; the chosen text is sent as the province filter,
     * except the first entry "全国", which findData treats as no province filter.
     */
    private String[] proNames = new String[]{"全国", "北京", "天津", "上海", "重庆", "河北", "山东", "江苏", "浙江", "福建", "广东", "陕西", "山西", "河南", "湖北", "湖南", "江西", "安徽", "海南", "四川", "贵州", "云南", "吉林", "辽宁", "黑龙江", "甘肃", "青海", "台湾", "内蒙古", "新疆", "宁夏", "广西", "西藏", "香港", "澳门"};
    /**
     * Specialty choices; the chosen text itself is sent as the professional filter.
     */
    private String[] majorNames = new String[]{"眼科", "小儿眼科", "眼底", "角膜科", "青光眼", "白内障", "眼外伤", "眼睑及肿瘤", "屈光", "眼整形", "中医眼科"};
    /**
     * Sort choices; only the index is sent, so the fourth entry goes out as sort "3", and
     * reordering this array changes which value each label sends.
     */
    private String[] sortNames = new String[]{"综合排序", "问诊量", "回复速度快", "价格从低到高", "价格从高到低"};

    private TextView tv_area;
    private TextView tv_major;
    private TextView tv_others;
    private TextView tv_picker;
    private ImageView iv_area;
    private ImageView iv_major;
    private ImageView iv_others;
    private ImageView iv_picker;
    private PopupWindow popWindowCustom;
    private PopupWindow popWindowScreen;

    private CustomDropDownAdapter popAdapter;
    /**
     * Backing list for the shared dropdown, refilled by resetCustomData for types 1 to 3;
     * careCilck indexes it with the clicked position, so it must hold the entries the adapter is
     * showing.
     */
    private List<String> customList = new ArrayList<>();
    private int type;//1为地区，2为专长，3为排序，4为筛选
    private LinearLayout ll_always_top;
    private String lon;
    private String lat;
    /**
     * Last chosen index per dropdown, passed to popAdapter.setSelectedPosition when that dropdown
     * reopens; majorPosition starts at -1 because no specialty is picked at first, while area and
     * sort start on their first entries.
     */
    private int areaPosition = 0;
    private int majorPosition = -1;
    private int sortPosition = 0;
    private int pickerPosition = 0;

    /**
     * areaName, majorName, askType and docLevel feed findData; the two names stay null until a
     * dropdown pick, and askType and docLevel stay empty until the filter panel is confirmed.
     */
    private String areaName = null;
    private String askType = "";
    private String docLevel = "";
    private String majorName = null;
    private String sortName = null;
    private String searchTxt = "";

    /**
     * The same list object is handed to DocOnlineAdapter, so it is cleared and appended in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<InquiryListBean.DataBean.PageDataBean> list = new ArrayList<>();
    /**
     * 1-based page number sent to the server; onLoadMore increments it and a failed load rolls it
     * back.
     */
    private int curPage = 1;
    /**
     * Request generation: each reset increments it, findData captures the current value, and
     * callbacks that see a different value return without touching list or curPage.
     */
    private int requestGen = 0;


    public static PatientSearchDoctorNewFragment getInstance() {
        if (instance == null)
            instance = new PatientSearchDoctorNewFragment();
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patient_searchdocnew, container, false);
        // initView must run first, because it creates the adapter and views that updataAll and the
        // popup listeners use.
        initView(view);
        lon = SharedPreferenceUtil.getString(getActivity(), "askLong", "");
        lat = SharedPreferenceUtil.getString(getActivity(), "askLati", "");
        updataAll();
        initCustomPop();
        initScreenPop();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Full reload from page 1 using the text stored under "searchTxt"; area, specialty, sort and
     * filter-panel choices are kept, so the new search still applies them.
     */
    public void updataAll() {
        searchTxt = SharedPreferenceUtil.getString(getActivity(), "searchTxt", "");
        list.clear();
        adapter.notifyDataSetChanged();
        curPage = 1;
        // Bumping the generation makes any reply still in flight for the old search be ignored, so
        // stale rows never land in the freshly cleared list.
        requestGen++;
        findData();
    }


    private void findData() {
        // Captured per request and compared in both callbacks. Example: page 2 is requested with
        // gen 4, then the user picks a province and clearAndFindDatas raises requestGen to 5; when
        // the page 2 reply arrives, 4 no longer matches and it is dropped.
        final int gen = requestGen;
        ExpertListParams params = new ExpertListParams();
        params.setCurPage(curPage + "");//当前页
        // Fixed page size of 50 rows per request.
        params.setPageSize("50");//每页条数
        params.setKeyword(searchTxt);
        // Province is left out when null, empty or the whole-country entry, so picking the first
        // area item removes the province filter instead of sending it.
        if (areaName != null && !"".equals(areaName) && !"全国".equals(areaName)) {
            params.setProvince(areaName);
        }
        // Only a null check: once a specialty is picked it is sent on every later request.
        if (majorName != null) {
            params.setProfessional(majorName);
        }
        // Sort is sent on every request, as the sortNames index; 0 before any sort is chosen.
        params.setSort(sortPosition + "");
        // docLevel holds the checked title button's label text, and askType holds "1", "2" or "3";
        // empty strings mean no filter.
        if (docLevel != null && !"".equals(docLevel)) {
            params.setTitle(docLevel);
        }
        if (askType != null && !"".equals(askType)) {
            params.setType(askType);
        }

        HttpManager.post(AppNetConfig.EXPERONLINELIST).upJson(new Gson().toJson(params)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (gen != requestGen) return;
                // Undoes the onLoadMore increment so the next scroll asks for the same page again:
                // if page 3 fails, curPage drops to 2 and the next load-more requests 3. Page 1 is
                // never rolled back.
                if (curPage > 1) {
                    curPage = curPage - 1;
                }
                ToastUtil.show(e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                if (gen != requestGen) return;
                InquiryListBean listBean = new Gson().fromJson(s, InquiryListBean.class);
                // An error field of "-1" marks success; any other value appends nothing but still
                // falls through to the visibility update below.
                if ("-1".equals(listBean.getError())) {
                    List<InquiryListBean.DataBean.PageDataBean> pageData
                            = listBean.getData().getPageData();
                    // Rows are appended in order to the end, so pages accumulate in the shared
                    // list.
                    if (pageData != null && pageData.size() > 0) {
                        for (int i = 0; i < pageData.size(); i++) {
                            list.add(pageData.get(i));
                        }
                    }
                }
                // Visibility follows the whole accumulated list, not this page, so an empty later
                // page leaves earlier rows showing.
                if (list != null && list.size() > 0) {
                    tv_nodata.setVisibility(View.GONE);
                    recycle_view.setVisibility(View.VISIBLE);
                } else {
                    tv_nodata.setVisibility(View.VISIBLE);
                    recycle_view.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initView(View view) {
        recycle_view = view.findViewById(R.id.recycle_view);
        tv_nodata = view.findViewById(R.id.tv_nodata);
        tv_area = view.findViewById(R.id.tv_area);
        tv_major = view.findViewById(R.id.tv_major);
        tv_others = view.findViewById(R.id.tv_others);
        tv_picker = view.findViewById(R.id.tv_picker);

        iv_area = view.findViewById(R.id.iv_area);
        iv_major = view.findViewById(R.id.iv_major);
        iv_others = view.findViewById(R.id.iv_others);
        iv_picker = view.findViewById(R.id.iv_picker);

        ll_always_top = view.findViewById(R.id.ll_always_top);


        view.findViewById(R.id.ll_area).setOnClickListener(this);
        view.findViewById(R.id.ll_major).setOnClickListener(this);
        view.findViewById(R.id.ll_others).setOnClickListener(this);
        view.findViewById(R.id.ll_picker).setOnClickListener(this);


        // 内容区域
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_view.setLayoutManager(manager);
        adapter = new DocOnlineAdapter(getActivity(), list);
        recycle_view.setAdapter(adapter);
        // Pull-to-refresh is off; reloads come only from updataAll or filter changes, and only
        // load-more paging is active.
        recycle_view.setPullRefreshEnabled(false);
        recycle_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Moves to the next page; findData appends its rows when they arrive, and onError
                // rolls curPage back if the request fails.
                curPage += 1;
                findData();
                // Called right after sending, so the footer's loading state ends before the
                // response arrives.
                recycle_view.loadMoreComplete();
            }


        });
    }

    private void initCustomPop() {
        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_custom_dropdown, null, false);
        // One RecyclerView and adapter serve all three dropdowns; showCustomPop swaps the list and
        // selection per type.
        RecyclerView rv_city = customView.findViewById(R.id.rv_province);

        popAdapter = new CustomDropDownAdapter(getActivity());
        rv_city.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_city.setAdapter(popAdapter);

        popWindowCustom = new PopupWindow(getActivity());
        popWindowCustom.setContentView(customView);
        // Full width and content height; the empty BitmapDrawable background together with
        // outside-touchable and focusable lets a tap outside or back press close the popup.
        popWindowCustom.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindowCustom.setBackgroundDrawable(new BitmapDrawable());
        popWindowCustom.setOutsideTouchable(true);
        popWindowCustom.setFocusable(true);
        popAdapter.setCareClickListener(new CustomDropDownAdapter.CareCilckListener() {
            @Override
            public void careCilck(int position) {
                // type says which filter the picked text updates; onClick sets it just before
                // opening, so position indexes the matching names array.
                if (customList != null && customList.size() > 0) {
                    String choose = customList.get(position);
                    switch (type) {
                        case 1:
                            areaPosition = position;
                            tv_area.setText(choose);
                            areaName = choose;
                            break;
                        case 2:
                            majorPosition = position;
                            tv_major.setText(choose);
                            majorName = choose;
                            break;
                        case 3:
                            sortPosition = position;
                            tv_others.setText(choose);
                            sortName = choose;
                            break;
                    }
                    // Any pick restarts paging from page 1, even when the same entry is chosen
                    // again.
                    clearAndFindDatas(true);
                }

                // Dismissing fires the listener below, which turns all four header labels and
                // arrows back to black.
                popWindowCustom.dismiss();
            }
        });
        popWindowCustom.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setDefaultStyles();
            }
        });
    }

    private void clearAndFindDatas(boolean isRefresh) {
        curPage = 1;
        requestGen++;
        list.clear();
        adapter.notifyDataSetChanged();
        findData();
    }

    private void initScreenPop() {
        View screenView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_doc_screen_dopdown_pop, null, false);
        screenView.setFocusableInTouchMode(true);
        RadioGroup rg_asktype = screenView.findViewById(R.id.rg_asktype);
        RadioButton rb_pictxt = screenView.findViewById(R.id.rb_pictxt);
        RadioButton rb_call = screenView.findViewById(R.id.rb_call);
        RadioButton rb_video = screenView.findViewById(R.id.rb_video);
        RadioGroup rg_doclevel = screenView.findViewById(R.id.rg_doclevel);
        RadioButton rb_maindoc_famous = screenView.findViewById(R.id.rb_maindoc_famous);
        RadioButton rb_maindoc = screenView.findViewById(R.id.rb_maindoc);
        RadioButton rb_doc = screenView.findViewById(R.id.rb_doc);
        RadioButton rb_zhuyuan = screenView.findViewById(R.id.rb_zhuyuan);
        RadioButton rb_zhuzhen = screenView.findViewById(R.id.rb_zhuzhen);
        RadioButton rb_yanguang = screenView.findViewById(R.id.rb_yanguang);
        RadioButton rb_reset = screenView.findViewById(R.id.rb_reset);
        RadioButton rb_confirm = screenView.findViewById(R.id.rb_confirm);

        popWindowScreen = new PopupWindow(getActivity());
        popWindowScreen.setContentView(screenView);
        popWindowScreen.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindowScreen.setBackgroundDrawable(new BitmapDrawable());
        popWindowScreen.setOutsideTouchable(true);
        popWindowScreen.setFocusable(true);

        // Tags start as "" so confirming with nothing checked sends no type or title filter,
        // because findData skips empty strings.
        rg_asktype.setTag("");
        rg_doclevel.setTag("");

        rg_asktype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_call:
                        // Tags hold the consultation-type codes: rb_pictxt is 1, rb_call 2,
                        // rb_video 3; on confirm they become strings, so Integer 2 turns into "2".
                        rg_asktype.setTag(Integer.valueOf(2));
                        break;
                    case R.id.rb_pictxt:
                        rg_asktype.setTag(Integer.valueOf(1));
                        break;
                    case R.id.rb_video:
                        rg_asktype.setTag(Integer.valueOf(3));
                        break;
                }
            }
        });
        rg_doclevel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_doc:
                        // The title filter uses the button's displayed label itself, so changing a
                        // label in the layout changes the value sent.
                        rg_doclevel.setTag(rb_doc.getText());
                        break;
                    case R.id.rb_maindoc:
                        rg_doclevel.setTag(rb_maindoc.getText());
                        break;
                    case R.id.rb_maindoc_famous:
                        rg_doclevel.setTag(rb_maindoc_famous.getText());
                        break;
                    case R.id.rb_yanguang:
                        rg_doclevel.setTag(rb_yanguang.getText());
                        break;
                    case R.id.rb_zhuyuan:
                        rg_doclevel.setTag(rb_zhuyuan.getText());
                        break;
                    case R.id.rb_zhuzhen:
                        rg_doclevel.setTag(rb_zhuzhen.getText());
                        break;
                }
            }
        });

        rb_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clearCheck reports id -1, which matches no case in the listeners, so the tags
                // are reset to "" by hand; nothing is applied until confirm.
                rg_asktype.clearCheck();
                rg_doclevel.clearCheck();
                rg_asktype.setTag("");
                rg_doclevel.setTag("");
            }
        });

        rb_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tags are copied only here, so choices made and then closed without confirm are
                // not applied, though the buttons stay checked when the panel reopens.
                askType = rg_asktype.getTag() + "";
                docLevel = rg_doclevel.getTag() + "";
                // Dismissing first lets the panel's listener restore the picker header before the
                // reload starts.
                popWindowScreen.dismiss();
                clearAndFindDatas(true);
            }
        });

        popWindowScreen.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resets only the picker header, unlike the dropdown's dismiss listener, which
                // resets all four.
                tv_picker.setTextColor(getResources().getColor(R.color.black));
                iv_picker.setImageResource(R.drawable.arrow_black_1);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        // Each header toggles: if the shared dropdown is already showing, the tap only closes it;
        // otherwise type is set, the list refilled and the dropdown shown.
        switch (v.getId()) {
            case R.id.ll_area:
                if (popWindowCustom.isShowing()) {
                    popWindowCustom.dismiss();
                } else {
                    type = 1;
                    // resetCustomData must run before showCustomPop, which hands customList to the
                    // adapter.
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
            case R.id.ll_others:
                if (popWindowCustom.isShowing()) {
                    popWindowCustom.dismiss();
                } else {
                    type = 3;
                    resetCustomData(type);
                    showCustomPop(type);
                }
                break;
            case R.id.ll_picker:
                if (popWindowCustom.isShowing()) {
                    popWindowCustom.dismiss();
                } else {
                    // The filter panel toggles the same way; type 4 skips resetCustomData because
                    // the panel has its own views.
                    if (popWindowScreen.isShowing()) {
                        popWindowScreen.dismiss();
                    } else {
                        type = 4;
                        showCustomPop(type);
                    }
                }
                break;
        }
    }

    /**
     * Highlights the tapped header in cyan and opens the matching popup under ll_always_top; types
     * 1 to 3 share popWindowCustom, while type 4 opens popWindowScreen.
     */
    private void showCustomPop(int type) {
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
            case 4:
                tv_picker.setTextColor(getResources().getColor(R.color.cyan));
                iv_picker.setImageResource(R.drawable.arrow_green);
                // On API 24 the popup is placed by absolute window position: y is the bar's top in
                // the window plus its height, so a top of 200 and height of 96 give y 296, just
                // under the bar; other versions use showAsDropDown.
                if (Build.VERSION.SDK_INT == 24) {//7.0
                    int[] location = new int[2];
                    ll_always_top.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
                    //在弹窗出现的位置x,y(相对于控件)
                    popWindowScreen.showAtLocation(ll_always_top, Gravity.NO_GRAVITY, 0,
                            location[1] + ll_always_top.getHeight() + 0);
                } else {
                    popWindowScreen.showAsDropDown(ll_always_top);
                }
                break;
        }
        // Only dropdown types reach here; the list is handed over after the popup is shown, with
        // the selection already set in the switch above.
        if (type != 4) {
            if (Build.VERSION.SDK_INT == 24) {//7.0
                int[] location = new int[2];
                ll_always_top.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
                //在弹窗出现的位置x,y(相对于控件)
                popWindowCustom.showAtLocation(ll_always_top, Gravity.NO_GRAVITY, 0,
                        location[1] + ll_always_top.getHeight() + 0);
            } else {
                popWindowCustom.showAsDropDown(ll_always_top);
            }
            popAdapter.setList(customList);
        }
    }

    /**
     * Refills customList with the names for type 1, 2 or 3; any other type leaves it empty.
     */
    private void resetCustomData(int type) {
        customList.clear();
        if (type == 1) {
            for (int i = 0; i < proNames.length; i++) {
                customList.add(proNames[i]);
            }
        } else if (type == 2) {
            for (int i = 0; i < majorNames.length; i++) {
                customList.add(majorNames[i]);
            }
        } else if (type == 3) {
            for (int i = 0; i < sortNames.length; i++) {
                customList.add(sortNames[i]);
            }
        }
    }

    /**
     * Turns all four headers back to black text and black arrows; runs whenever the dropdown
     * closes, whichever header opened it.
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
}
