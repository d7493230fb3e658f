/*
 * Lists hospitals by the text of each GeneralBean and, on a tap, opens WebPageShell on the
 * hospital detail web page. The detail URL uses that same text as the id. It also adds the
 * longitude and latitude saved in shared preferences under askLong and askLati.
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
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;

import java.util.List;

public class PatientApointHosListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<GeneralBean> list;

    /**
     * Keeps the caller's list by reference. The list must be non-null, because getItemCount reads
     * its size.
     */
    public PatientApointHosListAdapter(Context context, List<GeneralBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflating without a parent means the row root's own layout_ attributes are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.patient_appoint_hos_item, null);
        return new GeneralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        // Only GeneralViewHolder is created by onCreateViewHolder, so this check always passes.
        if (viewHolder instanceof GeneralViewHolder) {
            GeneralViewHolder holder = (GeneralViewHolder) viewHolder;

            holder.tv_name.setText(list.get(i).getData());

            //条目点击事件
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, WebPageShell.class);
                    // Missing coordinates fall back to empty strings. Example: data "12" with no
                    // saved location appends "&id=12&longitude=&latitude=" to hospitalDetail.
                    String askLong = SharedPreferenceUtil.getString(context, "askLong", "");
                    String askLati = SharedPreferenceUtil.getString(context, "askLati", "");
                    intent.putExtra("url", WebConstant.hospitalDetail + "&id=" + list.get(i).getData() + "&longitude=" + askLong + "&latitude=" + askLati);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once. Binding uses the name text and uses the container as the tap
     * target.
     */
    private class GeneralViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        TextView tv_create_time;
        TextView tv_sex_age;
        TextView tv_latest_msg;
        View v_status;
        LinearLayout container;

        public GeneralViewHolder(View v) {
            super(v);
            container = v.findViewById(R.id.container);
            v_status = v.findViewById(R.id.v_status);
            tv_name = v.findViewById(R.id.tv_name);
            tv_create_time = v.findViewById(R.id.tv_create_time);
            tv_sex_age = v.findViewById(R.id.tv_sex_age);
            tv_latest_msg = v.findViewById(R.id.tv_latest_msg);
        }

    }
}
