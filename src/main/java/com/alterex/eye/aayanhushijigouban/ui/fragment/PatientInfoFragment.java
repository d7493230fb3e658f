/*
 * Shows one patient's summary card and links to that patient's full record page. onCreateView
 * inflates the layout and binds the text views, after which a caller pushes a patient into
 * refreshViews. The click handler reads the same patientInfo field, so the details link works only
 * once refreshViews has been given a non-null patient. Calling refreshViews before the view is
 * created would find the text views still null.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.model.PatientsBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;

/**
 * 有用户的页面
 */
public class PatientInfoFragment extends Fragment {
    private TextView tv_name;
    private TextView tv_relation;
    private TextView tv_sex_age;
    private TextView tv_details;
    private TextView tv_phone;

    /**
     * Indexed by the patient's relation code, so codes 0 to 5 pick an entry in this order.
     */
    private String[] relations = new String[]{"本人", "父母", "子女", "配偶", "亲人", "朋友"};

    private PatientsBean.DataBean.PageDataBean patientInfo = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patient_info, container, false);
        init(view);
        return view;
    }

    private void init(View view) {

        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_relation = (TextView) view.findViewById(R.id.tv_relation);
        tv_sex_age = (TextView) view.findViewById(R.id.tv_sex_age);
        tv_details = (TextView) view.findViewById(R.id.tv_details);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (patientInfo == null) {
                    return;
                }
                Intent intent = new Intent();

                intent.setClass(getActivity(), WebPageShell.class);
                // patientInfo is only set by refreshViews, so a tap while it is null is ignored.
                // The id is appended as an extra query
                // parameter, so patientFiles must already contain a query string.
                intent.putExtra("url", WebConstant.patientFiles + "&id=" +patientInfo.getId());
                intent.putExtra("title", "患者档案");
                getActivity().startActivity(intent);
            }
        });

    }

    /**
     * Stores the patient for the details click and fills the card. A null patient only clears the
     * stored reference and leaves whatever the views showed before.
     */
    public void refreshViews(PatientsBean.DataBean.PageDataBean patientInfo) {

        this.patientInfo = patientInfo;
        if (this.patientInfo != null) {

            tv_name.setText(this.patientInfo.getName() != null ? this.patientInfo.getName() : "");
            // A missing relation, or one of 6 or more, falls back to index 0. For example,
            // relation 3 shows the fourth entry, 配偶, while 7 shows 本人.
            Integer relation = this.patientInfo.getRelation() != null && this.patientInfo.getRelation() < 6 ? this.patientInfo.getRelation() : 0;
            tv_relation.setText(relations[relation]);
            tv_relation.setBackgroundResource(R.drawable.btn_green_trans_rect);
            // A missing sex is treated as 1. Codes other than 1 and 2 leave the sex text empty, so
            // the line starts with the spaces and the age.
            int sex = this.patientInfo.getSex() != null ? this.patientInfo.getSex() : 1;
            String sex_str = "";
            if (sex == 1) {
                sex_str = "男";
            } else if (sex == 2) {
                sex_str = "女";
            }
            tv_sex_age.setText(sex_str + "  " + this.patientInfo.getAge() + "岁");
            // The details link is revealed only here, once a patient has actually been shown.
            tv_details.setVisibility(View.VISIBLE);
        }
    }

}
