/*
 * Shows the common questions of one service package in a list. onAttach reads the package id from
 * the hosting activity, which happens before onCreateView. onCreateView then sets up the list with
 * an empty placeholder and posts that id plus the user token to the server. On a reply whose error
 * is "-1", the returned questions replace the adapter's list; failures leave the list empty.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.QuestionListAdapter;
import com.alterex.eye.aayanhushijigouban.model.PackageQuestionModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.ServiceQuestionActivity;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class QuestionFragment extends Fragment {

    private View mView;
    private RecyclerView quesRecyclerView;
    private QuestionListAdapter questionListAdapter;
    /**
     * Empty placeholder given to the adapter until the server reply replaces it.
     */
    private List<PackageQuestionModel.DataBean> mDataList = new ArrayList<>();
    private String id;// 服务id

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from a container are not applied to the root
        // view.
        mView = inflater.inflate(R.layout.fragment_question, null);
        quesRecyclerView = mView.findViewById(R.id.question_recyclerview);
        questionListAdapter = new QuestionListAdapter(getActivity());
        quesRecyclerView.setAdapter(questionListAdapter);
        quesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        questionListAdapter.setList(mDataList);
        initData();
        return mView;
    }

    private void initData() {

        HttpParams hashMap = new HttpParams();
        hashMap.put("combo_id", id);
        hashMap.put("token", EApplication.getInstance().getUser_2().getToken());
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getComboQuestions.php")
                .params(hashMap)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String date) {
                        Log.e("qfx", date + "常见问题");
                        PackageQuestionModel packageQuestionModel = new Gson().fromJson(date, PackageQuestionModel.class);
                        // The error code arrives as a string here, so success is checked against
                        // the text "-1".
                        String errorid = packageQuestionModel.getError();
                        if ("-1".equals(errorid)) {
                            questionListAdapter.setList(packageQuestionModel.getData());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the hosting activity to be a ServiceQuestionActivity; any other host
        // throws ClassCastException here.
        ServiceQuestionActivity serviceQuestionActivity = (ServiceQuestionActivity) activity;
        id = serviceQuestionActivity.getId();
    }
}
