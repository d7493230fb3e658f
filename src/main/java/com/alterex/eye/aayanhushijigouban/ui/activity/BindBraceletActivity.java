/*
 * Shows the bracelets bound to the logged-in user and lets the user unbind one. initData and
 * initDataAgain post the same first-page request with the user's token; when the response's error
 * field is "-1", they pass the page data to the adapter, and initData also hides the empty view if
 * rows exist. A delete tap opens a confirm dialog. On confirm, the row is removed locally first
 * and then removeFamily sends the unbind; a failed request reloads the list through initDataAgain.
 * The add button opens BindInfoActivity and closes this screen.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.BindFamilyAdapter;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.BindBraceletListModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.EmptyUtils;
import com.alterex.eye.aayanhushijigouban.view.RecycleViewDivider;
import com.alterex.eye.aayanhushijigouban.view.SlideRecyclerView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BindBraceletActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivBack;
    private LinearLayout llMeiyou, llFamily;
    private SlideRecyclerView rvFamily;
    private TextView tvAddBind;
    private BindFamilyAdapter adapter;
    /**
     * Rows of the current page, replaced by each load with the parsed page data. A confirmed
     * delete removes the row at the adapter's index i, so that index must line up with the list
     * last given to the adapter.
     */
    private List<BindBraceletListModel.DataBean.PageDataBean> mDataList = new ArrayList<>();
    private String id = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bracelet);
        BarTextColorUtils.StatusBarLightMode(this);
        initView();
        initData();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        llMeiyou = findViewById(R.id.ll_meiyou);
        llFamily = findViewById(R.id.ll_family);
        rvFamily = findViewById(R.id.rv_family);
        tvAddBind = findViewById(R.id.tv_add_bind);
        ivBack.setOnClickListener(this);
        tvAddBind.setOnClickListener(this);

        if (rvFamily.getAdapter() == null) {
            adapter = new BindFamilyAdapter(this);
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
            rvFamily.setLayoutManager(mLinearLayoutManager);
            rvFamily.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rvFamily.setAdapter(adapter);
        }
        // A change duration of 0 makes row updates redraw at once instead of cross-fading.
        rvFamily.getItemAnimator().setChangeDuration(0);
        adapter.setOnDeleteClickListener(new BindFamilyAdapter.OnDeleteClickLister() {
            @Override
            public void onDeleteClick(View view, int i, String storeId) {
                DialogManager.CancleFamilyDialog(BindBraceletActivity.this, new DialogManager.ErrorTaskListener() {
                    @Override
                    public void onConfim() {
                        // The row is removed and its menu closed before the server answers. If the
                        // unbind request fails, onError reloads the list through initDataAgain,
                        // which restores the row.
                        mDataList.remove(i);
                        adapter.notifyDataSetChanged();
                        rvFamily.closeMenu();
                        removeFamily(storeId);
                    }
                }).show();
            }
        });
    }

    private void initData() {
        Log.e("看看", "是个啥--------");
        // Requests page 1 with 10 rows using the logged-in user's token; this screen never asks
        // for later pages. Network errors are ignored and leave the list as it was.
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "braceletBindingList.php")
                .params("token", EApplication.getInstance().getUser_2().getToken())
                .params("curPage", "1")
                .params("pageSize", "10")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.e("看看", "是个啥--------" + response);
                        if (!TextUtils.isEmpty(response)) {
                            BindBraceletListModel model =
                                    new Gson().fromJson(response, BindBraceletListModel.class);
                            // An error field of "-1" marks success; any other value leaves the
                            // list and the empty view unchanged.
                            if (model.getError().equals("-1")) {
                                // The empty view is hidden only when the page has rows; an empty
                                // page leaves it as it is.
                                if (EmptyUtils.isNotEmpty(model.getData().getPageData())) {
                                    llMeiyou.setVisibility(View.GONE);
                                }
                                mDataList = model.getData().getPageData();
                                adapter.setList(mDataList);
                            }
                        }
                    }
                });
    }

    /**
     * Sends the same request as initData but does not touch the empty view. It runs after a failed
     * unbind to bring the local list back in line with the server.
     */
    private void initDataAgain() {
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "braceletBindingList.php")
                .params("token", EApplication.getInstance().getUser_2().getToken())
                .params("curPage", "1")
                .params("pageSize", "10")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.e("看看", "是个啥+++++++++" + response);
                        if (!TextUtils.isEmpty(response)) {
                            BindBraceletListModel model =
                                    new Gson().fromJson(response, BindBraceletListModel.class);
                            if (model.getError().equals("-1")) {
                                mDataList.clear();
                                mDataList = model.getData().getPageData();
                                adapter.setList(mDataList);
                            }
                        }
                    }
                });
    }

    /**
     * Sends the unbind for the record id that the adapter passed as storeId. The local row has
     * already been removed by the time this runs.
     */
    private void removeFamily(String id) {
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "braceletUnbind.php")
                .params("token", EApplication.getInstance().getUser_2().getToken())
                .params("id", id)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Toast.makeText(BindBraceletActivity.this, "解除绑定失败", Toast.LENGTH_SHORT).show();
                        initDataAgain();
                    }

                    @Override
                    public void onSuccess(String response) {

                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String error = jsonObject.getString("error");
                                // Only the success case gets a toast here. Other error values
                                // fail without telling the user.
                                if ("-1".equals(error)) {
                                    Toast.makeText(BindBraceletActivity.this, "解除绑定成功", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_bind:
                // This screen finishes after launching BindInfoActivity, so pressing back from
                // that screen does not return here.
                startActivity(new Intent(this, BindInfoActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
