/*
 * Lists a doctor's text consultations, one row per page entry, with patient name, created time,
 * sex and age, symptom, and an optional cancel reason and advice button. Every binding reads from
 * the list passed to the constructor, so the caller owns it and must notify the adapter after
 * changing it. A row's two flags decide what happens. status 4 marks a cancelled item and takes
 * precedence on tap. state picks the target screen. state 1 together with an empty medicalAdvice
 * value shows the advice button. Detail screens get their item through a sticky EventBus post, not
 * through Intent extras.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.DocAskModel;
import com.alterex.eye.aayanhushijigouban.ui.activity.ChatTimActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.DocAskBeforeDetailMoreActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.DoctorEditSuggetionToPatientActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DoctorTxtAskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Supplied once by the constructor and read on every bind and click; there is no setter, so a
     * new data set means mutating this list.
     */
    private List<DocAskModel.DataBean.PageDataBean> list;

    public DoctorTxtAskAdapter(Context context, List<DocAskModel.DataBean.PageDataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.doctor_ask_item, null);
        return new GeneralViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GeneralViewHolder) {
            GeneralViewHolder viewHolder = (GeneralViewHolder) holder;

            // Every row gets the same red status drawable regardless of status or state.
            viewHolder.v_status.setBackgroundResource(R.drawable.btn_red_red_round);

            viewHolder.tv_name.setText(list.get(position).getName());

            viewHolder.tv_create_time.setText(list.get(position).getCreatetime());

            // Sex and age are joined with two spaces, for example sex "男" and age 30 give "男  30".
            viewHolder.tv_sex_age.setText(list.get(position).getSex() + "  " + list.get(position).getAge());

            viewHolder.tv_latest_msg.setText("疾病或症状：" + list.get(position).getSymptom());
            Integer status = list.get(position).getStatus();
            // tv_reason is only shown for status 4; when status is null this block is skipped
            // entirely.
            if (status != null) {
                // status 4 shows the cancel reason
                if (status == 4) {
                    viewHolder.tv_reason.setVisibility(View.VISIBLE);
                    String cancel_reason = list.get(position).getCancel_reason();
                    // A missing or empty cancel reason falls back to the label "其他" so the line is
                    // never left blank after the prefix.
                    if (cancel_reason == null || "".equals(cancel_reason)) {
                        viewHolder.tv_reason.setText("取消原因：" + "其他");
                    } else {
                        viewHolder.tv_reason.setText("取消原因：" + cancel_reason);
                    }
                } else {
                    viewHolder.tv_reason.setVisibility(View.GONE);
                }
            }


            int state = list.get(position).getState();
            // The advice button is hidden first and shown only when the case below matches, so a
            // recycled row never keeps it from an earlier item.
            viewHolder.tv_medical_advice.setVisibility(View.GONE);
            if (state == 1) {
                // A null medicalAdvice is treated as 0, so state 1 with medicalAdvice null or 0
                // shows the button, while state 1 with medicalAdvice 1 keeps it hidden, as does
                // any other state.
                Integer ifPerfectSuggession = list.get(position).getMedicalAdvice() == null ? 0 : list.get(position).getMedicalAdvice();
                if (ifPerfectSuggession == 0) {
                    viewHolder.tv_medical_advice.setVisibility(View.VISIBLE);
                }
            }

            viewHolder.tv_medical_advice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the advice editor with the consultation's order id and the patient's
                    // username as extras.
                    Intent i = new Intent(context, DoctorEditSuggetionToPatientActivity.class);
                    i.putExtra("orderId", list.get(position).getOrder_id());
                    i.putExtra("needMsgPatient", list.get(position).getUsername_pat());
                    context.startActivity(i);
                }
            });

            viewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status 4 is checked before state so a cancelled item always opens the detail
                    // screen, whatever its state.
                    Integer status = list.get(position).getStatus();
                    if (status != null && status == 4) {
                        // The item is posted as a sticky event before the activity starts, so the
                        // detail screen can read it on creation even though the Intent carries no
                        // extras.
                        EventBus.getDefault().postSticky(list.get(position));
                        Intent i = new Intent(context, DocAskBeforeDetailMoreActivity.class);
                        context.startActivity(i);
                        return;
                    }

                    int state = list.get(position).getState();
                    // state -1 also goes to the detail screen through the same sticky post; state
                    // 0 and every other state open the chat with the patient's username.
                    if (state == -1) {
                        EventBus.getDefault().postSticky(list.get(position));
                        Intent i = new Intent(context, DocAskBeforeDetailMoreActivity.class);
                        context.startActivity(i);
                    } else if (state == 0) {
                        ChatTimActivity.launch(context, list.get(position).getUsername_pat()
                        );
                    } else {
                        ChatTimActivity.launch(context, list.get(position).getUsername_pat()
                        );
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the views of one doctor_ask_item row; fields are package-visible so onBindViewHolder
     * reads them directly.
     */
    private class GeneralViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        View v_status;
        TextView tv_name;
        TextView tv_create_time;
        TextView tv_sex_age;
        TextView tv_latest_msg;
        TextView tv_reason;
        TextView tv_medical_advice;

        public GeneralViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            v_status = itemView.findViewById(R.id.v_status);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_create_time = itemView.findViewById(R.id.tv_create_time);
            tv_sex_age = itemView.findViewById(R.id.tv_sex_age);
            tv_latest_msg = itemView.findViewById(R.id.tv_latest_msg);
            tv_reason = itemView.findViewById(R.id.tv_reason);
            tv_medical_advice = itemView.findViewById(R.id.tv_medical_advice);

        }
    }
}
