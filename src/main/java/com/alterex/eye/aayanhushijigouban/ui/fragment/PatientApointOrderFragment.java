/*
 * Shows the signed-in user's appointment orders in a paged list filtered by status, and turns row
 * actions from the adapter into server calls. Four tabs set a status filter. Each change recolors
 * the tabs, empties the shared list and fetches page 1, while scrolling to the end appends the
 * next page to the same list. Pay requests payment parameters and hands them to the host activity;
 * delete goes through a confirm dialog whose onConfirm acts on the stored type and position. Every
 * successful change reloads from page 1.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.PatientAppointOrderAdapter;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.PatientAppointOrdersBean;
import com.alterex.eye.aayanhushijigouban.model.ReturnMoneyBean;
import com.alterex.eye.aayanhushijigouban.model.WeChatPayInfoBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.PatientAskAndApointOrderActivity;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class PatientApointOrderFragment extends Fragment implements View.OnClickListener, PatientAppointOrderAdapter.updateCallback, DialogManager.ConfirmListener {
    /**
     * Static single instance handed out by getInstance; it is created on first request and then
     * reused.
     */
    private static PatientApointOrderFragment instance;
    private TextView tv_all, tv_payed, tv_nodata, tv_unpay, tv_finish;
    private XRecyclerView recycle_view;
    private RecyclerView.Adapter adapter;
    /**
     * These values match the case labels in onConfirm, which reads them back through the type
     * field.
     */
    private int CANCEL = 1, CANCELPAYBACK = 2, DELETE = 3;
    /**
     * The adapter is built on this same list object, so adding or clearing here and then calling
     * notifyDataSetChanged is what refreshes the rows. Positions reported by the adapter index
     * into this list.
     */
    private List<PatientAppointOrdersBean.DataBean.PageDataBean> list = new ArrayList<>();
    /**
     * One-based page number: resetData sets it to 1 and load-more raises it by one before each
     * fetch.
     */
    private int curPage = 1;
    /**
     * Sent as the "state" query value: -2 for the all tab, -1 for unpay, 0 for payed, 2 for
     * finish.
     */
    private int status = -2;
    private Dialog authDialog;
    /**
     * type and curPosition carry the pending action from updatePosition to onConfirm, because the
     * confirm callback receives no arguments.
     */
    private int type=0;
    private int curPosition;
    public PatientApointOrderFragment() {

    }

    public static PatientApointOrderFragment getInstance() {
        if (instance == null) {
            instance = new PatientApointOrderFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_patient_apointorder, container, false);
        initView(v);
        // The status is set before resetViewStatusDatas, so the first fetch uses the all-tab
        // filter. The highlight on the next line must come after the reset, because the reset
        // turns every tab black.
        status = -2;
        resetViewStatusDatas();
        tv_all.setTextColor(getResources().getColor(R.color.main_color));
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Requests one page of 50 for curPage and status and appends it to list; it never clears, so
     * callers that want a fresh list must clear first. Errors and non-success responses leave the
     * list and views untouched.
     */
    private void findData() {
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("curPage", curPage + "");
        params.put("pageSize", "50");
        params.put("state", status + "");
        HttpManager.get(AppNetConfig.listUserRegistrationOrder)
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String s) {
                        PatientAppointOrdersBean bean = new Gson().fromJson(s, PatientAppointOrdersBean.class);
                        // In this file an error value of -1 marks a successful response.
                        if (bean.getError() == -1) {
                            List<PatientAppointOrdersBean.DataBean.PageDataBean> pageData = bean.getData().getPageData();
                            for (int i = 0; i < pageData.size(); i++) {
                                list.add(pageData.get(i));
                            }
                            // Visibility depends on the accumulated list, not on the new page. An
                            // empty later page therefore keeps the rows already shown, and only an
                            // empty first page shows the no-data text.
                            if (null != list && list.size() > 0) {
                                tv_nodata.setVisibility(View.GONE);
                                recycle_view.setVisibility(View.VISIBLE);
                            } else {
                                tv_nodata.setVisibility(View.VISIBLE);
                                recycle_view.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void initView(View v) {
        recycle_view = v.findViewById(R.id.recycle_view);
        tv_nodata = v.findViewById(R.id.tv_nodata);
        tv_all = (TextView) v.findViewById(R.id.tv_all);
        tv_unpay = (TextView) v.findViewById(R.id.tv_unpay);
        tv_payed = (TextView) v.findViewById(R.id.tv_payed);
        tv_finish = (TextView) v.findViewById(R.id.tv_finish);
        tv_all.setOnClickListener(this);
        tv_unpay.setOnClickListener(this);
        tv_payed.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_view.setLayoutManager(manager);
        // The adapter receives the list reference itself, which keeps it in step with findData and
        // resetData.
        adapter = new PatientAppointOrderAdapter(getActivity(), list);
        recycle_view.setAdapter(adapter);
        ((PatientAppointOrderAdapter) adapter).setUpdateCallback(this);
        // Only load-more paging is active; pull-to-refresh is turned off, so reloading happens
        // through the tabs or after an action.
        recycle_view.setPullRefreshEnabled(false);
        recycle_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The page number advances before the request. loadMoreComplete runs at once
                // because findData only starts an asynchronous call; the footer ends before the
                // new rows arrive.
                curPage++;
                findData();
                recycle_view.loadMoreComplete();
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
    public void onClick(View view) {
        // Each tab guard skips the work when its status is already selected, so tapping the active
        // tab does not clear and refetch the same data.
        switch (view.getId()) {
            case R.id.tv_all:
                if (status != -2) {
                    status = -2;
                    resetViewStatusDatas();
                    tv_all.setTextColor(getResources().getColor(R.color.main_color));
                }
                break;
            case R.id.tv_finish:
                if (status != 2) {
                    status = 2;
                    resetViewStatusDatas();
                    tv_finish.setTextColor(getResources().getColor(R.color.main_color));
                }

                break;

            case R.id.tv_payed:
                if (status != 0) {
                    status = 0;
                    resetViewStatusDatas();
                    tv_payed.setTextColor(getResources().getColor(R.color.main_color));
                }

                break;
            case R.id.tv_unpay:
                if (status != -1) {
                    status = -1;
                    resetViewStatusDatas();
                    tv_unpay.setTextColor(getResources().getColor(R.color.main_color));
                }
                break;
        }
    }

    /**
     * Turns all four tabs black and reloads from page 1; the caller then highlights the chosen
     * tab.
     */
    public void resetViewStatusDatas() {
        tv_all.setTextColor(getResources().getColor(R.color.black));
        tv_unpay.setTextColor(getResources().getColor(R.color.black));
        tv_payed.setTextColor(getResources().getColor(R.color.black));
        tv_finish.setTextColor(getResources().getColor(R.color.black));
        resetData();
    }

    /**
     * Clearing before the fetch matters because findData only appends. Without it, earlier rows
     * would stay in front of the new page 1. The adapter is not notified here, so old rows stay on
     * screen until the response arrives.
     */
    private void resetData() {
        curPage = 1;
        list.clear();
        findData();
    }

    @Override
    public void updatePosition(int position,int action) {
        curPosition=position;
        switch (action){
            case 1:
                //预约挂号去支付
                getPayInfos(position);
                break;
            case 2:
                break;
            case 3:
                type=DELETE;
                showAuthDialog(type);
               break;
        }
    }

    private void showAuthDialog(int type) {
        // The dialog is built and shown only while the host activity is not finishing.
        if(!getActivity().isFinishing()){
            authDialog = DialogManager.deleteOrderDialog(getActivity(), this,type);
            if (!authDialog.isShowing()) {
                authDialog.show();
            }
        }
    }

    @Override
    public void onConfirm() {
        // Type 1 sends state 2 and shows the cancel toast, type 2 requests a refund, and type 3
        // sends state 3 and shows the delete toast, all for the position saved in updatePosition.
        switch (type){
            case 1:
                updateOrder(curPosition,2);
                break;
            case 2:
                cancelAndReturnMoney(curPosition);
                break;
            case 3:
                updateOrder(curPosition,3);
                break;
        }
    }

    /**
     * The request carries only the type and message parameters. The server message is shown either
     * way, and the list reloads only on success.
     */
    private void cancelAndReturnMoney(int position) {
        //退款
        HttpParams params=new HttpParams();
        params.put("type","3");
        params.put("msg","用户主动要求退款");
        HttpManager.get(AppNetConfig.refundByOrder)
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) { }

                    @Override
                    public void onSuccess(String s) {
                        ReturnMoneyBean refundBean=new Gson().fromJson(s,ReturnMoneyBean.class);
                        if(refundBean.getError()==-1){
                            ToastUtil.show(refundBean.getMsg());
                            resetData();
                        }else {
                            ToastUtil.show(refundBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Posts the token, the id of the order at the given position and the new state. The id is read
     * from list when the request is built.
     */
    private void updateOrder(int position, int state) {
        HttpParams params=new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("id",list.get(position).getId());
        params.put("state",state+"");
        HttpManager.post(AppNetConfig.gzkjBaseUrl +"updateRegisteredstate.php")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) { }

                    @Override
                    public void onSuccess(String s) {
                        GeneralBean generalBean=new Gson().fromJson(s,GeneralBean.class);
                        if(generalBean.getError()==-1){
                            // States other than 2 and 3 show no toast but still reload the list.
                            switch (state){
                                case 2:
                                    ToastUtil.show("取消成功");
                                    break;
                                case 3:
                                    ToastUtil.show("删除成功");
                                    break;
                            }
                            resetData();
                        }else {
                            ToastUtil.show(generalBean.getMsg());
                        }
                    }
                });
    }

    private void getPayInfos(int position) {
        // The pay type and order id are saved in shared preferences before the request is sent, so
        // they are set even if the request fails.
        SharedPreferenceUtil.putInt(getActivity(), "paytype", 2);
        SharedPreferenceUtil.putString(getActivity(), "out_trade_no",list.get(position).getId());
        HttpParams params=new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        // The order id doubles as out_trade_no, matching the value saved above.
        params.put("out_trade_no",list.get(position).getId());
        params.put("price",list.get(position).getPrice());
        params.put("resume","预约挂号付款");
        params.put("title","预约挂号");
        params.put("type","7");
        HttpManager.post(AppNetConfig.gzkjBaseUrl +"confirmInterrogation.php")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {           }

                    @Override
                    public void onSuccess(String s) {
                        WeChatPayInfoBean weChatPayInfoBean=new Gson().fromJson(s,WeChatPayInfoBean.class);
                        if(weChatPayInfoBean.getError()==-1){
                            WeChatPayInfoBean.DataBean dataBean=weChatPayInfoBean.getData();
                            // The response is asynchronous, so the fragment may already be
                            // detached; getActivity then returns null and the payment step is
                            // skipped. The cast below requires the host to be
                            // PatientAskAndApointOrderActivity; any other host makes it throw a
                            // ClassCastException.
                            if (getActivity() == null) {
                                return;
                            }

                            ((PatientAskAndApointOrderActivity)getActivity())
                                    .wechatNativePay(dataBean.getAppid(),
                                            dataBean.getPartnerid(),
                                            dataBean.getPrepayid(),
                                            dataBean.getPackageX(),
                                            dataBean.getNoncestr(),
                                            dataBean.getTimestamp(),
                                            dataBean.getSign());

                        }else {
                            ToastUtil.show(weChatPayInfoBean.getMsg());
                        }
                    }
                });
    }
}
