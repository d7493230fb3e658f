/*
 * Lists screening records for one date and one state, 20 per request, fetched from
 * AppNetConfig.listVisionScreen into the list that FlexScreenerListAdapter displays. Each query is
 * driven by three fields: chooseDate, set by the date picker; status, switched by the two tab
 * clicks; and curPage. curPage resets to 1 on a date pick, a tab switch or a return to the screen,
 * and rises by one on each load-more. Resets clear the list before fetching, load-more appends to
 * it, and reloadOver blocks tab switches while a request is outstanding. Tapping a row whose state
 * is 1 opens its data read-only in FlexiblyScreenerShuJuCaiJiActivity.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.FlexScreenerListAdapter;
import com.alterex.eye.aayanhushijigouban.bean.FlexScreenerListBean;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.dialog.EvaluationDialog;
import com.alterex.eye.aayanhushijigouban.ui.sc.FlexiblyScreenerShuJuCaiJiActivity;
import com.alterex.eye.aayanhushijigouban.utils.TimeUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 筛查列表
 */
public class ScreenerFlexiblyScreenListActivity extends BaseActivity implements View.OnClickListener, FlexScreenerListAdapter.updateCallback, DialogManager.ConfirmListener {

    private TimePickerView timePickerView;
    /**
     * Declared as the base adapter type. The update callback is registered through a cast to
     * FlexScreenerListAdapter in initViews.
     */
    private RecyclerView.Adapter adapter;
    private TextView tv_date, tv_screened, tv_screenno;
    private View v_screened, v_screennot;

    /**
     * Passed to the adapter in initViews. findData appends to it and resetDatas clears it, and
     * each change is followed by notifyDataSetChanged.
     */
    private List<FlexScreenerListBean.DataBean.PageDataBean> list = new ArrayList<>();
    private TextView tv_nodata, tv_shaicharenshu;
    private XRecyclerView recycle_view;
    /**
     * curPosition records the row last tapped in updatePosition.
     */
    private int curPage = 1, curPosition;
    /**
     * Starts at 1, so the first load shows screened records and onCreate highlights that tab.
     */
    private int status = 1;//status = 0（未筛查） , 1（已筛查）
    private String chooseDate;
    private EvaluationDialog evaluationDialog;
    private Dialog authDialog;
    private int type = 0;

    /**
     * Set to false while a list reload is in flight, so the tab switches are ignored until a
     * response or an error arrives.
     */
    private boolean reloadOver = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flex_screener_list);
        initViews();
        // initTimePicker must run before the first fetch, because it sets chooseDate, which
        // findData sends as the date parameter.
        initTimePicker();
        resetViewStatusDatas();
        // The reset whitens both tab underlines, so the tab matching the initial status 1 is
        // highlighted afterwards. The tab clicks follow the same order.
        v_screened.setBackgroundColor(getResources().getColor(R.color.main_color));
    }

    private void resetViewStatusDatas() {
        v_screened.setBackgroundColor(getResources().getColor(R.color.white));
        v_screennot.setBackgroundColor(getResources().getColor(R.color.white));

        resetDatas();
    }

    private void resetDatas() {
        // Returns to page 1 with an empty list. Notifying before the request takes the old rows
        // off screen while the new ones load.
        curPage = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        findData();
    }

    private void findData() {
        HttpParams mParams = new HttpParams();
        // pageSize is fixed at 20, so the request after one load-more sends pageNum 2 for the same
        // date and state.
        mParams.put("pageNum", curPage + "");
        mParams.put("pageSize", "20");
        mParams.put("date", chooseDate);
        mParams.put("state", status + "");
        HttpManager.get(AppNetConfig.listVisionScreen).params(mParams).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                KLog.e(e.toString());
                // An error also clears the in-flight flag so the tabs work again, and the list
                // stays as it was.
                reloadOver = true;
            }

            @Override
            public void onSuccess(String response) {
                FlexScreenerListBean flexScreenerListBean = new Gson().fromJson(response, FlexScreenerListBean.class);
                // Only an error code of -1 updates the count label and the rows. Any other code
                // leaves them untouched but still releases reloadOver below.
                if (flexScreenerListBean.getError() == -1) {
                    // A missing total is shown as 0. The label wording depends on whether the
                    // unscreened (0) or screened (1) tab is active.
                    int totalNum = (flexScreenerListBean.getData().getTotalNum() != null) ? flexScreenerListBean.getData().getTotalNum() : 0;
                    if (status == 0) {
                        tv_shaicharenshu.setText("未筛查" + totalNum + "人次");
                    } else if (status == 1) {
                        tv_shaicharenshu.setText("共筛查" + totalNum + "人次");
                    }
                    List<FlexScreenerListBean.DataBean.PageDataBean> pageData = flexScreenerListBean.getData().getPageData();
                    // Rows are appended, not replaced, so load-more pages accumulate. A null or
                    // empty page adds nothing.
                    if (pageData != null && pageData.size() > 0) {
                        for (int i = 0; i < pageData.size(); i++) {
                            list.add(pageData.get(i));
                        }
                    }

                    // The empty-state text depends on the whole accumulated list, so an empty
                    // later page leaves the earlier rows visible.
                    if (list != null && list.size() > 0) {
                        tv_nodata.setVisibility(View.GONE);
                        recycle_view.setVisibility(View.VISIBLE);
                    } else {
                        tv_nodata.setText("暂无数据");
                        tv_nodata.setVisibility(View.VISIBLE);
                        recycle_view.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                }
                reloadOver = true;
            }
        });
    }

    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("筛查列表");
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_date.setOnClickListener(this);
        tv_shaicharenshu = (TextView) findViewById(R.id.tv_shaicharenshu);
        recycle_view = (XRecyclerView) findViewById(R.id.recycle_view);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        tv_screened = (TextView) findViewById(R.id.tv_screened);
        tv_screenno = (TextView) findViewById(R.id.tv_screenno);
        v_screened = findViewById(R.id.v_screened);
        v_screennot = findViewById(R.id.v_screennot);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_view.setLayoutManager(layoutManager);
        adapter = new FlexScreenerListAdapter(this, list);
        recycle_view.setAdapter(adapter);
        ((FlexScreenerListAdapter) adapter).setUpdateCallback(this);
        // Pull-to-refresh is disabled, which is why onRefresh stays empty; only loading more at
        // the bottom triggers a fetch.
        recycle_view.setPullRefreshEnabled(false);
        recycle_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Requests the next page and sets reloadOver to false. loadMoreComplete is called
                // as soon as the request is sent, not from its callback.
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
            case R.id.btn_back:
                finish();
                break;
            case R.id.rl_screened:
                //已筛查
                if (status != 1 && reloadOver) {
                    reloadOver = false;
                    status = 1;
                    resetViewStatusDatas();
                    v_screened.setBackgroundColor(getResources().getColor(R.color.main_color));
                }
                break;
            case R.id.rl_cscreenno:
                //未筛查
                if (status != 0 && reloadOver) {
                    reloadOver = false;
                    status = 0;
                    resetViewStatusDatas();
                    v_screennot.setBackgroundColor(getResources().getColor(R.color.main_color));
                }
                break;
            case R.id.tv_date:

                // The picker dialog is built once in initTimePicker. A pick there resets the list
                // for the new date.
                timePickerView.show();

                break;
        }
    }

    //查看已筛查的数据
    @Override
    public void updatePosition(int position, int viewid) {
        curPosition = position;
        switch (viewid) {
            case 1:
                // Only view id 1 is handled, and only for rows whose state is 1; other taps are
                // ignored. The row is opened by its id with editable set to false.
                if (list.get(position).getState() != 1) {
                    return;
                }
                Intent intent = new Intent(this, FlexiblyScreenerShuJuCaiJiActivity.class);
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("editable", false);
                startActivity(intent);
                break;
        }
    }

    /**
     * 弹窗的确定
     */
    @Override
    public void onConfirm() {
        switch (type) {
            case 0:
                break;
            case 1:
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        // Reloads page 1 for the current date and status whenever the user comes back to this
        // screen. The tab highlight is left unchanged.
        resetDatas();
        super.onRestart();
    }

    //选择日期
    private void initTimePicker() {
        // Defaults to today in yyyy-MM-dd form, so the first fetch asks for today's records.
        chooseDate = TimeUtil.getDate("yyyy-MM-dd", new Date(System.currentTimeMillis()));
        tv_date.setText(chooseDate);

        Calendar startInstance = Calendar.getInstance();
        // Only the year is changed, so the earliest selectable date keeps today's month and day.
        // Only the year, month and day columns are shown.
        startInstance.set(Calendar.YEAR, 2020);
        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // The picked date is formatted the same way as the default before the list is
                // reset to page 1.
                chooseDate = TimeUtil.getDate("yyyy-MM-dd", date);
                tv_date.setText(chooseDate);
                resetDatas();

            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        }).setRangDate(startInstance, Calendar.getInstance()).setDate(Calendar.getInstance())
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .build();

        // In dialog mode the picker content is pinned to the bottom edge at full width with no
        // side margins. The slide animation is applied only when the window exists.
        Dialog mDialog = timePickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改变Dialog位置
            }
        }
    }

}
