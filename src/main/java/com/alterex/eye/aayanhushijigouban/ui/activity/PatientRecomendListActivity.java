/*
 * Lists a hospital's recommended packages and products in a two-column grid, loaded page by page.
 * initViews reads the hospital id from the intent and wires the grid, so it has to run before the
 * first initData. Each request sends the token, hospital id, current page and a page size of 50.
 * Each successful page is appended to the list shared with the adapter. Scrolling to the end
 * raises curPage and loads the next page, and a failed request moves curPage back.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.RecomendInAskAdapter;
import com.alterex.eye.aayanhushijigouban.model.HospitalProductBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class PatientRecomendListActivity extends AppCompatActivity implements View.OnClickListener
{
    private String hospital_id;
    private XRecyclerView xrc_recomend;
    private List<HospitalProductBean.DataBean.PageDataBean> list = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    private TextView tv_nodata;
    /**
     * Page numbers start at 1 and are sent as text.
     */
    private int curPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_recomend_list);
        BarTextColorUtils.StatusBarLightMode(PatientRecomendListActivity.this);
        initViews();
        initData();
    }

    private void initViews()
    {
        findViewById(R.id.rl_back).setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("推荐");
        xrc_recomend = findViewById(R.id.xrc_recomend);
        tv_nodata = findViewById(R.id.tv_nodata);
        // Two items per row.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        xrc_recomend.setLayoutManager(manager);

        // initData reads this field, so it is set before the first request in onCreate.
        hospital_id = getIntent().getStringExtra("hospital_id");
        adapter = new RecomendInAskAdapter(this, list);
        xrc_recomend.setAdapter(adapter);

        // Only loading more is used, and onRefresh does nothing.
        xrc_recomend.setPullRefreshEnabled(false);
        xrc_recomend.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh()
            {

            }

            @Override
            public void onLoadMore()
            {
                // The page count goes up before the response arrives; a failed request moves it
                // back so that page is asked for again next time.
                curPage++;
                initData();
                xrc_recomend.refreshComplete();
            }
        });
    }

    private void initData()
    {
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("hospital_id", hospital_id);
        params.put("curPage", curPage + "");
        // A fixed page size. For example, curPage 3 sends curPage=3 and pageSize=50.
        params.put("pageSize", "50");

        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getPackagesAndProducts.php")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e)
                    {
                        // The count never drops below 1. A failure on page 1 keeps 1, and a
                        // failure on page 3 goes back to 2.
                        if (curPage > 1)
                            curPage--;
                        Toast.makeText(PatientRecomendListActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String s)
                    {
                        Gson gson = new Gson();
                        HospitalProductBean productBean = gson.fromJson(s, HospitalProductBean.class);
                        // Success is error equal to -1. Other codes add nothing and show no
                        // message, but the visibility check below still runs.
                        if (productBean.getError() == -1)
                        {
                            List<HospitalProductBean.DataBean.PageDataBean> hosproData = productBean.getData().getPageData();
                            int size = hosproData.size();
                            for (int i = 0; i < size; i++)
                            {
                                list.add(hosproData.get(i));
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Visibility depends on everything loaded so far, so an empty later page
                        // keeps the earlier items on screen.
                        if (null != list && list.size() > 0)
                        {
                            tv_nodata.setVisibility(View.GONE);
                            xrc_recomend.setVisibility(View.VISIBLE);
                        } else
                        {
                            tv_nodata.setVisibility(View.VISIBLE);
                            xrc_recomend.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v)
    {
        // Only the back bar uses this listener.
        if (v.getId() == R.id.rl_back)
            finish();

    }
}
