/*
 * Inflates week_fragment as this BaseFragment's view and passes report models on to BaseFragment.
 * onCreateView returns the inflated layout without binding any data to it. updateView forwards the
 * ReportV3Model to the superclass, and the private init and update helpers take the layout's views
 * and that same model.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.ReportV3Model;

/**
 * 数据展示---个人数据--近一周数据
 *
 */
public class WeekFragment extends BaseFragment implements View.OnClickListener {


    private View mView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // No parent is given, so root layout params from the XML are not applied against the
        // container; the result is also stored in mView.
        mView = inflater.inflate(R.layout.week_fragment, null);


        return mView;
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    private void initEyeReport(RelativeLayout rootView) {

    }

    private void initWeekUseRate(LinearLayout rootView) {

    }

    private void initEyeUseLL(LinearLayout rootView) {


    }


    /**
     * 展示近一周数据详情
     */

    @Override
    protected void updateView(ReportV3Model mEntity) {
        // Delegates to BaseFragment with the same model; nothing is drawn here from mEntity.
        super.updateView(mEntity);


    }


    private void updateUseEyeRateView(ReportV3Model mEntity) {

    }


    private void updateHistogramView(ReportV3Model mEntity) {

    }

    private void updateHistogramCountView(ReportV3Model mEntity) {



    }


    @Override
    public void onClick(View v) {
    }


}
