/*
 * Shows the user's registration orders in a paged list filtered by order state, and runs pay,
 * cancel, refund, delete and dial actions for single rows. The four tab labels set status and call
 * resetViewStatusDatas, which clears the list and fetches page 1 through findData. Scrolling to
 * the end fetches the next page and appends it. The adapter reports row actions through
 * updatePosition, which records the position and action type. Actions that need confirmation open
 * a dialog, and onConfirm reads those two fields back. A successful cancel, refund or delete
 * reloads from page 1, and the reloadOver flag blocks tab switches while a fetch is in flight.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class PatientAppointOrderListActivity extends BaseActivity implements View.OnClickListener, PatientAppointOrderAdapter.updateCallback, DialogManager.ConfirmListener {
    private XRecyclerView recycle_view;
    private RecyclerView.Adapter adapter;
    private TextView tv_nodata, tv_all, tv_unpay, tv_payed, tv_finish;
    /**
     * The values 1, 2 and 3 must match the case numbers in onConfirm, because type is set from
     * these constants and then switched on as plain numbers there.
     */
    private int CANCEL = 1;
    private int CANCELPAYBACK = 2, DELETE = 3;
    /**
     * Row index of the last action reported by the adapter, kept so onConfirm can act on the same
     * row after the dialog closes.
     */
    private int curPosition;
    /**
     * Every loaded page is appended here, and notifyDataSetChanged is called after each change so
     * the adapter redraws it.
     */
    private List<PatientAppointOrdersBean.DataBean.PageDataBean> list = new ArrayList<>();
    /**
     * The 1-based page number sent to the server, reset to 1 by resetData and increased by one on
     * each load-more.
     */
    private int curPage = 1;
    private int status = -2;//-2 全部  -1 未付款  0 已付款  2 已完成
    private int type = 0;//1 取消订单  2 取消订单并退款  3 删除订单
    private Dialog authDialog;
    private boolean reloadOver = false;//刷新结束的标记

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before resetViewStatusDatas, because the reset calls
        // adapter.notifyDataSetChanged and the adapter is created in initViews.
        setContentView(R.layout.activity_patient_appoint_order_list);

        initViews();
        resetViewStatusDatas();
        // Set after the reset, which turns every tab black, so the all-orders tab is shown as
        // selected on first open.
        tv_all.setTextColor(getResources().getColor(R.color.main_color));
    }

    /**
     * Requests page curPage with 20 orders per page for the current status and appends the
     * results, so curPage 3 asks for orders 41 to 60. Callers must clear the list first when they
     * want a fresh result.
     */
    private void findData() {
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("curPage", curPage + "");
        params.put("pageSize", "20");
        params.put("state", status + "");
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getUserRegisteredOrderList.php").params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // Clearing the busy flag on error too keeps the tabs usable after a failed
                // request.
                reloadOver = true;
            }

            @Override
            public void onSuccess(String response) {
                PatientAppointOrdersBean ordersListBean = new Gson().fromJson(response, PatientAppointOrdersBean.class);
                // An error value of -1 marks success in this server's replies, and the same check
                // is used for every response handled in this class.
                if (ordersListBean.getError() == -1) {
                    List<PatientAppointOrdersBean.DataBean.PageDataBean> pgList = ordersListBean.getData().getPageData();
                    for (int i = 0; i < pgList.size(); i++) {
                        list.add(pgList.get(i));
                    }

                    // The empty-state text is based on the whole accumulated list, so an empty
                    // later page does not hide rows that are already loaded.
                    if (list == null || list.size() <= 0) {
                        tv_nodata.setVisibility(View.VISIBLE);
                        recycle_view.setVisibility(View.GONE);
                    } else {
                        tv_nodata.setVisibility(View.GONE);
                        recycle_view.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                }
                reloadOver = true;
            }
        });
    }

    private void initViews() {
        findViewById(R.id.back).setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("挂号订单");

        recycle_view = (XRecyclerView) findViewById(R.id.recycle_view);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_unpay = (TextView) findViewById(R.id.tv_unpay);
        tv_payed = (TextView) findViewById(R.id.tv_payed);
        tv_finish = (TextView) findViewById(R.id.tv_finish);

        tv_all.setOnClickListener(this);
        tv_unpay.setOnClickListener(this);
        tv_payed.setOnClickListener(this);
        tv_finish.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_view.setLayoutManager(manager);
        adapter = new PatientAppointOrderAdapter(this, list);
        recycle_view.setAdapter(adapter);
        ((PatientAppointOrderAdapter) adapter).setUpdateCallback(this);
        // Only load-more is enabled, so onRefresh is never triggered and stays empty.
        recycle_view.setPullRefreshEnabled(false);
        recycle_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Advances to the next page before the fetch so findData asks for new rows, and
                // the results are appended after the rows already shown.
                curPage++;
                reloadOver = false;
                findData();
                recycle_view.loadMoreComplete();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_all:
                // Each tab reacts only when it is not already selected and no fetch is running.
                // This stops repeat taps from starting overlapping requests that would each append
                // to the same list.
                if (status != -2 && reloadOver) {
                    reloadOver = false;
                    status = -2;
                    resetViewStatusDatas();
                    tv_all.setTextColor(getResources().getColor(R.color.main_color));
                }
                break;
            case R.id.tv_unpay:
                if (status != -1 && reloadOver) {
                    reloadOver = false;
                    status = -1;
                    resetViewStatusDatas();
                    tv_unpay.setTextColor(getResources().getColor(R.color.main_color));
                }
                break;
            case R.id.tv_payed:
                if (status != 0 && reloadOver) {
                    reloadOver = false;
                    status = 0;
                    resetViewStatusDatas();
                    tv_payed.setTextColor(getResources().getColor(R.color.main_color));
                }
                break;
            case R.id.tv_finish:
                if (status != 2 && reloadOver) {
                    reloadOver = false;
                    status = 2;
                    resetViewStatusDatas();
                    tv_finish.setTextColor(getResources().getColor(R.color.main_color));
                }
                break;
        }
    }

    /**
     * 状态切换方法
     */
    private void resetViewStatusDatas() {
        tv_all.setTextColor(getResources().getColor(R.color.black));
        tv_unpay.setTextColor(getResources().getColor(R.color.black));
        tv_payed.setTextColor(getResources().getColor(R.color.black));
        tv_finish.setTextColor(getResources().getColor(R.color.black));
        resetData();
    }

    /**
     * Starts over from page 1. Clearing and notifying before the fetch empties the screen at once,
     * so stale rows from another state are not shown while waiting.
     */
    private void resetData() {
        curPage = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        findData();
    }

    @Override
    public void updatePosition(int position, int currentId) {
        curPosition = position;
        switch (currentId) {
            case 1:
                getPayInfos(position);
                break;
            case 2:
                // An order whose status is -1 (the unpaid state) is only cancelled, while any
                // other status uses cancel with refund, so for example an order with status 0 ends
                // in cancelAndReturnMoney.
                if (list.get(position).getOrderStatus() == -1) {
                    type = CANCEL;
                    showAuthDialog(type);
                } else {
                    type = CANCELPAYBACK;
                    showAuthDialog(type);
                }
                break;
            case 3:
                type = DELETE;
                showAuthDialog(type);
                break;
            case 4:
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                // Builds a tel: URI from the row's getRegistrationTime value and opens the dialer
                // with it, so no call is placed without the user.
                Uri aa = Uri.parse("tel:" + list.get(position).getRegistrationTime());
                dialIntent.setData(aa);
                startActivity(dialIntent);
                break;
        }
    }

    private void showAuthDialog(int type) {
        // Skips showing the dialog when the activity is closing, because a dialog cannot be shown
        // on a window that is going away.
        if (this.isFinishing())
            return;
        authDialog = DialogManager.deleteOrderDialog(this, this, type);

        if (!authDialog.isShowing()) {
            authDialog.show();
        }
    }

    @Override
    public void onConfirm() {
        switch (type) {
            case 1:
                updateOrder(curPosition, 2);
                break;
            case 2:
                cancelAndReturnMoney(curPosition);
                break;
            case 3:
                updateOrder(curPosition, 3);
                break;
        }
    }

    /**
     * 取消并退款
     *
     * @param position
     */
    private void cancelAndReturnMoney(int position) {
        HttpParams params = new HttpParams();
        // Unlike the other requests, this GET sends no token. It identifies the order only by its
        // id, with a fixed type value of 3 and a fixed reason message.
        params.put("orderId", list.get(position).getId());
        params.put("type", "3");
        params.put("msg", "用户主动退款");
        HttpManager.get(AppNetConfig.refundByOrder).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String response) {
                ReturnMoneyBean returnMoneyBean = new Gson().fromJson(response, ReturnMoneyBean.class);
                if (returnMoneyBean.getError() == -1) {
                    ToastUtil.show(returnMoneyBean.getMsg());
                    resetData();
                } else {
                    ToastUtil.show(returnMoneyBean.getMsg());
                }
            }
        });
    }

    /**
     * 取消、删除订单
     */
    private void updateOrder(int position, int tag) {
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("id", list.get(position).getId());
        params.put("doctor_uid", list.get(position).getDepartmentName());
        params.put("price", list.get(position).getPrice());
        // tag is sent as the new order state, and the same value picks the success toast below: 2
        // shows cancelled and 3 shows deleted.
        params.put("state", tag + "");
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "updateRegisteredstate.php").params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String response) {
                GeneralBean generalBean = new Gson().fromJson(response, GeneralBean.class);
                if (generalBean.getError() == -1) {
                    switch (tag) {
                        case 2:
                            ToastUtil.show("取消成功");
                            break;
                        case 3:
                            ToastUtil.show("删除成功");
                            break;
                    }

                    resetData();
                } else {
                    ToastUtil.show(generalBean.getMsg());
                }
            }
        });
    }

    /**
     * 微信支付
     *
     * @param position
     */
    private void getPayInfos(int position) {
        // The pay type and order id are saved to shared preferences before the request, so they
        // are already stored when the payment result is handled elsewhere.
        SharedPreferenceUtil.putInt(this, "paytype", 2);
        SharedPreferenceUtil.putString(this, "out_trade_no", list.get(position).getId());
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("out_trade_no", list.get(position).getId());
        params.put("price", list.get(position).getPrice());
        params.put("resume", "预约挂号付款");
        params.put("title", "预约挂号");
        params.put("type", "7");
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "confirmInterrogation.php").params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String response) {
                WeChatPayInfoBean weChatPayInfoBean = new Gson().fromJson(response, WeChatPayInfoBean.class);
                if (weChatPayInfoBean.getError() == -1) {
                    WeChatPayInfoBean.DataBean payBean = weChatPayInfoBean.getData();
                    // Passes the signed fields from the server in order to the inherited
                    // wechatNativePay method. No payment call is made when the server reports an
                    // error; the message is shown instead.
                    wechatNativePay(payBean.getAppid(),
                            payBean.getPartnerid(),
                            payBean.getPrepayid(),
                            payBean.getPackageX(),
                            payBean.getNoncestr(),
                            payBean.getTimestamp(),
                            payBean.getSign());
                } else {
                    ToastUtil.show(weChatPayInfoBean.getMsg());
                }
            }
        });
    }

}
