/*
 * Shows a searchable list of the distinct values of one column of the local STUDENT_MESSAGE_BEAN
 * table, and returns the value the user taps. onCreate wires up the views and a text watcher, and
 * every edit re-runs search with the trimmed text. The first search("") fills the list before any
 * typing. search builds its query from column(), so a subclass changes the listed column just by
 * overriding that method. Results go into the shared adapter and drive the no-data label.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 建档时选择社区：列出本地档案里已有的社区（village），可输入关键字筛选，点选后把名称以 "name" 返回
 */
public class CommonSearchSheQuActivity extends BaseActivity {

    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;
    private TextView tv_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_eye);
        findViewById(R.id.id_header_back).setOnClickListener(v -> finish());
        findViewById(R.id.iv_search).setVisibility(View.GONE);
        tv_nodata = findViewById(R.id.tv_nodata);
        EditText et_key_words = findViewById(R.id.et_key_words);
        RecyclerView rv_searched = findViewById(R.id.rv_searched);
        rv_searched.setLayoutManager(new LinearLayoutManager(this));
        // Each row is a plain single-line item that shows the value itself.
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                holder.setText(android.R.id.text1, item);
            }
        };
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The chosen value comes back in the "name" extra with RESULT_OK. Leaving through the
            // header back button finishes without setting a result.
            setResult(RESULT_OK, new Intent().putExtra("name", mAdapter.getItem(position)));
            finish();
        });
        rv_searched.setAdapter(mAdapter);
        et_key_words.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        // An empty keyword gives the pattern "%%", which matches every non-null value, so the full
        // list appears at start.
        search("");
    }

    /**
     * 要列出的档案字段
     */
    protected String column() {
        return "village";
    }

    private void search(String keyword) {
        List<String> names = new ArrayList<>();
        // Example: the keyword "东" becomes the argument "%东%", so any value containing it matches.
        // The <> '' test drops empty values, distinct collapses duplicates, and rows come back
        // sorted by the column. The column name is spliced into the SQL text, while the keyword is
        // passed as a bound argument.
        Cursor cursor = EApplication.getmDaoSession().getDatabase().rawQuery("select distinct " + column()
                + " from STUDENT_MESSAGE_BEAN where " + column() + " like ? and " + column() + " <> '' order by " + column(),
                new String[]{"%" + keyword + "%"});
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            // Closing the cursor in finally releases it even if reading a row throws.
            cursor.close();
        }
        mAdapter.setList(names);
        // The no-data label shows only when nothing matched, which includes a table whose values
        // in this column are all empty.
        tv_nodata.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
