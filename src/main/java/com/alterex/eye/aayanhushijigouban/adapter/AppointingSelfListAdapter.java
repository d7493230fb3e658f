/*
 * Builds the patient's own appointment list. Each row combines hospital and registration kind in
 * one text view, and builds a date line from registration date, weekday and part of day. Switches
 * turn numeric codes from the entry into fixed Chinese labels; codes outside the handled values,
 * or null, produce an empty label instead of an error. Tapping a row opens WebPageShell on the
 * appointment page URL for that entry's id.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.model.PatientAppointingBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;

import java.util.List;

public class AppointingSelfListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<PatientAppointingBean.DataBean.PageDataBean> list;
    private updateCallback callback;

    public AppointingSelfListAdapter(Context context, List<PatientAppointingBean.DataBean.PageDataBean> list) {
        this.context = context;
        this.list = list;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        view = LayoutInflater.from(context).inflate(R.layout.appointing_self_item, null);
        return new GeneralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GeneralViewHolder) {
            // Read once and captured by the row's click listener, so the tap uses this entry's id.
            PatientAppointingBean.DataBean.PageDataBean data = list.get(position);
            Integer registrationType = data.getRegistrationType();
            // Stays empty when the type is null or not 1 or 2, leaving only the hospital name and
            // a trailing line break.
            String levels = "";
            if (registrationType != null) {
                switch (registrationType) {
                    case 1:
                        levels = "普通号";
                        break;
                    // Expert registrations append the doctor's name in full-width parentheses when
                    // one is present, e.g. a doctor name X gives "专家号（X）". Without a name just
                    // "专家号" is shown.
                    case 2:
                        String name="";
                        if (data.getDoctorName()!= null) {
                             name = data.getDoctorName();
                            levels = "专家号（" + name + "）";
                        }else {
                            levels = "专家号";

                        }
                        break;
                }
            }
            ((GeneralViewHolder) holder).tv_hos_name.setText(data.getHospital() + "\n" + levels);
            Integer week = data.getWeek();
            // Example: week 3 with registration time 1 gives "周三下午", shown after the registration
            // date and a space.
            String day = "";
            String noon = "";
            // Weekday codes run from 1 for Monday to 7 for Sunday; any other value leaves day
            // empty.
            if (week != null) {
                switch (week) {
                    case 1:
                        day = "周一";
                        break;
                    case 2:
                        day = "周二";
                        break;
                    case 3:
                        day = "周三";
                        break;
                    case 4:
                        day = "周四";
                        break;
                    case 5:
                        day = "周五";
                        break;
                    case 6:
                        day = "周六";
                        break;
                    case 7:
                        day = "周日";
                        break;
                }
            }
            // Part of day uses 0 for morning, 1 for afternoon and 2 for evening; unmatched codes
            // leave noon empty.
            Integer registrationTime = data.getRegistrationTime();
            if (registrationTime != null) {
                switch (registrationTime) {
                    case 0:
                        noon = "上午";
                        break;
                    case 1:
                        noon = "下午";
                        break;
                    case 2:
                        noon = "晚上";
                        break;
                }
            }
            ((GeneralViewHolder) holder).tv_time_str.setText(data.getRegistrationDate() + " " + day + noon);

            ((GeneralViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail page is addressed by appending the entry id to
                    // WebConstant.APPOINTONE; the two remaining arguments are passed as null.
                    WebPageShell.launch(context, WebConstant.APPOINTONE + data.getId(), null, null);
                }
            });
            ((GeneralViewHolder) holder).tv_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class GeneralViewHolder extends RecyclerView.ViewHolder {
        TextView tv_hos_name, tv_location, tv_time_str;

        public GeneralViewHolder(View view) {
            super(view);
            tv_hos_name = view.findViewById(R.id.tv_hos_name);
            tv_location = view.findViewById(R.id.tv_location);
            tv_time_str = view.findViewById(R.id.tv_time_str);
        }
    }

    public void setUpdateCallback(updateCallback callback) {
        this.callback = callback;
    }

    public interface updateCallback {
        void updatePosition(int position);
    }
}
