/*
 * Shows the patient's consultation orders as a paged list filtered by five status tabs, and
 * handles the pay, cancel, refund and delete actions that the list adapter raises. Tab clicks set
 * status and run resetViewStatusDatas and then resetDatas, which empty the shared list, go back to
 * page 1 and call findData. findData appends each page of up to 50 orders to the list the adapter
 * holds and switches between the list and the empty-state text. Adapter actions arrive in
 * updatePosition, which stores the row in curPosition and the operation in type and opens a
 * confirmation dialog. onConfirm reads those two fields to send a state update or a refund
 * request, and each success reloads from page 1; paying instead hands prepayment data to the host
 * activity.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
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
import com.alterex.eye.aayanhushijigouban.adapter.PatientAskOrderAdapter;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.PatientAskOrderBean;
import com.alterex.eye.aayanhushijigouban.model.ReturnMoneyBean;
import com.alterex.eye.aayanhushijigouban.model.WeChatPayInfoBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.PatientAskAndApointOrderActivity;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class PatientAskOrderFragment extends Fragment implements View.OnClickListener, PatientAskOrderAdapter.updateCallback, DialogManager.ConfirmListener {


    /**
     * Backs getInstance, so every call in the process returns the same fragment object.
     */
    private static PatientAskOrderFragment instance;

    private XRecyclerView recycle_view;

    private TextView tv_nodata;

    private TextView tv_all;
    private TextView tv_unpay;
    private TextView tv_unreply;
    private TextView tv_replyed;
    private TextView tv_finish;


    private RecyclerView.Adapter adapter;
    /**
     * CANCEL, CANCELPAYBACK and DELETE are the values stored in type; onConfirm switches on the
     * literals 1, 2 and 3, so they must keep these values.
     */
    private  int CANCEL=1;
    private int CANCELPAYBACK=2;
    private  int DELETE=3;
    /**
     * Row index saved by updatePosition and read by onConfirm. It is looked up in list when the
     * request is built, not when the row was tapped.
     */
    private int curPosition;
    private Dialog authDialog;

    /**
     * The same list object is given to the adapter in initView, so the code changes it in place
     * (add, clear) and then calls notifyDataSetChanged instead of swapping in a new list.
     */
    private List<PatientAskOrderBean.DataBean.PageDataBean> list = new ArrayList<>();

    private int curPage = 1;
    private int status = -3;//0已回复 1已完成 -1待回复 -2待付款 -3全部
    /**
     * Pending dialog action, written by updatePosition and read later by onConfirm; it starts at
     * 0, which matches no case in onConfirm.
     */
    private  int  type = 0;

    /**
     * 使用单例模式
     */
    public static PatientAskOrderFragment getInstance() {
        if (instance == null) {
            instance = new PatientAskOrderFragment();
        }
        return instance;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_patient_askorder, container, false);
        initView(rootView);
        // Each new view starts on the "all" tab, even if a different tab was selected before the
        // view was destroyed.
        status = -3;
        // Clears the list and starts the first fetch; the "all" tab is highlighted afterwards
        // because this call turns every tab black.
        resetViewStatusDatas();
        tv_all.setTextColor(getResources().getColor(R.color.main_color));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void findData() {

        HttpParams params=new HttpParams();
        // The page number is 1-based and the page size is fixed at 50, so page 3 requests orders
        // 101 to 150 of the current state filter.
        params.put("pageNum",""+curPage);
        params.put("pageSize","50");
        params.put("state",status+"");
        HttpManager.get(AppNetConfig.getUserInquiryOrderList).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                
            }

            @Override
            public void onSuccess(String s) {
                PatientAskOrderBean bean=new Gson().fromJson(s,PatientAskOrderBean.class);
                // Only an error value of -1 is handled as success. Any other value leaves the list
                // and its visibility unchanged.
                if(bean.getError() == -1){
                    List<PatientAskOrderBean.DataBean.PageDataBean> newList = bean.getData().getPageData();
                    // Results are appended, not replaced, so load-more builds up earlier pages; a
                    // tab change empties the list first through resetDatas.
                    for(int i = 0; i < newList.size(); i ++){
                        list.add(newList.get(i));
                    }
                    // Shows the empty-state text when nothing has been collected across all pages
                    // so far, and shows the list otherwise.
                    if(list != null && list.size() > 0){
                        tv_nodata.setVisibility(View.GONE);
                        recycle_view.setVisibility(View.VISIBLE);
                    }else{
                        tv_nodata.setVisibility(View.VISIBLE);
                        recycle_view.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    private void initView(View view) {
        recycle_view= (XRecyclerView) view.findViewById(R.id.recycle_view);
        tv_nodata= (TextView) view.findViewById(R.id.tv_nodata);
        
        tv_all= (TextView) view.findViewById(R.id.tv_all);
        tv_unpay= (TextView) view.findViewById(R.id.tv_unpay);
        tv_unreply= (TextView) view.findViewById(R.id.tv_unreply);
        tv_replyed= (TextView) view.findViewById(R.id.tv_replyed);
        tv_finish= (TextView) view.findViewById(R.id.tv_finish);
        tv_all.setOnClickListener(this);
        tv_unpay.setOnClickListener(this);
        tv_unreply.setOnClickListener(this);
        tv_replyed.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_view.setLayoutManager(manager);
        adapter = new PatientAskOrderAdapter(getActivity(), list);
        recycle_view.setAdapter(adapter);
        ((PatientAskOrderAdapter) adapter).setUpdateCallback(this);
        // Pull-to-refresh is turned off, so the empty onRefresh is never needed; new data comes
        // only from load-more and tab changes.
        recycle_view.setPullRefreshEnabled(false);
        recycle_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the fetch, so the first load-more asks for page 2.
                curPage = curPage + 1;
                findData();
                // This runs as soon as the request is queued, so the footer's loading state ends
                // before the response arrives.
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
        // Tabs map to status as follows: all is -3, unpaid is -2, unreplied is -1, replied is 0
        // and finished is 1. Tapping the tab that is already selected skips the reload.
        switch (view.getId()) {
            case R.id.tv_all:
                if(status!=-3){
                    status=-3;
                    resetViewStatusDatas();
                    tv_all.setTextColor(getResources().getColor(R.color.main_color));
                }
                break;
            case R.id.tv_finish:
                if(status!=1){
                    status=1;
                    resetViewStatusDatas();
                    tv_finish.setTextColor(getResources().getColor(R.color.main_color));
                }
              break;
            case R.id.tv_replyed:
                if(status!=0){
                    status=0;
                    resetViewStatusDatas();
                    tv_replyed.setTextColor(getResources().getColor(R.color.main_color));
                }
                break;
            case R.id.tv_unpay:
                if(status!=-2){
                    status=-2;
                    resetViewStatusDatas();
                    tv_unpay.setTextColor(getResources().getColor(R.color.main_color));
                }
                break;
            case R.id.tv_unreply:
                if(status!=-1){
                    status=-1;
                    resetViewStatusDatas();
                    tv_unreply.setTextColor(getResources().getColor(R.color.main_color));
                }
              break;

        }
    }
    /**
     * Turns all five tabs black and reloads. Callers must highlight the chosen tab after this
     * call, or the highlight is lost.
     */
    public void resetViewStatusDatas(){
        tv_all.setTextColor(getResources().getColor(R.color.black));
        tv_unpay.setTextColor(getResources().getColor(R.color.black));
        tv_unreply.setTextColor(getResources().getColor(R.color.black));
        tv_replyed.setTextColor(getResources().getColor(R.color.black));
        tv_finish.setTextColor(getResources().getColor(R.color.black));
        resetDatas();
    }

    /**
     * Resetting the page and emptying the list before findData makes the response fill an empty
     * list instead of adding to stale rows.
     */
    private void resetDatas() {
        curPage = 1;
        list.clear();
        findData();
    }

    @Override
    public void updatePosition(int position, int action) {

        curPosition=position;
        switch (action){
            case 1:
                //继续支付
                getPayInfos(position);
                break;
            case 2:
                //如果订单是待回复状态 则为取消订单 否则为取消订单并退款
               if(list.get(position).getStatus()==-1){
                   type=CANCEL;
                   showAuthDialog(type);
               }else {
                   type=CANCELPAYBACK;
                   showAuthDialog(type);
               }
                break;
            case 3:
                type=DELETE;
                showAuthDialog(type);
                break;
        }
    }
    /**
     * The parameter hides the type field; the field has already been set by the caller. A new
     * dialog is built on every call, and nothing is shown while the activity is finishing.
     */
    private void showAuthDialog(int type) {
        if (!getActivity().isFinishing()) {
            // This fragment is passed as the ConfirmListener, so its onConfirm is the method that
            // acts on the dialog's result.
            authDialog = DialogManager.deleteOrderDialog(getActivity(), this,type);
            if (!authDialog.isShowing()) {
                authDialog.show();
            }
        }
    }
    @Override
    public void onConfirm() {
        // Maps the pending type to a request: DELETE becomes state 3, CANCEL becomes state 2, and
        // CANCELPAYBACK becomes a refund.
        switch (type){
            case 3:
                //删除
                updateOrder(curPosition,3);
                break;
            case 1:
                //取消订单
                updateOrder(curPosition,2);
                break;
            case 2:
                //用户取消并触发退款
                cancelAndReturnMoney(curPosition);

                break;
        }
    }

    /**
     * Sends a refund request with refund type 2 and a fixed message. On success it shows the
     * server message and reloads from page 1; on failure it only shows the message.
     */
    private void cancelAndReturnMoney(int position) {
        HttpParams params=new HttpParams();
        params.put("orderId",list.get(position).getOrder_id());
        params.put("type","2");
        params.put("msg","用户主动退款");
        HttpManager.get(AppNetConfig.refundByOrder).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                KLog.e("test",s);
                ReturnMoneyBean bean=new Gson().fromJson(s,ReturnMoneyBean.class);
                if(bean.getError()==-1){
                    ToastUtil.show(bean.getMsg());
                    resetDatas();
                }else {
                    ToastUtil.show(bean.getMsg());
                }
            }
        });
    }

    /**
     * tag is sent as the new state, 2 for cancel and 3 for delete, together with the order's id
     * and the user token. The success toast is chosen by tag, and then the list reloads.
     */
    private void updateOrder(int position, int tag) {
        HttpParams params=new HttpParams();
        params.put("token",EApplication.getInstance().getUser_2().getToken());
        params.put("id",list.get(position).getId());
        params.put("state",tag+"");
        // Unlike the list and refund calls, which use named AppNetConfig endpoints with GET, this
        // one POSTs to a script path added to gzkjBaseUrl.
        HttpManager.post(AppNetConfig.gzkjBaseUrl+"updateInquirystate.php").params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                
            }

            @Override
            public void onSuccess(String s) {
                Log.e("testunpay",s);
                GeneralBean bean=new Gson().fromJson(s,GeneralBean.class);
                if(bean.getError()==-1){
                   switch (tag){
                       case 3:
                           ToastUtil.show("删除成功");
                           break;
                       case 2:
                           ToastUtil.show("取消成功");
                           break;
                   }
                   resetDatas();
                }else {
                    ToastUtil.show(bean.getMsg());
                }
            }
        });
    }
    /**
     * The paytype and out_trade_no values are stored before the request starts, whether or not
     * it succeeds.
     */
    private void getPayInfos(int position) {
        SharedPreferenceUtil.putInt(getActivity(), "paytype", 1);
        SharedPreferenceUtil.putString(getActivity(), "out_trade_no", list.get(position).getOrder_id());//微信订单号

        HttpParams params=new HttpParams();
        params.put("token",EApplication.getInstance().getUser_2().getToken());
        params.put("out_trade_no",list.get(position).getOrder_id());
        // Price and title are taken from the tapped row's data; resume is the title followed by
        // the suffix.
        params.put("price",list.get(position).getTotal());
        //详细售卖内容
        params.put("resume",list.get(position).getTitle()+"付款");
        params.put("title",list.get(position).getTitle());
        params.put("type",list.get(position).getType()+"");
        params.put("version","1");
        HttpManager.post(AppNetConfig.gzkjBaseUrl+"getWxPrepaymentInformation.php").params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                
            }

            @Override
            public void onSuccess(String s) {
                WeChatPayInfoBean bean=new Gson().fromJson(s,WeChatPayInfoBean.class);
                if(bean.getError()==-1){
                    WeChatPayInfoBean.DataBean dataBean=bean.getData();
                    // The response can arrive after the fragment has left its activity; returning
                    // here avoids casting a null host.
                    if (getActivity() == null) {
                        return;
                    }
                    ((PatientAskAndApointOrderActivity)getActivity()).wechatNativePay(dataBean.getAppid(),
                            dataBean.getPartnerid(),dataBean.getPrepayid(),
                            dataBean.getPackageX(),dataBean.getNoncestr(),dataBean.getTimestamp(),dataBean.getSign());
                }else {
                    ToastUtil.show(bean.getMsg());
                }
            }
        });
    }
}
