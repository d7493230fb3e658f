/*
 * Shows a paged list of nearby users or shops in a RecyclerView inside a NestedScrollView, driven
 * by the "address", "center" and "type" intent extras. A type of "0" makes getInfo request user
 * pages. Any other value, including a missing one, makes getShopInfo request shop pages. Both
 * methods post to the searchMap endpoint with the same paging fields. Scrolling to the bottom
 * advances mPage and repeats the same request until mTotalPage, taken from the last successful
 * response, is reached.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.MapListAdapter;
import com.alterex.eye.aayanhushijigouban.model.MapListModel;
import com.alterex.eye.aayanhushijigouban.model.MapShopListModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

public class MapUserActivit extends BaseActivity implements View.OnClickListener{

    private static final String TAG = MapUserActivit.class.getSimpleName() ;

    private ImageView mBackView;
    private TextView mTitleView;
    private String mAddress,mCenter,mType;
    /**
     * mPage is the 1-based page to request next. mTotalPage stays 0 until the first successful
     * response, so reaching the bottom before then shows the end-of-list toast.
     */
    private int mPage = 1,mTotalPage;
    private MapListAdapter mDataAdapter;
    private RecyclerView mMapRv;
    /**
     * The "pageSize" sent by both requests.
     */
    private static final int REQUEST_COUNT = 15;
    private TextView mEmptyTipTv,mShowTip;
    private RelativeLayout mNoNetLL,mTitleRl;
    private LinearLayout mQuestionLL;
    private NestedScrollView mNestedSv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_user);
        BarTextColorUtils.StatusBarLightMode(this);
        initView();
        // initView has to run first because it reads mType from the intent.
        if ("0".equals(mType)){
            getInfo();
        }else {
            getShopInfo();
        }

    }

    private void initView() {
        mAddress = getIntent().getStringExtra("address");
        mCenter = getIntent().getStringExtra("center");
        mType = getIntent().getStringExtra("type");

        mTitleRl = (RelativeLayout) findViewById(R.id.title_rl);
        mBackView = mTitleRl.findViewById(R.id.iv_left_back);
        mTitleView = (TextView) mTitleRl.findViewById(R.id.tv_title);
        mQuestionLL = mTitleRl.findViewById(R.id.question);
        mMapRv = findViewById(R.id.map_rv);
        mShowTip = findViewById(R.id.show_tip);
        mNoNetLL = findViewById(R.id.no_net_ll);
        mEmptyTipTv = findViewById(R.id.empty_tip_tv);
        mNestedSv = findViewById(R.id.nested_sv);

        // With no type extra, the title and tip keep their layout defaults.
        if (!TextUtils.isEmpty(mType)) {
            if (mType.equals("1")) {
                mTitleView.setText(EApplication.getStringRes(R.string.shop_text));
                mShowTip.setVisibility(View.GONE);
            }else {
                mTitleView.setText(EApplication.getStringRes(R.string.near_eye_text));
                mShowTip.setVisibility(View.VISIBLE);
            }
        }
        initRv();
        // The list scrolls inside the NestedScrollView, so this listener, not the RecyclerView,
        // detects the end of the list.
        mNestedSv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //被遮挡的View的高度
                int recyclerHeight = v.getChildAt(0).getMeasuredHeight() ;
                //ScrollView的高度
                int scrollViewHeight = v.getMeasuredHeight() ;
                // nn is the largest reachable scrollY. For example, content 3000 px tall in an
                // 1800 px view gives 1200, and only an exact match at 1200 triggers the next page.
                int nn = recyclerHeight-scrollViewHeight;
                /***
                 * 判断当scrollY==nn时，表示滑动到底部
                 */
                if(scrollY == nn){
                    //异步请求
                    if (mPage < mTotalPage){
                        mPage++;
                        if ("0".equals(mType)){
                            getInfo();
                        }else {
                            getShopInfo();
                        }
                    }else {
                        ToastUtil.show(EApplication.getStringRes(R.string.is_over_text));
                    }
                }
            }
        });
        mBackView.setOnClickListener(this);
    }

    /**
     * Nested scrolling is turned off so the outer NestedScrollView handles all scrolling and its
     * listener sees the bottom. A change duration of zero makes updated items redraw without the
     * change animation.
     */
    private void initRv(){
        mMapRv.setHasFixedSize(true);
        mMapRv.setNestedScrollingEnabled(false);
        RecyclerView.ItemAnimator animator = mMapRv.getItemAnimator();
        animator.setChangeDuration(0);
        // The adapter also receives mType, so it has to be built after initView has read that
        // extra.
        mDataAdapter = new MapListAdapter(this,mType);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mMapRv.setLayoutManager(linearLayoutManager);
        mMapRv.setAdapter(mDataAdapter);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.iv_left_back:
                finish();
                break;
        }
    }

    private void getInfo(){
        // Without a connection, the list is swapped for the no-network layout and no request is
        // made.
        if (!NetConnectTools.isNetworkAvailable(this)) {
            mMapRv.setVisibility(View.GONE);
            mNoNetLL.setVisibility(View.VISIBLE);
            mEmptyTipTv.setText(EApplication.getStringRes(R.string.no_goods_tip));
            return;
        }
        HttpParams params = new HttpParams();
        params.put("address", mAddress);
        params.put("center", mCenter);
        // The server receives the 1-based page number together with the fixed page size.
        params.put("curPage", mPage + "");
        params.put("dataMode","1");
        params.put("type","1");
        params.put("pageSize", REQUEST_COUNT + "");
        HttpManager.post(AppNetConfig.searchMap).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // Undoing a failed page makes the next bottom scroll ask for the same page again.
                // Page 1 is never lowered.
                if (mPage > 1) {
                    mPage--;
                }
                ToastUtil.show(e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                MapListModel mapModel = GsonTools.changeGsonToBean(s, MapListModel.class);
                // Only an error field of "-1" counts as success. The total page count is refreshed
                // from each such response, the page's rows go to the adapter, and the list is
                // scrolled to position getItemCount().
                if ("-1".equals(mapModel.getError())) {
                    mTotalPage = mapModel.getData().getTotalPageNum();
                    mDataAdapter.setList(mapModel.getData().getPageData());
                    mMapRv.scrollToPosition(mDataAdapter.getItemCount());
                }
            }
        });
    }

    private void getShopInfo(){
        if (!NetConnectTools.isNetworkAvailable(this)) {
            mMapRv.setVisibility(View.GONE);
            mNoNetLL.setVisibility(View.VISIBLE);
            mEmptyTipTv.setText(EApplication.getStringRes(R.string.no_goods_tip));
            return;
        }
        HttpParams params = new HttpParams();
        params.put("address", mAddress);
        params.put("center", mCenter);
        params.put("curPage", mPage + "");
        params.put("dataMode","1");
        // This is the same request as in getInfo except for type "2". The rows are parsed as
        // MapShopListModel and passed to setShopList.
        params.put("type","2");
        params.put("pageSize", REQUEST_COUNT + "");
        HttpManager.post(AppNetConfig.searchMap).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (mPage > 1) {
                    mPage--;
                }
                ToastUtil.show(e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                MapShopListModel mapModel = GsonTools.changeGsonToBean(s, MapShopListModel.class);
                if ("-1".equals(mapModel.getError())) {
                    mTotalPage = mapModel.getData().getTotalPageNum();
                    mDataAdapter.setShopList(mapModel.getData().getPageData());
                    mMapRv.scrollToPosition(mDataAdapter.getItemCount());
                }
            }
        });
    }
}
