/*
 * Shows the signed-in patient's consultation orders in a paged, tabbed list and carries out the
 * actions the user picks on a row. A tab click or launch sets `status`, and `resetViewStatusDatas`
 * recolours the tabs and calls `resetDatas`, which clears the shared `list` and calls `findData`
 * for page 1; later pages are appended on load-more. The adapter reports row actions through
 * `updatePosition`, which records `curPosition` and either requests data or opens a dialog.
 * Confirming cancel or delete leads to `onConfirm`, which runs the action saved in `type`. Each
 * successful change reloads the list from page 1 and, where it applies, recounts the orders still
 * awaiting evaluation.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.PatientAskOrderAdapter;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.MedicalAdviceBean;
import com.alterex.eye.aayanhushijigouban.model.PatientAskOrderBean;
import com.alterex.eye.aayanhushijigouban.model.PatientInfoJsonBean;
import com.alterex.eye.aayanhushijigouban.model.ReturnMoneyBean;
import com.alterex.eye.aayanhushijigouban.model.WeChatPayInfoBean;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.EvaluationContentBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.dialog.EvaluationDialog;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets row actions from `PatientAskOrderAdapter` through `updatePosition`, and the confirmation
 * from the dialog built by `DialogManager.deleteOrderDialog` through `onConfirm`.
 */
public class PatientAskOrderActivity extends BaseActivity implements View.OnClickListener, PatientAskOrderAdapter.updateCallback, DialogManager.ConfirmListener {
    private XRecyclerView recycle_view;
    private TextView tv_nodata, tv_all, tv_unpay, tv_unreply, tv_replyed, tv_finish;
    /**
     * Index into `list` of the row whose action is in progress; the confirm, evaluation, pay and
     * advice paths all read it later instead of taking it as an argument.
     */
    private int curPosition;
    private RecyclerView.Adapter adapter;
    /**
     * Action codes stored in `type` and passed to the auth dialog; `onConfirm` switches on the
     * same numbers 1, 2 and 3.
     */
    private int CANCEL = 1, CANCELPAYBACK = 2, DELETE = 3;
    private List<PatientAskOrderBean.DataBean.PageDataBean> list = new ArrayList<>();
    private int curPage = 1;
    /**
     * Server filter for the order list, judged by the empty-list messages: -3 all, -2 unpaid, -1
     * awaiting reception, 0 in reception, 1 awaiting evaluation.
     */
    private int status = -3;
    /**
     * Holds the pending `CANCEL`, `CANCELPAYBACK` or `DELETE` code between `updatePosition` and
     * `onConfirm`.
     */
    private int type = 0;
    /**
     * False while a `findData` request is in flight, so a tab switch cannot start a second load
     * whose results would be appended into the same `list`.
     */
    private boolean reloadOver = false;
    /**
     * Despite its name, holds the number of orders on the first page of state 1 whose `evaluate`
     * is null or 0.
     */
    private int evaluatedCount;
    private Dialog authDialog;//鉴权Dialog
    /**
     * Set before launching payment so that `onRestart` reloads the list once the user returns from
     * the payment screen.
     */
    private boolean needToRefresh = false;
    private EvaluationDialog evaluationDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_ask_order);
        initViews();
        // A caller can open a given tab by passing "tostatus"; the default of -1 means no tab was
        // requested, and -1 as a real value cannot arrive through this extra.
        int toStatus = getIntent().getIntExtra("tostatus", -1);
        // `initViews` has already run, so the adapter and tab views exist before `resetDatas`
        // calls `notifyDataSetChanged` on them.
        if (toStatus != -1) {
            status = toStatus;
            resetViewStatusDatas();
            // Only 0 and 1 get a highlighted tab here; any other passed status loads data with
            // every tab left black. The unevaluated count is not fetched on this path.
            if (status == 0) {//进入接诊中的订单
                tv_replyed.setTextColor(getResources().getColor(R.color.main_color));
            } else if (status == 1) {//进入待评价的订单
                tv_finish.setTextColor(getResources().getColor(R.color.main_color));
            }
        } else {
            // Default launch: shows every order and fills the count on the awaiting-evaluation
            // tab.
            resetViewStatusDatas();
            findUnEvaluatedCount();
            tv_all.setTextColor(getResources().getColor(R.color.main_color));
        }
    }

    private void findUnEvaluatedCount() {
        // The count is reset before the request so that repeated calls, made after each evaluation
        // or delete, do not add to an old total.
        this.evaluatedCount = 0;
        HttpParams params = new HttpParams();
        params.put("pageNum", "1");
        params.put("pageSize", "20");
        // Fetches only the first 20 orders in state 1, so the badge counts at most 20.
        params.put("state", "1");
        HttpManager.get(AppNetConfig.getUserInquiryOrderList).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String response) {
                PatientAskOrderBean bean = new Gson().fromJson(response, PatientAskOrderBean.class);
                if (bean.getError() == -1) {
                    List<PatientAskOrderBean.DataBean.PageDataBean> list = bean.getData().getPageData();
                    for (int i = 0; i < list.size(); i++) {
                        PatientAskOrderBean.DataBean.PageDataBean item = list.get(i);
                        // A null `evaluate` counts as not yet evaluated; for example, 20 items of
                        // which 3 have 0 and 2 have null give "待评价(5)".
                        int evaluate = item.getEvaluate() != null ? item.getEvaluate().intValue() : 0;
                        if (evaluate == 0) {//未评价
                            evaluatedCount++;
                        }
                    }
                    // With a count of 0 the plain label is restored, so a badge left over from an
                    // earlier count disappears. On a failed request the label is left unchanged.
                    if (evaluatedCount > 0) {
                        tv_finish.setText("待评价(" + evaluatedCount + ")");
                    } else {
                        tv_finish.setText("待评价");
                    }
                }
            }
        });
    }

    //将上次筛选状态的数据清零
    private void resetViewStatusDatas() {
        // Every tab goes black first; each caller then colours its own tab with `main_color`,
        // which leaves exactly one tab highlighted.
        tv_all.setTextColor(getResources().getColor(R.color.black));
        tv_unpay.setTextColor(getResources().getColor(R.color.black));
        tv_unreply.setTextColor(getResources().getColor(R.color.black));
        tv_replyed.setTextColor(getResources().getColor(R.color.black));
        tv_finish.setTextColor(getResources().getColor(R.color.black));
        // Every tab change also reloads from page 1 for the new `status`.
        resetDatas();
    }

    //重置数据
    private void resetDatas() {
        // Page numbers start at 1; `onLoadMore` increments from here.
        curPage = 1;
        list.clear();
        // Notifies the adapter right after clearing, so the RecyclerView does not keep showing
        // rows that are no longer in the shared list while the request runs.
        adapter.notifyDataSetChanged();
        findData();
    }


    //获取请求的数据集
    private void findData() {
        HttpParams params = new HttpParams();
        params.put("pageNum", curPage + "");
        params.put("pageSize", "20");
        // Sends the current `status` as the state filter, for example "-3" for the all tab.
        params.put("state", status + "");
        HttpManager.get(AppNetConfig.getUserInquiryOrderList).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // Failure still unlocks the tabs; otherwise every later tab click would return
                // early.
                reloadOver = true;
            }

            @Override
            public void onSuccess(String response) {
                PatientAskOrderBean bean = new Gson().fromJson(response, PatientAskOrderBean.class);
                if (bean.getError() == -1) {
                    List<PatientAskOrderBean.DataBean.PageDataBean> l = bean.getData().getPageData();
                    for (int i = 0; i < l.size(); i++) {
                        PatientAskOrderBean.DataBean.PageDataBean item = l.get(i);
                        int evaluate = item.getEvaluate() != null ? item.getEvaluate().intValue() : 0;
                        // On the awaiting-evaluation tab, orders already evaluated are skipped on
                        // the client. A page can therefore add fewer than 20 rows, or none.
                        if (status == 1) {//待评价
                            if (evaluate == 0) {//未评价
                                list.add(item);
                            }
                        } else {
                            list.add(item);
                        }
                    }
                    // Tested against the whole accumulated list, not this page, so an empty later
                    // page keeps the rows already shown and does not show the empty message.
                    if (list != null && list.size() > 0) {
                        tv_nodata.setVisibility(View.GONE);
                        recycle_view.setVisibility(View.VISIBLE);
                    } else {
                        // Picks the empty-list message from `status`; -3 gets a second line
                        // telling the user to check back after a consultation.
                        String statusS;
                        switch (status) {
                            case 0:
                                statusS = "暂无接诊中的订单";
                                break;
                            case 1:
                                statusS = "暂无待评价的订单";
                                break;
                            case -1:
                                statusS = "暂无待接诊的订单";
                                break;
                            case -2:
                                statusS = "暂无待付款的订单";
                                break;
                            case -3:
                                statusS = "暂无问诊订单\n请在问诊后进行查看";
                                break;
                            default:
                                statusS = "暂无问诊订单";
                                break;
                        }
                        tv_nodata.setText(statusS);
                        tv_nodata.setVisibility(View.VISIBLE);
                        recycle_view.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                }
                // Set for any parsed reply, including one whose error code is not -1, so the tabs
                // unlock after every response.
                reloadOver = true;
            }
        });
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("问诊订单");
        recycle_view = (XRecyclerView) findViewById(R.id.recycle_view);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_unpay = (TextView) findViewById(R.id.tv_unpay);
        tv_unreply = (TextView) findViewById(R.id.tv_unreply);
        tv_replyed = (TextView) findViewById(R.id.tv_replyed);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        tv_all.setOnClickListener(this);
        tv_unpay.setOnClickListener(this);
        tv_unreply.setOnClickListener(this);
        tv_replyed.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_view.setLayoutManager(layoutManager);
        // The adapter is given the activity's own `list` object; every change to that list must be
        // followed by a notify call.
        adapter = new PatientAskOrderAdapter(this, list);
        recycle_view.setAdapter(adapter);
        ((PatientAskOrderAdapter) adapter).setUpdateCallback(this);
        // Only load-more paging is used; pull-to-refresh is disabled and its `onRefresh` does
        // nothing.
        recycle_view.setPullRefreshEnabled(false);
        recycle_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Moves to the next page and locks the tabs until the reply arrives, when
                // `findData` appends the rows.
                curPage++;
                reloadOver = false;
                findData();
                // The loading footer is closed at once, before the asynchronous request has
                // answered.
                recycle_view.loadMoreComplete();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_all:
                // Each tab returns early when it is already selected or a load is still running,
                // so no request is made twice and no results mix across tabs.
                if (status == -3 || !reloadOver) return;
                reloadOver = false;
                status = -3;
                resetViewStatusDatas();
                tv_all.setTextColor(getResources().getColor(R.color.main_color));
                break;
            case R.id.tv_unpay:
                if (status == -2 || !reloadOver) return;
                reloadOver = false;
                status = -2;
                resetViewStatusDatas();
                tv_unpay.setTextColor(getResources().getColor(R.color.main_color));
                break;
            case R.id.tv_unreply:
                if (status == -1 || !reloadOver) return;
                reloadOver = false;
                status = -1;
                resetViewStatusDatas();
                tv_unreply.setTextColor(getResources().getColor(R.color.main_color));
                break;
            case R.id.tv_replyed:
                if (status == 0 || !reloadOver) return;
                reloadOver = false;
                status = 0;
                resetViewStatusDatas();
                tv_replyed.setTextColor(getResources().getColor(R.color.main_color));
                break;
            case R.id.tv_finish:
                if (status == 1 || !reloadOver) return;
                reloadOver = false;
                status = 1;
                resetViewStatusDatas();
                tv_finish.setTextColor(getResources().getColor(R.color.main_color));
                break;
            default:
                break;
        }
    }


    @Override
    public void updatePosition(int position, int action) {
        // Saved in the field because the dialog and network callbacks started below look up the
        // row through `curPosition`, not through a parameter.
        this.curPosition = position;
        switch (action) {
            case 1:
                getPayInfos(curPosition);
                break;
            case 2:
                // An order in status -1 is cancelled without a refund (`CANCEL`); any other status
                // goes through the cancel-and-refund path (`CANCELPAYBACK`).
                if (list.get(curPosition).getStatus() == -1) {
                    type = CANCEL;
                    showAuthDialog(type);//显示鉴权dialog
                } else {
                    type = CANCELPAYBACK;
                    showAuthDialog(type);//显示鉴权dialog
                }
                break;
            case 3:
                type = DELETE;
                showAuthDialog(type);//显示鉴权dialog
                break;
            case 4:
                // Submitting the evaluation dialog passes the star rating and text to
                // `updateEvaluationPosition`, which reads the row at `curPosition` at that point.
                evaluationDialog = new EvaluationDialog(this, "noStr");
                evaluationDialog.setSaveCallBack(new EvaluationDialog.SavaStars() {
                    @Override
                    public void saveStar(Float stars, String msg) {
                        updateEvaluationPosition(stars, msg);
                    }
                });
                evaluationDialog.show();
                break;
            case 5://医嘱详情
                getMedicalAdvice();
                break;
            case 6:
                PatientAskOrderBean.DataBean.PageDataBean item = list.get(curPosition);
                Intent intent = new Intent(this, PatientOrderActivity.class);
                intent.putExtra("orderNum", item.getOrder_id());
                intent.putExtra("id", item.getId());
                intent.putExtra("docuid", item.getDoctor_uid());
                // The "unEvalued" extra is sent only when `evaluate` is known; a null value sends
                // nothing, unlike the count, which treats null as unevaluated.
                Integer evaluate = item.getEvaluate();
                if (evaluate != null) {
                    intent.putExtra("unEvalued", evaluate == 0);
                }
                // Request code 1 is checked in `onActivityResult`, which reloads the list when the
                // detail screen returns result 2.
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    private void getMedicalAdvice() {
        HttpParams params = new HttpParams();
        // Asks for the advice of the selected row's order; a successful reply shows the
        // description and the advice in a dialog with a close button.
        params.put("orderId", list.get(curPosition).getOrder_id());
        HttpManager.get(AppNetConfig.getMedicalAdvice).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String response) {
                MedicalAdviceBean bean = new Gson().fromJson(response, MedicalAdviceBean.class);
                if(bean.getError() == -1){
                    MedicalAdviceBean.DataBean data = bean.getData();
                    PatientInfoJsonBean patientInfoJsonBean = new PatientInfoJsonBean();
                    patientInfoJsonBean.setInfoSummary(data.getDescribe());
                    patientInfoJsonBean.setInfoDetail(data.getAdvice());
                    Dialog dialog = DialogManager.generalShowWithCloseDialog(PatientAskOrderActivity.this, "医嘱详情", "病情描述：","病情建议及指导：",patientInfoJsonBean);
                    // Shows the returned dialog only if it is not already visible.
                    if(!dialog.isShowing()){
                        dialog.show();
                    }
                }
            }
        });
    }

    private void updateEvaluationPosition(Float stars, String msg) {
        EvaluationContentBean bean = new EvaluationContentBean();
        // Builds the comment from the row at `curPosition`: doctor, order, the order's type as a
        // string, and state fixed at "0".
        bean.setDoctorId(list.get(curPosition).getDoctor_uid());
        bean.setOrderId(list.get(curPosition).getOrder_id());
        // The rating is sent as text; for example 4.5f becomes "4.5".
        bean.setState("0");
        bean.setType("" + list.get(curPosition).getType());
        bean.setStar(stars.toString());
        bean.setComment(msg);
        HttpManager.post(AppNetConfig.createDoctorComment).upJson(new Gson().toJson(bean)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String response) {
                GeneralBean bean = new Gson().fromJson(response, GeneralBean.class);
                if (bean.getError() == -1) {
                    // Reloads the list, so the rated order leaves the awaiting-evaluation tab, and
                    // recounts the badge before thanking the user.
                    resetDatas();
                    findUnEvaluatedCount();
                    ToastUtil.show("感谢您的评价！");
                } else {
                    ToastUtil.show(bean.getMsg());
                }
            }
        });
    }

    private void showAuthDialog(int type) {
        // Does not open the dialog once the activity is finishing; the dialog gets this activity
        // as its confirm listener along with the pending action code.
        if (!isFinishing()) {
            authDialog = DialogManager.deleteOrderDialog(this, this, type);
            if (!authDialog.isShowing()) {
                authDialog.show();
            }
        }
    }

    @Override
    public void onConfirm() {
        // Runs the action saved by `updatePosition`: code 1 sends state 2, code 3 sends state 3,
        // and code 2 requests a refund instead of a state change.
        switch (type) {
            case 1://取消订单
                updateOrder(curPosition, 2);
                break;
            case 2://取消订单并退款
                cancelAndReturnMoney(curPosition);
                break;
            case 3://删除订单
                updateOrder(curPosition, 3);
                break;
            default:
                break;
        }
    }

    private void cancelAndReturnMoney(int curPosition) {
        HttpParams params = new HttpParams();
        params.put("orderId", list.get(curPosition).getOrder_id());
        // Refund request for the order with fixed type "2" and reason text "用户主动退款"; the list is
        // reloaded only on success.
        params.put("type", "2");
        params.put("msg", "用户主动退款");
        HttpManager.get(AppNetConfig.refundByOrder).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String response) {
                ReturnMoneyBean bean = new Gson().fromJson(response, ReturnMoneyBean.class);
                if (bean.getError() == -1) {
                    ToastUtil.show("订单已取消");
                    resetDatas();
                } else {
                    ToastUtil.show(bean.getMsg());
                }
            }
        });
    }

    private void updateOrder(final int curPosition, final int tag) {
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("id", list.get(curPosition).getId());
        params.put("state", tag + "");
        // Posts the user token, the row's `id` (not its order number) and the new state to the PHP
        // endpoint.
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "updateInquirystate.php").params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String response) {
                Log.e("testunpay", response);
                GeneralBean bean = new Gson().fromJson(response, GeneralBean.class);
                if (bean.getError() == -1) {
                    // Only a delete (tag 3) recounts the badge, since the removed order may have
                    // been counted as unevaluated.
                    switch (tag) {
                        case 2:
                            ToastUtil.show("取消成功");
                            break;
                        case 3:
                            findUnEvaluatedCount();
                            ToastUtil.show("删除成功");
                            break;
                        default:
                            break;
                    }
                    // Every successful change reloads from page 1, so `curPosition` and the old
                    // rows are no longer used.
                    resetDatas();
                } else {
                    ToastUtil.show(bean.getMsg());
                }
            }
        });
    }

    private void getPayInfos(int curPosition) {
        // Stores the pay type and the order number in shared preferences before the request, and
        // marks the list for reloading when the activity restarts.
        needToRefresh = true;
        SharedPreferenceUtil.putInt(this, "paytype", 1);
        SharedPreferenceUtil.putString(this, "out_trade_no", list.get(curPosition).getOrder_id());
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("out_trade_no", list.get(curPosition).getOrder_id());
        params.put("price", list.get(curPosition).getTotal());
        params.put("resume", list.get(curPosition).getTitle() + "付款");
        params.put("title", list.get(curPosition).getTitle());
        // Maps order type 4 to 11, 5 to 12 and 6 to 13 for the prepayment request; every other
        // type is sent unchanged, for example 2 stays "2".
        int type = list.get(curPosition).getType();
        if (type == 4) {
            type = 11;
        } else if (type == 5) {
            type = 12;
        } else if (type == 6) {
            type = 13;
        }
        params.put("type", "" + type);
        params.put("version", "1");
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getWxPrepaymentInformation.php").params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String response) {
                WeChatPayInfoBean bean = new Gson().fromJson(response, WeChatPayInfoBean.class);
                if (bean.getError() == -1) {
                    WeChatPayInfoBean.DataBean data = bean.getData();
                    // Passes the returned prepay fields to `wechatNativePay`, which launches the
                    // payment. The list reload waits for `onRestart`, when the user comes back.
                    wechatNativePay(data.getAppid(), data.getPartnerid(), data.getPrepayid(), data.getPackageX(), data.getNoncestr(), data.getTimestamp(), data.getSign());
                } else {
                    ToastUtil.show(bean.getMsg());
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        // Reloads once per payment attempt; clearing the flag stops later restarts from reloading
        // the list again.
        if (needToRefresh) {
            resetDatas();
            needToRefresh = false;
        }
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the order detail screen (request 1) with result code 2 reloads the
        // list; other results keep the current rows.
        if (requestCode == 1) {
            if(resultCode == 2){//返回后刷新列表
                resetDatas();
            }
        }
    }
}
