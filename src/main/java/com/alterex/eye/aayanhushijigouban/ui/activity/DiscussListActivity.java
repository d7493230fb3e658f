/*
 * Shows the review list for one item at one hospital, together with the score passed in by the
 * caller. onCreate reads item_id, hospital_id and scoreStar from the launching Intent. initView
 * then renders the score and attaches an adapter over an empty list. initData posts the two ids
 * plus the session token to getComboPrizes.php. When the response's error field is the string
 * "-1", the adapter's list is replaced with the returned page data; any other response or a
 * network error leaves the empty list in place.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.UserDiscussListAdapter;
import com.alterex.eye.aayanhushijigouban.model.DiscussListModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class DiscussListActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView discussListRV;
    /**
     * This empty list is handed to the adapter before the request runs, so the RecyclerView has
     * something to bind at first layout; the server page later replaces it through setList rather
     * than being appended to it.
     */
    private List<DiscussListModel.DataBean.PageDataBean> mDataList = new ArrayList<>();
    private UserDiscussListAdapter mListAdapter;
    private ImageView ivBack, imgScoreStar;
    private TextView tvScoreNumber;
    private String itemId;
    private String hospitalId;
    private String scoreStar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss_list);
        BarTextColorUtils.StatusBarLightMode(this);
        itemId = getIntent().getStringExtra("item_id");
        hospitalId = getIntent().getStringExtra("hospital_id");
        scoreStar = getIntent().getStringExtra("scoreStar");

        // initView must run before initData, because the success callback calls
        // mListAdapter.setList and the adapter is only created in initView.
        initView();
        initData();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvScoreNumber = findViewById(R.id.tv_score_number);
        imgScoreStar = findViewById(R.id.img_score_star);
        discussListRV = findViewById(R.id.discuss_list_rv);

        // scoreStar must be a numeric string: a missing extra or a non-number makes parseFloat
        // throw here, and onCreate fails. The text shows the float form, so "4" is displayed as
        // "4.0".
        float f = Float.parseFloat(scoreStar);
        tvScoreNumber.setText("" + f);

        // The cast truncates, so a score of 4.7 takes the branch for 4. Scores below 1, or of 6
        // and above, match no branch and keep the layout's own image.
        if ((int) f == 1) {
            imgScoreStar.setImageResource(R.drawable.add);
        } else if ((int) f == 2) {
            imgScoreStar.setImageResource(R.drawable.add);
        } else if ((int) f == 3) {
            imgScoreStar.setImageResource(R.drawable.add);
        } else if ((int) f == 4) {
            imgScoreStar.setImageResource(R.drawable.add);
        } else if ((int) f == 5) {
            imgScoreStar.setImageResource(R.drawable.add);
        }
        ivBack.setOnClickListener(this);
        // A freshly inflated RecyclerView has no adapter yet, so this block runs once per onCreate
        // and creates the adapter that initData's callback later fills.
        if (discussListRV.getAdapter() == null) {
            mListAdapter = new UserDiscussListAdapter(this);
            discussListRV.setLayoutManager(new LinearLayoutManager(this));
            discussListRV.setAdapter(mListAdapter);
            mListAdapter.setList(mDataList);
        }
    }

    private void initData() {
        HttpParams params = new HttpParams();
        params.put("item_id", itemId);
        params.put("hospital_id", hospitalId);
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getComboPrizes.php")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String response) {

                        LogUtil.e("zxl", "有数据吗" + response);
                        DiscussListModel mDiscussListModel = new Gson().fromJson(response, DiscussListModel.class);
                        // The error field is compared as a string, and "-1" is the value treated
                        // as success; on any other value the list stays as it was.
                        if ("-1".equals(mDiscussListModel.getError())) {
                            mListAdapter.setList(mDiscussListModel.getData().getPageData());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
