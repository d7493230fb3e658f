/*
 * Shows the empty-state card for a patient record: the inflated layout has one tappable area, and
 * tapping it opens the web shell on the add-patient page. No patient data is loaded or shown here,
 * so the view needs nothing beyond inflation and that one click handler.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.model.PatientsBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;

/**
 * 档案跳转 用户信息 （有用户 和无添加用户） 的页面（无用户信息）
 */
public class PatientInfoAddFragment extends Fragment {

    private LinearLayout ll_add;
    private PatientsBean.DataBean.PageDataBean patientInfo = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patient_add, container, false);
        init(view);
        return view;
    }

    /**
     * 点击后打开添加用户信息的网页
     * @param view
     */
    private void init(View view) {
        ll_add = view.findViewById(R.id.ll_add);
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page opened comes only from WebConstant.ADDPATIENTINFO; the null third
                // argument and the true flag are handed unchanged to WebPageShell.launch.
                WebPageShell.launch(getActivity(), WebConstant.ADDPATIENTINFO, null,true);

            }
        });
    }
}
