/*
 * Searches the local student table for a name or ID-card fragment as the user types, twenty rows
 * at a time, and appends further pages as the list scrolls. mKeyword and mPage are the shared
 * state. A new search sets the keyword and resets the page to 0; loadPage reads both, fills or
 * extends the adapter, then advances the page. Typing, the search button and returning to the
 * screen all start a new search; the adapter handles clicks on results.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.EmptyViewAdapterSearchFenYe;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 按姓名或身份证号搜索本地学生，分页显示；点击学生后按 SEARCH_TYPE 进入对应的筛查页面
 */
public class CommonSearchEyeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Rows per query. Page n starts at offset n × 20, so the third page (mPage 2) begins at row
     * 40.
     */
    private static final int PAGE_SIZE = 20;
    private RecyclerView rv_searched;
    private EditText et_key_words;
    private TextView tv_nodata;
    private EmptyViewAdapterSearchFenYe studentSearchedAdapter;
    /**
     * Matches strings made only of digits. Because matches() checks the whole string, a mixed
     * string such as "张3" fails.
     */
    private Pattern pNumber = Pattern.compile("[0-9]*");
    /**
     * The keyword of the last search. Load-more pages keep using it until a new search replaces
     * it.
     */
    private String mKeyword = "";
    /**
     * Index of the next page to load. Each new search resets it to 0, and every load raises it by
     * one.
     */
    private int mPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_eye);
        findViewById(R.id.id_header_back).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        rv_searched = findViewById(R.id.rv_searched);
        et_key_words = findViewById(R.id.et_key_words);
        tv_nodata = findViewById(R.id.tv_nodata);
        tv_nodata.setVisibility(View.GONE);

        //搜索类型决定点击学生后进入哪个筛查页面，DanDUTiaoItem 原样转交给原测/复测页面
        studentSearchedAdapter = new EmptyViewAdapterSearchFenYe(this,
                getIntent().getIntExtra("SEARCH_TYPE", 0), getIntent().getIntExtra("DanDUTiaoItem", 0));
        rv_searched.setLayoutManager(new LinearLayoutManager(this));
        rv_searched.setAdapter(studentSearchedAdapter);
        // Load-more calls loadPage with the current mKeyword and mPage, so it continues whichever
        // search ran last.
        studentSearchedAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadPage);
        studentSearchedAdapter.getLoadMoreModule().setAutoLoadMore(true);
        studentSearchedAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

        et_key_words.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A database query runs on every edit that passes the rules in searchByRules.
                searchByRules();
            }
        });
    }

    /**
     * 纯数字需超过两位才搜索，避免一两个数字匹配出大量身份证号
     */
    private void searchByRules() {
        String keyword = et_key_words.getText().toString().trim();
        // For example, "12" is skipped, while "123" and "张" are searched. A skipped keyword hides
        // the no-data text but leaves the previous results on screen.
        if (TextUtils.isEmpty(keyword) || (pNumber.matcher(keyword).matches() && keyword.length() <= 2)) {
            tv_nodata.setVisibility(View.GONE);
            return;
        }
        mKeyword = keyword;
        mPage = 0;
        loadPage();
    }

    private void loadPage() {
        List<StudentMessageBean> students = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                .whereOr(StudentMessageBeanDao.Properties.Name.like("%" + mKeyword + "%"),
                        StudentMessageBeanDao.Properties.CardId.like("%" + mKeyword + "%"))
                .limit(PAGE_SIZE)
                .offset(mPage * PAGE_SIZE)
                .list();
        // Page 0 replaces the whole list, and only page 0 decides whether the no-data text shows.
        // Later pages append to the list.
        if (mPage == 0) {
            studentSearchedAdapter.setList(students);
            tv_nodata.setVisibility(students.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            studentSearchedAdapter.addData(students);
        }
        // A short page means there are no more rows. With 45 matches, the pages hold 20, 20 and 5,
        // and the third page ends loading. With exactly 40, a fourth load returns 0 rows and ends
        // it.
        if (students.size() < PAGE_SIZE) {
            studentSearchedAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            studentSearchedAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // The page advances even after the last page, but once loading has ended no further
        // load-more call comes.
        mPage++;
    }

    /**
     * Restarts from page 0 through searchByRules, so an empty keyword or a numeric one of two
     * digits or fewer leaves the list as it was.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        //从筛查页面返回后重新查询，显示最新数据
        searchByRules();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_header_back:
                finish();
                break;
            case R.id.iv_search:
                // The button skips the digit-length rule, so "12" is searched here even though
                // typing it alone does not start a search.
                if (TextUtils.isEmpty(et_key_words.getText().toString().trim())) {
                    ToastUtil.show("请输入姓名或身份证号");
                } else {
                    mKeyword = et_key_words.getText().toString().trim();
                    mPage = 0;
                    loadPage();
                }
                break;
        }
    }
}
