/*
 * Lists experts for video consultation, loaded page by page from the expert-list endpoint and
 * narrowed by three drop-down filters (area, specialty, title) and a search keyword. A filter
 * change or a search goes through clearAndFindDatas, which resets to page 1 and empties the shared
 * list before initDatas posts the request. Load-more advances curPage and calls initDatas
 * directly, so its results are appended. One PopupWindow serves all three filters: the type field,
 * set in onClick, tells the shared item-click listener which filter and which remembered position
 * to update. Tapping a row calls updatePosition, which opens patient selection only for an expert
 * whose state is "0".
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomDropDownAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.DocOnlineAdapter;
import com.alterex.eye.aayanhushijigouban.model.InquiryListBean;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.ExpertListParams;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.view.MyPopupWindow;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

 /*视频会诊*/
public class VideoHuiZhenActivity extends BaseActivity implements View.OnClickListener,
        DocOnlineAdapter.updateCallback {
    private XRecyclerView recycle_view;
    private LinearLayout ll_always_top;

    /**
     * Built as a DocOnlineAdapter over the list field, so each change to list must be followed by
     * notifyDataSetChanged.
     */
    private RecyclerView.Adapter adapter;
    private TextView tv_area, tv_major, tv_others, tv_nodata;
    private ImageView iv_area, iv_major, iv_others;

    //popupwindow
    private PopupWindow popWindowCustom;
    private CustomDropDownAdapter popAdapter;
    /**
     * Entries for filter type 1. Index 0 is the whole-country choice, which initDatas never sends
     * as a province.
     */
    private String[] proNames = new String[]{"全国", "北京", "天津", "上海", "重庆", "河北", "山东", "江苏", "浙江", "福建", "广东", "陕西", "山西", "河南", "湖北", "湖南", "江西", "安徽", "海南", "四川", "贵州", "云南", "吉林", "辽宁", "黑龙江", "甘肃", "青海", "台湾", "内蒙古", "新疆", "宁夏", "广西", "西藏", "香港", "澳门"};
    /**
     * For filter types 2 and 3, index 0 means no filter: the item-click handler turns it into an
     * empty string and restores the header label.
     */
    private String[] majorNames = new String[]{"全部", "眼科", "小儿眼科", "眼底", "角膜科", "青光眼", "白内障", "眼外伤", "眼睑及肿瘤", "屈光", "眼整形", "中医眼科"};
    private String[] zhichengNames = new String[]{"全部", "主任医师", "副主任医师", "主治医师", "住院医师", "验光师"};

    private EditText et_search;
    /**
     * An empty keyword sends no name filter, so a search with an empty field lists all experts.
     */
    private String keyword = "";

    //列表数据
    private int curPage = 1;
    /**
     * Rows shown by the adapter. Only clearAndFindDatas clears it; each successful response
     * appends to it.
     */
    private List<InquiryListBean.DataBean.PageDataBean> list = new ArrayList<>();
    /**
     * A null or empty value keeps that filter out of the request.
     */
    private String areaName = null, majorName = null, docLevel = "", sortName = null;
    private String askType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_hui_zhen);
        initViews();
        // Forwarded to the patient chooser in updatePosition. It is null when the extra is absent,
        // so the default on the field is replaced.
        patientId = getIntent().getStringExtra("patientId");

        initCustomPop();
        // The first load uses page 1 and no filters.
        clearAndFindDatas();

    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("视频会诊");

        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_major = (TextView) findViewById(R.id.tv_major);
        tv_others = (TextView) findViewById(R.id.tv_others);
        iv_area = (ImageView) findViewById(R.id.iv_area);
        iv_major = (ImageView) findViewById(R.id.iv_major);
        iv_others = (ImageView) findViewById(R.id.iv_others);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);

        ll_always_top = (LinearLayout) findViewById(R.id.ll_always_top);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only editor action 3 runs a search and consumes the event. Any other action
                // returns false, so default handling goes on.
                if (actionId == 3) {
                    if (TextUtils.isEmpty(et_search.getText())) {
                        keyword = "";
                    } else {
                        keyword = et_search.getText().toString();
                    }
                    // A new keyword restarts paging, so results for the old keyword are not mixed
                    // in.
                    clearAndFindDatas();
                    return true;
                }
                return false;

            }
        });

        recycle_view = (XRecyclerView) findViewById(R.id.recycle_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_view.setLayoutManager(manager);
        adapter = new DocOnlineAdapter(this, list);
        recycle_view.setAdapter(adapter);
        ((DocOnlineAdapter) adapter).setUpdateCallback(this);
        // Pull-to-refresh is off, so the empty onRefresh is never reached.
        recycle_view.setPullRefreshEnabled(false);
        recycle_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request is sent, and a failed request rolls it
                // back. The next load-more then asks for the failed page again.
                curPage++;
                initDatas();
                // This runs as soon as initDatas returns, not from the request callbacks.
                recycle_view.loadMoreComplete();
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            // Tapping a filter header while the popup is open only closes it; the dismiss listener
            // then restores the header styles. Otherwise type is set first, because the item-click
            // listener reads it. customList is refilled before showCustomPop, because
            // showCustomPop hands that list to the popup adapter.
            case R.id.ll_area:
                if (popWindowCustom.isShowing()) {
                    popWindowCustom.dismiss();
                    return;
                }
                type = 1;
                resetCustomData(type);
                showCustomPop(type);
                break;

            case R.id.ll_major:
                if (popWindowCustom.isShowing()) {
                    popWindowCustom.dismiss();
                    return;
                }
                type = 2;
                resetCustomData(type);
                showCustomPop(type);
                break;

            case R.id.ll_others:
                if (popWindowCustom.isShowing()) {
                    popWindowCustom.dismiss();
                    return;
                }
                type = 3;
                resetCustomData(type);
                showCustomPop(type);
                break;

        }

    }


    /**
     * The list is cleared and the adapter notified before the request, so stale rows disappear at
     * once instead of waiting for the response.
     */
    private void clearAndFindDatas(){
        curPage=1;
        list.clear();
        adapter.notifyDataSetChanged();
        initDatas();
    }

    private void initDatas() {
        // Page number and page size are sent as strings; each request asks for 20 rows of page
        // curPage.
        ExpertListParams params=new ExpertListParams();
        params.setCurPage(""+curPage);
        params.setPageSize("20");

        // The province is left out when it is null, empty or the first proNames entry, so picking
        // that entry removes the area filter.
        if(areaName!=null&&!"".equals(areaName)&&!"全国".equals(areaName)){
            params.setProvince(areaName);
        }

        // After the first entry is chosen, majorName is "", so no specialty is sent; sortName
        // works the same way for the title filter.
        if(majorName!=null&&!"".equals(majorName)){
            params.setProfessional(majorName);
        }

        if(sortName!=null&&!"".equals(sortName)){
            params.setTitle(sortName);
        }

        if(keyword!=null&&!"".equals(keyword)){
            params.setName(keyword);
        }



        PostRequest request = HttpManager.post(AppNetConfig.getExpertList)
                .upJson(new Gson().toJson(params));

        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // Page 1 is never decremented, so a failed first load keeps curPage at 1.
                if (curPage > 1) {
                    curPage--;
                }
                // The no-data view is shown only when nothing has loaded, so a failed load-more
                // keeps the existing rows visible.
                if (list.isEmpty()) {
                    recycle_view.setVisibility(View.GONE);
                    tv_nodata.setVisibility(View.VISIBLE);
                }
                ToastUtil.show(e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                InquiryListBean bean = new Gson().fromJson(response, InquiryListBean.class);
                // The rows are used only when error equals "-1". Any other value hides the list,
                // including rows loaded earlier, and shows the server message.
                if ("-1".equals(bean.getError())) {
                    List<InquiryListBean.DataBean.PageDataBean> pageData = bean.getData().getPageData();
                    // A null or empty page appends nothing. Visibility then depends on the whole
                    // list, so an empty later page keeps the earlier rows on screen.
                    if(pageData!=null&&pageData.size()>0){
                        for (int i = 0; i < pageData.size(); i++) {
                            list.add(pageData.get(i));
                        }
                    }

                    if(list.size()>0){
                        recycle_view.setVisibility(View.VISIBLE);
                        tv_nodata.setVisibility(View.GONE);
                    }else{
                        recycle_view.setVisibility(View.GONE);
                        tv_nodata.setVisibility(View.VISIBLE);
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    recycle_view.setVisibility(View.GONE);
                    tv_nodata.setVisibility(View.VISIBLE);
                    ToastUtil.show(bean.getMsg());
                }

            }

        });


    }


    /**
     * Builds the popup once; its rows are swapped for each filter type before it is shown.
     */
    private void initCustomPop() {
        View popView = LayoutInflater.from(this).inflate(R.layout.layout_custom_dropdown_no_bottom, null, false);
        RecyclerView rvProvince = (RecyclerView) popView.findViewById(R.id.rv_province);
        LinearLayout container = (LinearLayout) popView.findViewById(R.id.ll_container);
        popAdapter = new CustomDropDownAdapter(this);
        rvProvince.setLayoutManager(new LinearLayoutManager(this));
        rvProvince.setAdapter(popAdapter);
        popWindowCustom = new com.alterex.eye.aayanhushijigouban.view.MyPopupWindow();
        popWindowCustom.setContentView(popView);
        // The popup spans the full width, and its height fits the rows.
        popWindowCustom.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable, outside touches and focus are set so that a tap outside the popup
        // or the back key can dismiss it.
        popWindowCustom.setBackgroundDrawable(new BitmapDrawable());
        popWindowCustom.setOutsideTouchable(true);
        popWindowCustom.setFocusable(true);
        popAdapter.setCareClickListener(new CustomDropDownAdapter.CareCilckListener() {
            @Override
            public void careCilck(int position) {
                // position indexes customList, which resetCustomData filled for the current type
                // before the popup opened.
                if (customList != null && customList.size() > 0) {
                    String name = customList.get(position);
                    switch (type) {
                        case 1:
                            areaPosition = position;
                            // The area header shows any chosen name, including index 0, and
                            // areaName keeps it; initDatas drops that entry from the request.
                            tv_area.setText(name);
                            areaName=name;
                            break;
                        case 2:
                            majorPosition = position;
                            // For index 0 the header goes back to its default label instead of
                            // showing the "all" entry.
                            tv_major.setText(position == 0 ? "专业方向" : name);
                            majorName=name.equals("全部")?"":name;
                            break;
                        case 3:
                            sortPosition = position;
                            tv_others.setText(position == 0 ? "医生职称" : name);
                            sortName=name.equals("全部")?"":name;
                            break;
                    }

                    // Any choice, even the one already selected, reloads from page 1.
                    clearAndFindDatas();

                }


                // Dismissing here also triggers setDefaultStyles through the dismiss listener.
                popWindowCustom.dismiss();
            }
        });
        popWindowCustom.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // All three headers are reset, whichever one showCustomPop highlighted.
                setDefaultStyles();
            }
        });
        // A tap on the container around the list closes the popup without changing any filter.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowCustom.dismiss();
            }
        });
    }

    private void setDefaultStyles() {
        tv_area.setTextColor(getResources().getColor(R.color.black));
        tv_major.setTextColor(getResources().getColor(R.color.black));
        tv_others.setTextColor(getResources().getColor(R.color.black));

        iv_area.setImageResource(R.drawable.arrow_black_1);
        iv_major.setImageResource(R.drawable.arrow_black_1);
        iv_others.setImageResource(R.drawable.arrow_black_1);
    }

    /**
     * Rows for the open filter, cleared and refilled in place by resetCustomData before each show.
     */
    private List<String> customList = new ArrayList<>();
    /**
     * The last chosen row for each filter, used to pre-select it when that filter reopens. They
     * start at 0, matching the no-filter entries.
     */
    private int areaPosition = 0, majorPosition = 0, sortPosition = 0;

    /**
     * A type other than 1, 2 or 3 leaves the list empty.
     */
    private void resetCustomData(int type) {
        customList.clear();
        if (type == 1) {
            for (int i = 0; i < proNames.length; i++) {
                customList.add(proNames[i]);
            }
        }
        if (type == 2) {
            for (int i = 0; i < majorNames.length; i++) {
                customList.add(majorNames[i]);
            }
        }
        if (type == 3) {
            for (int i = 0; i < zhichengNames.length; i++) {
                customList.add(zhichengNames[i]);
            }
        }
    }

    /**
     * Set in onClick and read by the popup's item-click listener. The type parameters of
     * resetCustomData and showCustomPop shadow it.
     */
    private int type;

    /**
     * Highlights the chosen header, pre-selects its remembered row and opens the popup anchored
     * below ll_always_top. The rows are handed to the adapter after the popup is shown.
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
        }
        popWindowCustom.showAsDropDown(ll_always_top);
        popAdapter.setList(customList);
    }


     /**
      * Replaced in onCreate, possibly with null; the check before it is forwarded covers that.
      */
     private String patientId="";
     @Override
     public void updatePosition(int position) {

         // Only the state "0" lets a consultation start; null or any other value shows the offline
         // message.
         if(list.get(position).getCurrent_state()!=null&&"0".equals(list.get(position).getCurrent_state())){
             Intent intent1=new Intent(VideoHuiZhenActivity.this, PatientAskChoosePatientActivity.class);

             intent1.putExtra("docid", list.get(position).getId());
             intent1.putExtra("docuid", list.get(position).getUid());
             intent1.putExtra("docname",list.get(position).getName() );

             String headimg=list.get(position).getHeadimg();
             // A relative avatar path gets the domain and a slash in front: "img/a.png" becomes
             // domainName + "/img/a.png". Values starting with "http", including "https", pass
             // through unchanged, and null stays null.
             if(headimg!=null&&!headimg.startsWith("http")){
                 headimg=AppNetConfig.domainName+"/"+headimg;
             }

             intent1.putExtra("headimg", headimg);

             intent1.putExtra("patientId", patientId==null?"":patientId);

             startActivity(intent1);
         }else{
             ToastUtil.showLong("专家已离线，上线后才可以申请会诊");
         }




     }

 }
