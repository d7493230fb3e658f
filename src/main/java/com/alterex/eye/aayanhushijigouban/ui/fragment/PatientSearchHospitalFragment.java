/*
 * Shows a paged hospital search list loaded from the server, filtered by a region drop-down and a
 * sort drop-down that share one popup window. updataAll (re-reading the stored search text) and
 * clearAndFindDatas (after a filter pick) both reset to page 1, clear the shared list and call
 * findData, while load-more bumps curPage and calls it again. findData posts the current filters
 * and appends each returned page to the list the adapter draws from. Page-1 requests start a new
 * generation so late replies from an older search are dropped. The popup's contents and click
 * handling depend on the type field, which onClick sets before filling and showing the popup.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomDropDownAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.PatientSearchHosAdapter;
import com.alterex.eye.aayanhushijigouban.model.HospitalsBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class PatientSearchHospitalFragment extends Fragment implements View.OnClickListener {

    private RecyclerView.Adapter adapter;
    /**
     * Cached in a static field, so every getInstance call after the first returns the same
     * fragment object.
     */
    private static PatientSearchHospitalFragment instance = null;
    private XRecyclerView recycle_view;
    private TextView tv_nodata;
    //下拉菜单
    private ImageView iv_area, iv_others;
    private TextView tv_area, tv_others;
    private LinearLayout ll_always_top;
    private PopupWindow popWindowCustom;
    private CustomDropDownAdapter popAdapter;
    private int type; //下拉菜单弹窗类型。 1-地区, 3-排序
    //下拉数据（地区和排序）
    private String[] proNames = new String[]{"全国", "北京", "天津", "上海", "重庆", "河北", "山东", "江苏", "浙江", "福建", "广东", "陕西", "山西", "河南", "湖北", "湖南", "江西", "安徽", "海南", "四川", "贵州", "云南", "吉林", "辽宁", "黑龙江", "甘肃", "青海", "台湾", "内蒙古", "新疆", "宁夏", "广西", "西藏", "香港", "澳门"};
    private String[] sortNames = {"综合排序", "离我最近"};
    /**
     * Backing data for the popup, refilled by resetCustomData for the current type; careCilck
     * indexes into it, so it must match what the popup shows.
     */
    private List<String> customList = new ArrayList<>();
    /**
     * Indexes into proNames and sortNames; sortPosition is also sent as the sort value, e.g.
     * picking the second sort entry sends sort=1 while the first sends nothing.
     */
    private int areaPosition = 0, sortPosition = 0;
    private String lon;
    private String lat;
    /**
     * All start null; keyword is only sent when non-null, and areaName is only sent after a region
     * other than the first entry is picked.
     */
    private String areaName = null, sortName = null, keyword = null;
    /**
     * The adapter is built on this same list object, so it is mutated in place and the adapter is
     * notified afterwards.
     */
    private List<HospitalsBean.DataBean.PageDataBean> list = new ArrayList<>();
    private int curPage=1;
    /**
     * Generation counter for searches; callbacks compare their captured value against it to ignore
     * replies from a superseded search.
     */
    private int searchGen = 0;
    private String searchTxt;

    public static PatientSearchHospitalFragment getInstance() {
        if (instance == null) {
            instance = new PatientSearchHospitalFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_patient_searchhospital, container, false);
        initView(v);
        // Coordinates come from stored preferences and default to empty, so with none stored the
        // location parameter becomes just ",".
        lon = SharedPreferenceUtil.getString(getActivity(), "askLong", "");
        lat = SharedPreferenceUtil.getString(getActivity(), "askLati", "");
        // Must run after initView, because updataAll notifies the adapter that initView creates.
        updataAll();
        initCustomPop();
        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    public void updataAll() {
        searchTxt = SharedPreferenceUtil.getString(getActivity(), "searchTxt", "");
        list.clear();
        // Notifying right away clears old rows from the screen while the new request is still in
        // flight.
        adapter.notifyDataSetChanged();
        curPage = 1;
        findData();

    }

    private void findData() {
        // Only a page-1 request starts a new generation; load-more pages share the generation of
        // the search they extend. Example: search A runs as gen 1 and its page 2 is also gen 1;
        // picking a region makes gen 2, so A's late page 2 is dropped.
        if (curPage == 1) {
            searchGen++;
        }
        final int gen = searchGen;
        // Captured so the error handler can tell whether curPage has moved since this request was
        // sent.
        final int page = curPage;
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("curPage", curPage + "");
        params.put("pageSize",  "50");
        if (keyword != null) {
            params.put("keyword", keyword);
        }
        params.put("location", lon + "," + lat);
        params.put("keyword", searchTxt);
        // The first proNames entry means nationwide, so no place filter is sent for it.
        if (areaName != null && !"全国".equals(areaName)) {
            params.put("place", areaName);
        }
        if (sortPosition != 0) {
            params.put("sort", sortPosition + "");
        }
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getHospitalInfoRight.php")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String date) {
                        if (gen != searchGen) {
                            return;
                        }
                        // An error value of -1 marks success; any other value leaves the list
                        // unchanged but still runs the visibility update below.
                        HospitalsBean dataBean = new Gson().fromJson(date, HospitalsBean.class);
                        if (dataBean.getError() == -1) {
                            List<HospitalsBean.DataBean.PageDataBean> pageData = dataBean.getData().getPageData();
                            if (pageData!=null && pageData.size()>0){
                                for (int i = 0; i < pageData.size(); i++) {
                                    list.add(pageData.get(i));
                                }
                            }
                        }

                        // Visibility follows the whole accumulated list rather than this page, so
                        // an empty later page keeps the earlier rows on screen.
                        if (list != null && list.size() > 0) {
                            tv_nodata.setVisibility(View.GONE);
                            recycle_view.setVisibility(View.VISIBLE);
                        } else {

                            tv_nodata.setVisibility(View.VISIBLE);
                            recycle_view.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (gen != searchGen) {
                            return;
                        }
                        // Rolls back the page counter so the next load-more asks for the same page
                        // again. Example: page 3 fails while curPage is still 3, curPage drops to
                        // 2, and the next load-more requests page 3. A failed page 1 keeps curPage
                        // at 1.
                        if (curPage == page && curPage > 1) {
                            curPage--;
                        }
                        // getActivity is null once the fragment is detached, so the toast is
                        // skipped then.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    private void initView(View v) {
        recycle_view = v.findViewById(R.id.recycle_view);
        tv_nodata = v.findViewById(R.id.tv_nodata);

        //下拉菜单
        iv_area = v.findViewById(R.id.iv_area);
        tv_area = v.findViewById(R.id.tv_area);
        tv_others = v.findViewById(R.id.tv_others);
        iv_others = v.findViewById(R.id.iv_others);
        ll_always_top = v.findViewById(R.id.ll_always_top);

        v.findViewById(R.id.ll_area).setOnClickListener(this);
        v.findViewById(R.id.ll_others).setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_view.setLayoutManager(manager);
        adapter = new PatientSearchHosAdapter(getActivity(),list);
        recycle_view.setAdapter(adapter);
        // Only load-more paging is active; the pull-to-refresh callback is left empty.
        recycle_view.setPullRefreshEnabled(false);
        recycle_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Advances the page before the request; loadMoreComplete is called as soon as the
                // request is dispatched, not when the reply arrives.
                curPage++;
                findData();
                recycle_view.loadMoreComplete();

            }
        });
    }

    /**
     * Builds the single popup used by both drop-downs; its list contents are swapped per type when
     * it is shown.
     */
    private void initCustomPop() {
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_custom_dropdown, null, false);
        RecyclerView rvProvince = popView.findViewById(R.id.rv_province);
        popAdapter = new CustomDropDownAdapter(getActivity());
        rvProvince.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvProvince.setAdapter(popAdapter);
        popWindowCustom = new PopupWindow(getActivity());
        popWindowCustom.setContentView(popView);
        popWindowCustom.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable and focusable lets a tap outside
        // the popup dismiss it.
        popWindowCustom.setBackgroundDrawable(new BitmapDrawable());
        popWindowCustom.setOutsideTouchable(true);
        popWindowCustom.setFocusable(true);

        popAdapter.setCareClickListener(new CustomDropDownAdapter.CareCilckListener() {
            @Override
            public void careCilck(int position) {
                if (customList != null && customList.size() > 0) {
                    String clickName = customList.get(position);
                    // Type 1 updates the region label and name, type 3 the sort label and name;
                    // any other type only triggers a reload.
                    switch (type) {
                        case 1:
                            areaPosition = position;
                            tv_area.setText(clickName);
                            areaName = clickName;
                            break;
                        case 3:
                            sortPosition = position;
                            tv_others.setText(clickName);
                            sortName = clickName;
                            break;
                    }
                    // Restarts paging from page 1 with the new filters, reusing the search text
                    // last read by updataAll.
                    clearAndFindDatas(true);
                }
                // Dismissing fires the dismiss listener, which restores the header styles.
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

    /**
     * Resets paging and empties the shown list before fetching page 1; the flag argument does not
     * affect what it does.
     */
    private void clearAndFindDatas(boolean isSearch) {
        curPage = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        findData();

    }

    /**
     * Returns both drop-down headers to black text and the black arrow.
     */
    private void setDefaultStyles() {
        tv_area.setTextColor(getResources().getColor(R.color.black));
        tv_others.setTextColor(getResources().getColor(R.color.black));
        iv_area.setImageResource(R.drawable.arrow_black_1);
        iv_others.setImageResource(R.drawable.arrow_black_1);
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

        switch (v.getId()) {
            case R.id.ll_area:
                // A tap on either header while the popup is open only closes it, whichever
                // drop-down opened it.
                if (popWindowCustom.isShowing()) {
                    popWindowCustom.dismiss();
                } else {
                    // type is stored in the field because careCilck reads it later to decide which
                    // filter the picked row sets.
                    type = 1;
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
        }
    }

    /**
     * Refills customList with region names for type 1 or sort names for type 3; any other type
     * leaves it empty.
     */
    private void resetCustomData(int type) {
        customList.clear();
        if (type == 1) {
            for (int i = 0; i < proNames.length; i++) {
                customList.add(proNames[i]);
            }
        } else if (type == 3) {
            for (int i = 0; i < sortNames.length; i++) {
                customList.add(sortNames[i]);
            }
        }
    }

    /**
     * Highlights the chosen header, marks its current selection in the popup, shows the popup
     * below the header bar, then hands the popup its list.
     */
    private void showCustomPop(int type) {
        int position = areaPosition;
        switch (type) {
            case 1:
                tv_area.setTextColor(getResources().getColor(R.color.cyan));
                iv_area.setImageResource(R.drawable.arrow_green);
                position = areaPosition;
                popAdapter.setSelectedPosition(position);
                break;
            case 3:
                tv_others.setTextColor(getResources().getColor(R.color.cyan));
                iv_others.setImageResource(R.drawable.arrow_green);
                position = sortPosition;
                popAdapter.setSelectedPosition(position);
                break;
        }
        // Android 7.0 places showAsDropDown popups wrongly, so position it manually below the bar
        if (Build.VERSION.SDK_INT == 24) {
            // The y offset is the bar's top within the window plus its height, e.g. a bar at y=200
            // and 48 tall places the popup at 248.
            int[] positions = new int[2];
            ll_always_top.getLocationInWindow(positions);
            popWindowCustom.showAtLocation(ll_always_top, Gravity.NO_GRAVITY, 0, positions[1] + ll_always_top.getHeight() + 0);
        } else {
            popWindowCustom.showAsDropDown(ll_always_top);
        }
        // Sets the list after the popup is shown; customList was already refilled by
        // resetCustomData.
        popAdapter.setList(customList);
    }

}
