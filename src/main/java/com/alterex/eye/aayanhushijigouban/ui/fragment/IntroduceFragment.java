/*
 * Shows the description of one package fetched from the server. onAttach reads the package id from
 * the hosting ServiceQuestionActivity, then onCreateView inflates the layout, finds five text
 * views and calls initData, which posts that id and the user's token to getComboInfo.php. The JSON
 * reply is parsed with Gson, and when its error field is "-1" the five views are filled from its
 * data; any other reply or a network error leaves them as inflated.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.PackageIntroduceModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.ServiceQuestionActivity;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

public class IntroduceFragment extends Fragment {
	private View mView;
	private TextView tvIntroduce;
	private TextView tvTezheng;
	private TextView tvHarm;
	private TextView tvFitPerson;
	private TextView tvTese;
	/**
	 * Set in onAttach, which runs before onCreateView, so it is filled by the time initData sends
	 * it.
	 */
	private String id;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_introduce, null);

		// 项目简介
		tvIntroduce = (TextView) mView.findViewById(R.id.tv_introduce);
		// 核心特征
		tvTezheng = (TextView) mView.findViewById(R.id.tv_tezheng);
		// 危害说明
		tvHarm = (TextView) mView.findViewById(R.id.tv_harm);
		// 适合人群
		tvFitPerson = (TextView) mView.findViewById(R.id.tv_fit_person);
		// 特色服务
		tvTese = (TextView) mView.findViewById(R.id.tv_tese);
		initData();
		return mView;
	}

	private void initData() {
		HttpParams params = new HttpParams();
		params.put("combo_id", id);
		params.put("token", EApplication.getInstance().getUser_2().getToken());
		HttpManager.post(AppNetConfig.gzkjBaseUrl + "getComboInfo.php")
				.params(params).execute(new SimpleCallBack<String>() {
					@Override
					public void onSuccess(String result) {
						Log.e("zxl", "" + result);
						PackageIntroduceModel packageIntroduceModel = new Gson().fromJson(result, PackageIntroduceModel.class);
						// Only "-1" counts as success here; any other error value leaves every
						// view unchanged.
						if("-1".equals(packageIntroduceModel.getError())){
							tvIntroduce.setText(packageIntroduceModel.getData().getBrief());
							tvHarm.setText(packageIntroduceModel.getData().getHarm());
							tvTese.setText(packageIntroduceModel.getData().getFeature());
							tvFitPerson.setText(packageIntroduceModel.getData().getScope());
							tvTezheng.setText(packageIntroduceModel.getData().getSymptom());
						}

					}

					// Failures are ignored, so the text views keep their inflated content.
					@Override
					public void onError(ApiException e) {

					}
				});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);


		// This cast throws ClassCastException if the fragment is attached to any other activity
		// type.
		id = ((ServiceQuestionActivity) activity).getId();

	}
}
