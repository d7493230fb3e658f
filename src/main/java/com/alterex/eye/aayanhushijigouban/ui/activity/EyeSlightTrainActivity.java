/*
 * Lists eye-training items fetched from the server and opens the tapped item's link in
 * WebPageShell. onCreate binds the ListView to an adapter over the list field, then getData
 * requests the training list with the user's token. On the success code "2000" the items are
 * appended and the adapter refreshed. Tapping an item chooses a page title from its type string.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.EyeSlightTrainAdapter;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.NewTrainInfoModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class EyeSlightTrainActivity extends BaseActivity implements View.OnClickListener, DialogManager.DialogListener, OnRefreshListener {

    private ListView eyeSlightList;
    private ImageView iv_back;
    private EyeSlightTrainAdapter eyeSlightTrainAdapter;
    /**
     * The adapter holds this same list, so adding items and calling notifyDataSetChanged updates
     * the view.
     */
    private List<NewTrainInfoModel.RtnDataBean.TrainlistBean> list = new ArrayList<NewTrainInfoModel.RtnDataBean.TrainlistBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eye_slight_train);
        eyeSlightList = (ListView) findViewById(R.id.eye_slight_list);
        iv_back = (ImageView) findViewById(R.id.top_left);
        eyeSlightTrainAdapter = new EyeSlightTrainAdapter(list, this);
        eyeSlightList.setAdapter(eyeSlightTrainAdapter);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        eyeSlightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Types "1", "2", "3", "5", "6" and "7" each open the link with their own fixed
                // title; type "4" or any other type does nothing on tap.
                if(list.get(i).getType().equals("1")){
                    btnClick(list.get(i).getLink(), "看屏幕眼睛累");
                }else if(list.get(i).getType().equals("2")){
                    btnClick(list.get(i).getLink(), "看不清黑板");
                }else if(list.get(i).getType().equals("3")){
                    btnClick(list.get(i).getLink(), "眼睛干涩／疼");
                }else if(list.get(i).getType().equals("5")){
                    btnClick(list.get(i).getLink(), "智能护眼仪训练");
                }else if(list.get(i).getType().equals("6")){
                    btnClick(list.get(i).getLink(), "眼部肌肉训练");
                }else if(list.get(i).getType().equals("7")){
                    btnClick(list.get(i).getLink(), "眼球训练");
                }
            }
        });

        // Called once per creation; items are appended, never cleared.
        getData();
    }

    private void getData() {
        HttpManager.eyeGet("https://eye-app.example/wxaward/eye/index.php?r=eye/TrainList")
                .params("token", EApplication.getInstance().getUser_2().getToken())
                .execute(new SimpleCallBack<String>() {
                    // Errors are ignored, so the list stays empty and no message is shown.
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String s) {
                        NewTrainInfoModel beaninfo = new Gson().fromJson(s, NewTrainInfoModel.class);
                        // Any other return code leaves the list unchanged.
                        if ("2000".equals(beaninfo.getRtnCode())) {
                            list.addAll(beaninfo.getRtnData().getTrainlist());
                            eyeSlightTrainAdapter.notifyDataSetChanged();
                        }

                    }
                });
    }

    /**
     * Passes the item's link and title as the "url" and "title" extras of WebPageShell.
     */
    private void btnClick(String link, String title) {
        Intent mIntent = new Intent();
        mIntent.setClass(this, WebPageShell.class);
        mIntent.putExtra("url", link);
        mIntent.putExtra("title", title);
        startActivity(mIntent);
    }

    /**
     * The dialog, click and refresh callbacks are empty, so those events have no effect here.
     */
    @Override
    public void noClick() {

    }

    @Override
    public void okClick() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onRefresh() {

    }
}
