/*
 * Shows patients with name, sex and age, phone and last visit date, and puts a checked icon on the
 * row whose index equals pos. A tap stores that position in pos and passes it to the callback
 * without notifying the adapter. The icons therefore change only when the rows are rebound.
 * refreshPositionDefault clears the selection to -1, also without a redraw.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.PatientsBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class PatientListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<PatientsBean.DataBean.PageDataBean> list;
    private int pos;
    private updateCallback callback;

    private DateFormat dateFormat;

    public PatientListAdapter(Context context, List<PatientsBean.DataBean.PageDataBean> list,int pos) {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        this.context = context;
        this.list = list;
        this.pos = pos;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.patient_list_item, null);

        return new GeneralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof GeneralViewHolder){
            // Each bind sets the icon in both branches, so a recycled row cannot keep the checked
            // image from another patient.
            if(position == pos){
                ((GeneralViewHolder) holder).iv_check.setImageResource(R.mipmap.cover_checked);
            }else{
                ((GeneralViewHolder) holder).iv_check.setImageResource(R.mipmap.cb_checked_un);
            }

            ((GeneralViewHolder) holder).tv_patient_name.setText(list.get(position).getName());

            // A null sex defaults to 1. The value 1 gives the male text, 2 the female text and
            // anything else an empty string. For example, a null sex and null age render as the
            // male text, two spaces, 0 and the age suffix.
            int sex = list.get(position).getSex()!=null?list.get(position).getSex():1;
            String str = sex==1?"男":sex==2?"女":"";

            Integer age = list.get(position).getAge()!=null?list.get(position).getAge():0;
            ((GeneralViewHolder) holder).tv_sex_age.setText(str + "  " + age +"岁");

            ((GeneralViewHolder) holder).tv_phone.setText(list.get(position).getTelephone());

            // A null last-visit date clears the field instead of showing the label with no date.
            String date = list.get(position).getLastVisitDate();
            ((GeneralViewHolder) holder).tv_recently_time.setText(date!=null?"最近就诊 "+date:"");

            ((GeneralViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Records the tapped index before the callback runs, so the next rebind puts
                    // the check on this row; the callback must already be set.
                    pos = position;
                    callback.updatePosition(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * -1 matches no row, so after the next rebind every row shows the unchecked icon.
     */
    public void refreshPositionDefault() {
        this.pos = -1;
    }

    private class GeneralViewHolder extends RecyclerView.ViewHolder {

        TextView tv_patient_name;
        TextView tv_sex_age;
        TextView tv_phone;
        TextView tv_recently_time;
        ImageView iv_check;

        public GeneralViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_patient_name = itemView.findViewById(R.id.tv_patient_name);
            tv_sex_age = itemView.findViewById(R.id.tv_sex_age);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_recently_time = itemView.findViewById(R.id.tv_recently_time);
            iv_check = itemView.findViewById(R.id.iv_check);
        }
    }



    /**
     * Receives the index of the tapped patient row.
     */
    public interface updateCallback {
        void updatePosition(int pos);
    }


    public void setUpdateCallback(updateCallback callback) {
        this.callback = callback;
    }
}
