/*
 * Lists hospitals for appointment booking in pages of 50, filtered by province and sort order.
 * initDatas builds its request from the shared state (curPage, areaName, sortPosition and the
 * stored location) and appends each returned page to list, which the RecyclerView adapter reads
 * directly. The area and sort headers open a single shared PopupWindow. type records which header
 * opened it and customList holds that header's options. Picking an option updates the filter state
 * and calls clearAndFindDatas, which resets paging before fetching again. Load-more increments
 * curPage and fetches the next page.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomDropDownAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.PatientSearchHosAdapter;
import com.alterex.eye.aayanhushijigouban.model.HospitalsBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块描述：患者-预约挂号-全部 界面
 */

public class PatientAppointHospitalListActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_area,tv_others;
    private ImageView iv_area,iv_others;
    private LinearLayout ll_always_top;
    private PopupWindow popWindowCustom;
    private CustomDropDownAdapter popAdapter;// 简单筛选的适配器
    /**
     * Province options, indexed by areaPosition. Index 0 ("全国") means no filter, so initDatas
     * sends no place parameter for it.
     */
    private String [] proNames = {"全国","北京","天津","上海","重庆","河北","山东","江苏","浙江","福建","广东","陕西","山西","河南","湖北","湖南","江西","安徽","海南","四川","贵州","云南","吉林","辽宁","黑龙江","甘肃","青海","台湾","内蒙古","新疆","宁夏","广西","西藏","香港","澳门"};
    /**
     * Sort options, indexed by sortPosition. Index 0 sends no sort parameter and index 1 sends
     * sort=1.
     */
    private String [] sortNames = {"综合排序","离我最近"};
    /**
     * type is 1 for the area popup and 3 for the sort popup. The popup's item listener reads it to
     * decide which filter the tapped position belongs to.
     */
    private int type, areaPosition =0,sortPosition=0;
    /**
     * Rebuilt each time the popup opens and handed to popAdapter, so tapped positions index into
     * it.
     */
    private List<String> customList = new ArrayList<>();
    private XRecyclerView xrv_hospitals;
    private RecyclerView.Adapter adapter;
    private String areaName=null,sortName=null;
    /**
     * The same list instance is given to the adapter, so changes appear once notifyDataSetChanged
     * is called.
     */
    private List<HospitalsBean.DataBean.PageDataBean> list = new ArrayList<>();
    /**
     * One-based page number. Load-more increments it and a new filter resets it to 1.
     */
    private int curPage=1;
    private String lon;
    private String lat;
    private TextView tv_nodata;
    private String keyword=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_appoint_hospital_list);
        initViews();
        // Read once here and sent as "lon,lat". Empty preferences give a location of ",".
        lon = SharedPreferenceUtil.getString(this, "askLong", "");
        lat = SharedPreferenceUtil.getString(this, "askLati", "");
        // Must run before any header tap, because onClick uses popWindowCustom and popAdapter
        // without null checks.
        initCustomPop();
        initDatas();
    }

    private void initDatas() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token",EApplication.getInstance().getUser_2().getToken());
        // keyword is sent only when non-null.
        if (keyword!=null){
            httpParams.put("keyword",keyword);
        }
        httpParams.put("curPage",""+curPage);
        httpParams.put("pageSize","50");
        httpParams.put("location",lon+","+lat);
        // Example: areaName "北京" sends place=北京, while null or "全国" sends no place parameter.
        if (areaName!=null&&!"全国".equals(areaName)){
            httpParams.put("place",areaName);
        }
        if (sortPosition!=0){
            httpParams.put("sort",""+sortPosition);
        }
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getHospitalInfoRight.php")
                .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Gson gson = new Gson();
                        HospitalsBean hospitalsBean = gson.fromJson(response, HospitalsBean.class);
                        if (hospitalsBean.getError()==-1){
                            HospitalsBean.DataBean data = hospitalsBean.getData();
                            List<HospitalsBean.DataBean.PageDataBean> pageData = data.getPageData();
                            // Pages are appended, never replaced. Clearing is left to
                            // clearAndFindDatas.
                            if (pageData!=null&&pageData.size()>0){
                                for (int i = 0; i <pageData.size() ; i++) {
                                    list.add(pageData.get(i));
                                }
                            }
                        }
                         // Checks the accumulated list, not just this page. An empty later page
                         // therefore keeps earlier results visible, and the empty-state text shows
                         // only when nothing has loaded at all.
                         if (list!=null&&list.size()>0){
                             tv_nodata.setVisibility(View.GONE);
                             xrv_hospitals.setVisibility(View.VISIBLE);
                         }else {
                             tv_nodata.setVisibility(View.VISIBLE);
                             xrv_hospitals.setVisibility(View.GONE);
                         }
                        // Needed because the adapter shares list and is not told about the
                        // appended items otherwise. It also runs after a non-success response.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    private void initViews() {
        findViewById(R.id.ll_about_search).setOnClickListener(this);
        TextView tv_title=findViewById(R.id.tv_title);
        tv_title.setText("预约挂号");
        iv_area = findViewById(R.id.iv_area);
        tv_area = findViewById(R.id.tv_area);
        tv_others = findViewById(R.id.tv_others);
        iv_others = findViewById(R.id.iv_others);
        ll_always_top = findViewById(R.id.ll_always_top);
        tv_nodata =  findViewById(R.id.tv_nodata);
        xrv_hospitals =  findViewById(R.id.xrv_hospitals);
        LinearLayoutManager layoutManager = new LinearLayoutManager(PatientAppointHospitalListActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrv_hospitals.setLayoutManager(layoutManager);
        adapter =new PatientSearchHosAdapter(PatientAppointHospitalListActivity.this, list);
        xrv_hospitals.setAdapter(adapter);
        // With pull-to-refresh off, only load-more triggers paging.
        xrv_hospitals.setPullRefreshEnabled(false);
        xrv_hospitals.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // loadMoreComplete runs as soon as the request is issued, before its response
                // arrives.
                curPage++;
                initDatas();
                xrv_hospitals.loadMoreComplete();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_about_search:
                finish();
                break;
            case R.id.ll_area:
                // Tapping either header while the popup is open only closes it, whichever header
                // opened it.
                if (popWindowCustom.isShowing()) popWindowCustom.dismiss();
                else {
                    type = 1;
                    // The options must be rebuilt before showing, because showCustomPop hands
                    // customList to the adapter.
                    resetCustomData(type);
                    showCustomPop(type);
                }
                break;
            case R.id.ll_others://综合排序
                if (popWindowCustom.isShowing()) popWindowCustom.dismiss();
                else {
                    type = 3;
                    resetCustomData(type);
                    showCustomPop(type);
                }
                break;
        }
    }

    private void resetCustomData(int type) {
        customList.clear();
        if (type == 1) {//省份列表
            for (int i = 0; i < proNames.length; i++) {
                customList.add(proNames[i]);
            }
        } else if (type == 3) {
            for (int i = 0; i < sortNames.length; i++) {
                customList.add(sortNames[i]);
            }
        }
    }

    private void showCustomPop(int type) {
        switch (type) {
            case 1:
                tv_area.setTextColor(getResources().getColor(R.color.cyan));
                iv_area.setImageResource(R.drawable.arrow_green);
                // Restores the highlight on the previously chosen row of this list.
                popAdapter.setSelectedPosition(areaPosition);
                break;
            case 3:
                tv_others.setTextColor(getResources().getColor(R.color.cyan));
                iv_others.setImageResource(R.drawable.arrow_green);
                popAdapter.setSelectedPosition(sortPosition);
                break;
        }
        // Only on API level 24 is the popup placed by explicit coordinates: the bar's top y in the
        // window plus its height, just under ll_always_top. Other levels use showAsDropDown.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            ll_always_top.getLocationInWindow(location);
            popWindowCustom.showAtLocation(ll_always_top, Gravity.NO_GRAVITY, 0, location[1] + ll_always_top.getHeight());
        } else {
            popWindowCustom.showAsDropDown(ll_always_top);
        }
        popAdapter.setList(customList);
    }

    /**
     * 初始化地区和排序的下拉弹窗
     */
    private void initCustomPop() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_custom_dropdown_apooint, null, false);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.rv_province);
        View bottom = inflate.findViewById(R.id.bottom);
        popAdapter = new CustomDropDownAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(popAdapter);

        popWindowCustom = new PopupWindow(this);
        popWindowCustom.setContentView(inflate);
        // Full width, height sized to the list content.
        popWindowCustom.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with setOutsideTouchable, a background drawable lets touches outside the popup
        // dismiss it.
        popWindowCustom.setBackgroundDrawable(new BitmapDrawable());
        popWindowCustom.setOutsideTouchable(true);
        popWindowCustom.setFocusable(true);
        // The bottom view inside the popup acts as an extra dismiss area.
        bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowCustom.dismiss();
            }
        });
        popAdapter.setCareClickListener(new CustomDropDownAdapter.CareCilckListener() {
            @Override
            public void careCilck(int position) {
                // position indexes customList, which was built for the same type that was set in
                // onClick.
                if (customList!=null&&customList.size()>0){
                    String str = customList.get(position);
                    switch (type) {
                        case 1:
                            areaPosition = position;
                            tv_area.setText(str);
                            areaName=str;
                            break;
                        case 3:
                            sortPosition = position;
                            tv_others.setText(str);
                            sortName=str;
                            break;
                    }
                    // Both areaName and sortName persist, so each new choice is applied together
                    // with the other filter on page 1.
                    clearAndFindDatas(true);
                }

                // Dismissing triggers onDismiss, which resets header colors and arrows. The chosen
                // text stays in the header.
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
     * Resetting curPage and clearing list first makes the fetched results replace the old ones
     * rather than append to them.
     */
    private void clearAndFindDatas(boolean isFromPopWindow) {
        curPage=1;
        list.clear();
        initDatas();
    }

    /**
     * 设置所有的选项均为默认样式
     */
    private void setDefaultStyles() {
        // Runs on every popup dismissal, so both headers return to black whichever one was
        // highlighted.
        tv_area.setTextColor(getResources().getColor(R.color.black));
        tv_others.setTextColor(getResources().getColor(R.color.black));
        iv_area.setImageResource(R.drawable.arrow_black_1);
        iv_others.setImageResource(R.drawable.arrow_black_1);
    }
}
