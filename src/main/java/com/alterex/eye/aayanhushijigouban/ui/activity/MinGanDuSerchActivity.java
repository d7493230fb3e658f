/*
 * Searches records cached in SharedPreferences by name or ID card number and shows the matches in
 * a paged RecyclerView with load-more. onCreate loads every cached record into dangAnList once.
 * Typing, the search button or returning to the screen leads to refresh, which resets the page to
 * zero and starts a Request. The Request filters dangAnList by the keyword in mCode, cuts out one
 * page of PAGE_SIZE items and hands it to a callback. The callback replaces or appends adapter
 * data, updates the load-more state and advances pageInfo, so each load-more scroll fetches the
 * next slice.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.MinGanDuEmptyViewAdapterSearchFenYe;
import com.alterex.eye.aayanhushijigouban.model.MinGanItemSpBean;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MinGanDuSerchActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rv_searched;
    private MinGanDuEmptyViewAdapterSearchFenYe studentSearchedAdapter;
    /**
     * Items per page; a page shorter than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Keyword that Request reads when it filters; only searchByRules sets it, and being static it
     * keeps its value across instances of this activity.
     */
    private static String mCode = "";
    private EditText et_key_words;
    private ImageView iv_search;
    private TextView tv_nodata;
    private ImageView iv_back;
    // 从本地缓存读取的档案列表，搜索时在其中按姓名或身份证号匹配
    private List<MinGanItemSpBean> dangAnList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_eye);
        initViews();
        initDatas();
        initLoadMore();
        getLocalSpDatas(0);
    }

    /**
     * Reads keys minganitem0, minganitem1, and so on, one record per recursive call, until a key
     * is missing; for example, if keys 0 and 1 exist but 2 does not, two records are loaded.
     * Recursion depth equals the number of cached records.
     */
    private void getLocalSpDatas(long ID) {
        String string = SharedPreferenceUtil.getString(this, "minganitem"+ID, "");
        // The first missing or empty key ends loading, so a gap in the numbering hides every later
        // record.
        if (string == null || "".equals(string)){
            return;
        }
        MinGanItemSpBean minGanItemSpBean = GsonTools.changeGsonToBean(string, MinGanItemSpBean.class);
        dangAnList.add(minGanItemSpBean);
        getLocalSpDatas(ID+1);
    }

    /**
     * 加载更多
     */
    private void initLoadMore() {
        // Load-more calls request without resetting the page, so it fetches the slice at
        // pageInfo.page, which the previous success already advanced.
        studentSearchedAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        studentSearchedAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // 当自动加载开启，同时数据不满一屏时，是否继续执行自动加载更多
        studentSearchedAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    private void loadMore() {
        request();
    }

    private void initViews() {
        iv_back = (ImageView) findViewById(R.id.id_header_back);
        iv_back.setOnClickListener(this);
        rv_searched = findViewById(R.id.rv_searched);
        et_key_words = findViewById(R.id.et_key_words);
        iv_search = findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);
        tv_nodata = findViewById(R.id.tv_nodata);
        rv_searched.setHasFixedSize(true);
        rv_searched.setNestedScrollingEnabled(false);
        // A zero change duration stops the cross-fade animation when items are rebound after
        // notifyDataSetChanged.
        rv_searched.getItemAnimator().setChangeDuration(0);

        String loinType = (String) SPUtil.get("region", "nation");
        // SEARCH_TYPE from the launching intent is passed to the adapter, or -1 if the extra is
        // absent.
        studentSearchedAdapter = new MinGanDuEmptyViewAdapterSearchFenYe(this,
                getIntent().getIntExtra("SEARCH_TYPE", -1));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        rv_searched.setLayoutManager(layoutManager);
        rv_searched.setAdapter(studentSearchedAdapter);

        et_key_words.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text goes through the digit-length rule in searchByRules; cleared text
                // hides the no-data label and redraws the current list without clearing its data.
                if (!TextUtils.isEmpty(et_key_words.getText())) {
                    //添加数据，刷新列表就在这里
                    searchByRules();
                } else {
                    tv_nodata.setVisibility(View.GONE);
                    studentSearchedAdapter.notifyDataSetChanged();
                }
            }
        });


    }

    private void initDatas() {
    }

    /**
     * Starts a new search from page zero using mCode, so the search button searches for whatever
     * searchByRules last stored.
     */
    private void refresh() {
        // Load-more stays off until the first page's success re-enables it, so a scroll cannot
        // start a second request while page zero is loading.
        studentSearchedAdapter.getLoadMoreModule().setEnableLoadMore(false);
        pageInfo.reset();
        request();
    }
    /**
     * Linear substring scan over all cached records, keeping their cached order; an empty keyword
     * matches every record, since contains returns true for an empty string.
     */
    private List<MinGanItemSpBean> getMinGanDuByNameAndIdNum(String keyword) {
        List<MinGanItemSpBean> datas = new ArrayList<>();
        for (int i = 0; i < dangAnList.size(); i++) {
            String idCardNo = dangAnList.get(i).getIdCardNo();
            String realName = dangAnList.get(i).getRealName();
            // Both fields must be non-null here, since contains is called on each.
            if (idCardNo.contains(keyword) || realName.contains(keyword)){
                datas.add(dangAnList.get(i));
                continue;
            }
        }
        return datas;
    }
    /**
     * The Request takes pageInfo.page at construction time; the planId argument is passed as an
     * empty string.
     */
    private void request() {
        new Request(pageInfo.page, new RequestCallBack() {
            @Override
            public void success(List<MinGanItemSpBean> datas) {
                // Posting to the RecyclerView runs the adapter updates on the main thread.
                rv_searched.post(new Runnable() {
                    @Override
                    public void run() {
                        studentSearchedAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        if (datas == null) return;

                        if (pageInfo.isFirstPage()) { // 首页
                            studentSearchedAdapter.setList(datas);
                        } else {
                            studentSearchedAdapter.addData(datas);
                        }
                        // With 45 matches, page 0 and page 1 return 20 each and call
                        // loadMoreComplete; page 2 returns 5, which is below 20, so loadMoreEnd
                        // stops further loading.
                        if (datas.size() < PAGE_SIZE) {
                            studentSearchedAdapter.getLoadMoreModule().loadMoreEnd();
                            // The first short page in this activity's lifetime clears the flag
                            // silently; every later short page shows the no-more-data toast.
                            if (!isFisrtTimeIn){
                                //在这里对是否是第一次做逻辑出来
                                ToastUtil.show("没有更多数据了");
                            }else {
                                isFisrtTimeIn = false;
                            }
                        } else {
                            studentSearchedAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                        // Advances only after a successful delivery, so the next load-more asks
                        // for the following slice.
                        pageInfo.nextPage();
                        if (studentSearchedAdapter != null && studentSearchedAdapter.getData() != null) {
                            int size = studentSearchedAdapter.getData().size();
                        }
                    }
                });
            }

            @Override
            public void fail(Exception e) {
                // Shows a no-records toast and marks the load-more as failed, so the adapter can
                // offer a retry.
                rv_searched.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("暂无档案");
                        studentSearchedAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        studentSearchedAdapter.getLoadMoreModule().loadMoreFail();

                    }
                });
            }
        }, "").start();
    }

    private void findStudents(String keyword) {
    }

    /**
     * Matches all-digit text, including the empty string.
     */
    private Pattern pNumber = Pattern.compile("[0-9]*");

    /**
     * 根据输入内容搜索，纯数字时需超过两位才搜索
     */
    private void searchByRules() {
        String keyword = et_key_words.getText().toString().trim();
    	Matcher m = pNumber.matcher(keyword);
        mCode = keyword;

        // "12" is all digits with length 2, so it does not search and the previous results stay
        // shown; "123" or any text containing a letter, such as "Li", calls refresh.
        if (m.matches()){
            if (keyword.length() > 2) {
                refresh();
            }
            else {
                tv_nodata.setVisibility(View.GONE);
                studentSearchedAdapter.notifyDataSetChanged();
            }
        }
        else {
            refresh();
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_header_back:
                finish();
                break;
            case R.id.iv_search:
                if (TextUtils.isEmpty(et_key_words.getText())) {
                    ToastUtil.show(this, "请输入姓名或身份证号");

                } else {
                    //添加数据，刷新列表就在这里
                    refresh();
                }

                break;
        }
    }
    /**
     * Reruns the search for the current text when the user comes back to this screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        searchByRules();
    }

    private PageInfo pageInfo = new PageInfo();
    /**
     * Tracks the zero-based index of the next page to request; refresh resets it and each success
     * advances it.
     */
    class PageInfo {
        int page = 0;

        void nextPage() {
            page++;
        }

        void reset() {
            page = 0;
        }

        boolean isFirstPage() {
            return page == 0;
        }
    }
    interface RequestCallBack {
        void success(List<MinGanItemSpBean> datas);

        void fail(Exception e);
    }

    private boolean isFisrtTimeIn = true;

    /**
     * Although it extends Thread, run only posts the work to the main looper, so filtering and the
     * callback both run on the main thread.
     */
    class Request extends Thread {
        RequestCallBack mCallBack;
        private Handler mHandler;
        private int mPage = 1;
        private boolean mFirstError = true;
        private boolean mFirstPageNoMore;
        private String planId = "";
        public Request(int page, RequestCallBack callBack, String planId) {
            this.mPage = page;
            mCallBack = callBack;
            mHandler = new Handler(Looper.getMainLooper());
            this.planId = planId;
        }

        /**
         * Filters the whole cache again on every page, then passes exactly one page slice to the
         * callback.
         */
        private void findStudents(final String keyword, final int pagesize, int pagenum) {
            List<MinGanItemSpBean> minganduByNameAndIdNum = getMinGanDuByNameAndIdNum(keyword);
            if (minganduByNameAndIdNum != null){
                // With 45 matches and page 2, from = min(40, 45) = 40 and to = min(60, 45) = 45,
                // giving five items; for page 3, from and to are both 45, giving an empty list
                // that ends loading.
                int from = Math.min(pagenum * pagesize, minganduByNameAndIdNum.size());
                int to = Math.min(from + pagesize, minganduByNameAndIdNum.size());
                // Copying the subList gives the adapter its own list rather than a view backed by
                // the filtered list.
                mCallBack.success(new ArrayList<>(minganduByNameAndIdNum.subList(from, to)));
            } else {
                mCallBack.fail(new RuntimeException("fail"));

            }
        }

        @Override
        public void run() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    KLog.i("pageInfo pageNum is " +  mPage);
                    findStudents(mCode, PAGE_SIZE, mPage);
                }
            });
        }
    }
    /**
     * Delivers a failure to the callback of the given Request.
     */
    class RequestFailTask implements Runnable {

        final Request request;

        RequestFailTask(Request request) {
            this.request = request;
        }

        @Override
        public void run() {
            request.mCallBack.fail(new RuntimeException("fail"));
        }
    }



}
