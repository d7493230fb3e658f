/*
 * Shows the signed-in user's score log as a paged list, with the balance above it and buttons that
 * open web pages or a task screen. onResume and reaching the bottom of the outer scroll view both
 * call requestMoneyData, which sends the page number, the fixed page size and the user token. On
 * success, updateView sets the balance, and getRemoteData appends that page's items to mDataList
 * and advances mPage. DataAdapter holds the same mDataList reference inside a header/footer
 * wrapper, so notifying the wrapper redraws the appended rows. mPage and mTotalPage together
 * decide whether a further scroll fetches more rows or shows the bottom text.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.EyeMoneyModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UiUtils;
import com.alterex.eye.aayanhushijigouban.view.newdrawable.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.alterex.eye.aayanhushijigouban.view.newdrawable.recyclerview.LoadingFooter;
import com.alterex.eye.aayanhushijigouban.view.newdrawable.recyclerview.RecyclerViewStateUtils;
import com.alterex.eye.aayanhushijigouban.view.newdrawable.recyclerview.RecyclerViewUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 用眼保护币记录
 */
public class EyeProtectRecordActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mEyeMoneyRecyclerView;
    private DataAdapter mDataAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private int mCurrentCounter = 0;
    /**
     * Page size: it is sent as "limit", bounds the copy loop in getRemoteData, and is passed to
     * the footer state on a load error.
     */
    private static final int REQUEST_COUNT = 15;
    /**
     * The next page to request, starting at 1; only getRemoteData advances it, so a failed request
     * asks for the same page again.
     */
    private int mPage = 1;
    private ImageView mBackIv;
    private TextView mTotalMoneyTv;
    private TextView mBottomTV;
    private LinearLayout mNoRecordLL;
    private RelativeLayout mRuleRL;
    private TextView mScoreChouJiangTv;
    /**
     * A single list shared with DataAdapter by reference; each successful page is appended to it,
     * and this class never clears it.
     */
    private ArrayList<EyeMoneyModel.LogBean.ListBean> mDataList = new ArrayList<>();
    private LinearLayout mGoShopIv;
    private LinearLayout mGoCouponIv;
    /**
     * Refreshed from the log count on each success; while mPage is at most this value, reaching
     * the bottom fetches again.
     */
    private int mTotalPage;
    private Typeface mTypeFace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eye_protect_record_activity);

        // A non-null parent means the screen is hosted in a tab container, so the status bar mode
        // goes to the host and the title bar is pushed down 20dp.
        if (getParent() == null)// Activity
        {
            BarTextColorUtils.StatusBarLightMode(this);
        } else// TabActivity
        {
            BarTextColorUtils.StatusBarLightMode(getParent());

            int statusBarHeight = UiUtils.dipToPx(getParent(), 20);// 标题栏顶部留出 20dp
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) findViewById(R.id.rl_title).getLayoutParams();
            linearParams.setMargins(0, statusBarHeight, 0, 0);
        }

        init();
    }

    private void init() {
        mTypeFace = Typeface.createFromAsset(getAssets(), "fonts/DINCondensedC-2.ttf");

        mEyeMoneyRecyclerView = (RecyclerView) findViewById(R.id.mEyeMoneyRecyclerView);
        mEyeMoneyRecyclerView.setHasFixedSize(true);

        // With its own nested scrolling off, the outer NestedScrollView scrolls the whole page,
        // which is why the end of the list is detected on that view below.
        mEyeMoneyRecyclerView.setNestedScrollingEnabled(false);
        mDataAdapter = new DataAdapter(this);
        // The list is set before the adapter is attached, so getItemCount never reads a null list.
        mDataAdapter.setList(mDataList);
        // Rows sit inside a header/footer wrapper, so change notifications go to the wrapper
        // rather than to DataAdapter.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDataAdapter);
        mEyeMoneyRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mEyeMoneyRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mBackIv = (ImageView) findViewById(R.id.iv_back_back_white);
        mTotalMoneyTv = (TextView) findViewById(R.id.show_total_money);
        mNoRecordLL = (LinearLayout) findViewById(R.id.no_record_ll);
        mBottomTV = (TextView) findViewById(R.id.daodi_view);
        mRuleRL = (RelativeLayout) findViewById(R.id.rule_rl);
        mGoShopIv = (LinearLayout) findViewById(R.id.go_shop_iv);
        mGoCouponIv = (LinearLayout) findViewById(R.id.go_coupon_iv);
        mScoreChouJiangTv = (TextView) findViewById(R.id.score_choujiang);

        // 设置余额数字字体
        mTotalMoneyTv.setTypeface(mTypeFace);

        mBackIv.setOnClickListener(this);
        mRuleRL.setOnClickListener(this);
        mGoShopIv.setOnClickListener(this);
        mGoCouponIv.setOnClickListener(this);
        mScoreChouJiangTv.setOnClickListener(this);
        NestedScrollView nestedScrollView = (NestedScrollView) findViewById(R.id.goods_scrollView);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom counts as reached when scrollY equals the content height minus the
                // viewport height; e.g. content 2400px in an 1800px viewport fires only at exactly
                // 600.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    // 上滑
                    if (mPage <= mTotalPage) {
                        requestMoneyData();
                    } else {
                        // Once every page is loaded, e.g. mTotalPage 3 and mPage now 4, a further
                        // scroll only shows the bottom text.
                        mBottomTV.setVisibility(View.VISIBLE);
                    }

                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on first display and again each time the screen returns to the foreground.
        requestMoneyData();
    }

    private void requestMoneyData() {
        // The dialog is dismissed in both onError and onSuccess.
        mLocalLoadingDialog.show();
        HttpParams params = new HttpParams();
        params.put("limit", REQUEST_COUNT + "");
        params.put("page", mPage + "");
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        LogUtil.e("每日信息","mPage="+mPage);
        GetRequest getRequest = HttpManager.eyeGet("https://m.rewards-host.example/wxaward/eye/index.php?r=eye/Applevellog").params(params);

        getRequest.execute(new SimpleCallBack<EyeMoneyModel>() {
            @Override
            public void onError(ApiException e) {
                LogUtil.e("每日信息", "content" + e.getMessage());
                mLocalLoadingDialog.dismiss();
                // A failure on page 1 switches to the empty-state layout; a failure on a later
                // page keeps the loaded rows and sets the footer to a network-error state.
                if (mPage == 1) {
                    mNoRecordLL.setVisibility(View.VISIBLE);
                    mEyeMoneyRecyclerView.setVisibility(View.GONE);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(EyeProtectRecordActivity.this, mEyeMoneyRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, null);
                }
            }

            @Override
            public void onSuccess(EyeMoneyModel eyeMoneyModel) {
                mLocalLoadingDialog.dismiss();
                updateView(eyeMoneyModel);
                // A score string of exactly "0" shows the empty state; the list is not touched and
                // mPage does not advance.
                if ("0".equals(eyeMoneyModel.getScore())) {
                    mNoRecordLL.setVisibility(View.VISIBLE);
                    mEyeMoneyRecyclerView.setVisibility(View.GONE);
                } else {
                    mTotalPage = eyeMoneyModel.getLog().getCount();//总页数
                    // getRemoteData appends to mDataList and returns that same object, so this
                    // re-sets the reference the adapter already holds.
                    mDataAdapter.setList(getRemoteData(eyeMoneyModel));
                    RecyclerViewStateUtils.setFooterViewState(mEyeMoneyRecyclerView, LoadingFooter.State.Normal);
                    mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void updateView(EyeMoneyModel eyeMoneyModel) {
        if (eyeMoneyModel != null) {
            // This is called before the score check in onSuccess, so the balance is shown even
            // when the empty state is.
            mTotalMoneyTv.setText(eyeMoneyModel.getBalance_score());
        }
    }

    private ArrayList<EyeMoneyModel.LogBean.ListBean> getRemoteData(EyeMoneyModel eyeMoneyModel) {
        if (eyeMoneyModel == null) {
            // A null model returns the current list unchanged and leaves mPage where it is.
            return mDataList;
        }
        int i = 0;
        // Both branches give the page's item count: 15 items copy 15, and 7 items copy 7, so the
        // whole page is always appended.
        if (eyeMoneyModel.getLog().getList().size() != REQUEST_COUNT) {
            i = eyeMoneyModel.getLog().getList().size();
        } else {
            i = REQUEST_COUNT;
        }
        for (int m = 0; m < i; m++) {
            mDataList.add(eyeMoneyModel.getLog().getList().get(m));
        }
        // The page number advances even when the returned page is empty.
        mPage++;//加载下一页
        return mDataList;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back_back_white:
                finish();
                break;
            case R.id.question:
                startActivity(new Intent(this, RecordDetailActivity.class));
                break;
            case R.id.rule_rl:
                // Each web button opens WebPageShell with its own "url" extra and an empty
                // "title".
                intent = new Intent(this, WebPageShell.class);
                intent.putExtra("url", "https://m.rewards-host.example/wxaward/eye/index.php?r=eye/integraldoc");
                intent.putExtra("title", "");
                startActivity(intent);
                break;
            case R.id.go_shop_iv:
                intent = new Intent(this, WebPageShell.class);
                intent.putExtra("url", "https://m.rewards-host.example/wxaward/eye/index.php?r=shop/integralgoodslist");
                intent.putExtra("title", "");
                startActivity(intent);
                break;
            case R.id.go_coupon_iv:
                intent = new Intent(this, WebPageShell.class);
                intent.putExtra("url", "https://m.rewards-host.example/wxaward/eye/index.php?r=eye/integraldraw");
                intent.putExtra("title", "");
                startActivity(intent);
                break;
            case R.id.score_choujiang:
                // The button for score_choujiang opens EveryTaskActivity with no extras.
                intent = new Intent(this, EveryTaskActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Rows come from whatever list setList last received; the adapter keeps that reference and
     * does not copy it.
     */
    private class DataAdapter extends RecyclerView.Adapter {
        private List<EyeMoneyModel.LogBean.ListBean> mList;
        private LayoutInflater mLayoutInflater;

        public DataAdapter(Context context) {
            this.mLayoutInflater = LayoutInflater.from(context);
        }

        public void setList(List<EyeMoneyModel.LogBean.ListBean> list) {
            this.mList = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.rc_linear_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each row shows the entry's integral, time and kpi_name strings exactly as received.
            EyeMoneyModel.LogBean.ListBean item = mList.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.integral.setText(item.getIntegral());
            viewHolder.time.setText(item.getTime());
            viewHolder.kpi_name.setText(item.getKpi_name());
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView integral;
            private TextView kpi_name;
            private TextView time;

            public ViewHolder(View itemView) {
                super(itemView);
                integral = (TextView) itemView.findViewById(R.id.integral);
                kpi_name = (TextView) itemView.findViewById(R.id.kpi_name);
                time = (TextView) itemView.findViewById(R.id.time);
                integral.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is looked up when the click happens, not stored when the
                        // holder is built, because a recycled holder is later bound to other rows.
                        int position = RecyclerViewUtils.getAdapterPosition(mEyeMoneyRecyclerView, ViewHolder.this);
                        EyeMoneyModel.LogBean.ListBean item = DataAdapter.this.mList.get(position);
                        // Tapping a row's integral text shows that same value as a toast.
                        ToastUtil.show(item.getIntegral());
                    }
                });
            }
        }

    }
}
