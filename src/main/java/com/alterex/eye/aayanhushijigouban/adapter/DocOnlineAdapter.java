/*
 * Lists doctors with avatar, name, title, hospital and specialty, and marks each one online or
 * offline from its current state. Each bind resolves a relative avatar path against the app's
 * domain before handing it to GlideUtils. Tapping a row's container reports the bound position
 * through updateCallback. setUpdateCallback must be called before the list is tapped.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.InquiryListBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.utils.GlideUtils;

import java.util.List;

public class DocOnlineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<InquiryListBean.DataBean.PageDataBean> list;

    public DocOnlineAdapter(Context context, List<InquiryListBean.DataBean.PageDataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with no parent. There is only one view type, so every holder is a
        // GeneralViewHolder.
        View view = LayoutInflater.from(context).inflate(R.layout.doc_online_item,
                null);
        GeneralViewHolder generalViewHolder = new GeneralViewHolder(view);
        return generalViewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This check always passes, because onCreateViewHolder creates only GeneralViewHolder
        // instances.
        if (holder instanceof GeneralViewHolder) {
            String current_state = list.get(position).getCurrent_state();
            // Only the exact state "0" counts as online: it sets the main-colour status text, the
            // more_docbalance icon, a "在线" label and a green dot. Null or any other value gives
            // the offline look: a "离线" label in black and a grey dot. Both branches set every
            // view, so a recycled holder keeps none of its previous styling.
            if (current_state != null && "0".equals(current_state)) {
                ((GeneralViewHolder) holder).tv_open_status.setTextColor(context.getResources().getColor(R.color.main_color));
                ((GeneralViewHolder) holder).iv_open_status.setImageResource(R.mipmap.more_docbalance);
                ((GeneralViewHolder) holder).tv_online_status.setText("在线");
                ((GeneralViewHolder) holder).tv_online_status.setTextColor(context.getResources().getColor(R.color.main_color));
                ((GeneralViewHolder) holder).v_online_status_color.setBackgroundResource(R.drawable.circle_green);
            } else {
                ((GeneralViewHolder) holder).tv_open_status.setTextColor(context.getResources().getColor(R.color.no_get_text_color));
                ((GeneralViewHolder) holder).iv_open_status.setImageResource(R.mipmap.more);
                ((GeneralViewHolder) holder).tv_online_status.setText("离线");
                ((GeneralViewHolder) holder).tv_online_status.setTextColor(context.getResources().getColor(R.color.black));
                ((GeneralViewHolder) holder).v_online_status_color.setBackgroundResource(R.drawable.circle_gray);
            }
            String headimg = list.get(position).getHeadimg();
            // A path without an "http" prefix is treated as relative. For example, "upload/a.jpg"
            // becomes AppNetConfig.domainName + "/upload/a.jpg". A null path is passed to the
            // loader unchanged.
            if (headimg != null && !headimg.startsWith("http")) {
                headimg = AppNetConfig.domainName + "/" + headimg;
            }
            GlideUtils.getInstance().glideLoadAvartar(context, headimg, ((GeneralViewHolder) holder).iv_head);
            ((GeneralViewHolder) holder).tv_name.setText(list.get(position).getName());
            ((GeneralViewHolder) holder).tv_title.setText(list.get(position).getTitle());
            // When the professional field has text, the line reads "hospital | professional". When
            // it is null or empty, only the hospital is shown.
            if (!TextUtils.isEmpty(list.get(position).getProfessional())) {
                ((GeneralViewHolder) holder).tv_hospital_profession.setText(list.get(position).getHospital() + " | " + list.get(position).getProfessional());
            } else {
                ((GeneralViewHolder) holder).tv_hospital_profession.setText(list.get(position).getHospital());
            }
            String specialty = list.get(position).getSpecialty();
            // When specialty is null, the text is cleared. An empty string clears the text without
            // adding the "擅长："
            // prefix.
            if (specialty != null) {
                ((GeneralViewHolder) holder).tv_good_at.setText("".equals(specialty) ? "" : "擅长：" + specialty);

            } else {
                ((GeneralViewHolder) holder).tv_good_at.setText("");
            }
            ((GeneralViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured at bind time, not the holder's current
                    // position.
                    callback.updatePosition(position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class GeneralViewHolder extends RecyclerView.ViewHolder {

        /**
         * container is the tap target wired in onBindViewHolder. The other views are filled there
         * for each item.
         */
        private LinearLayout container;
        ImageView iv_head;
        TextView tv_name, tv_title, tv_hospital_profession, tv_good_at, tv_open_status, tv_online_status;
        ImageView iv_open_status;
        View v_online_status_color;

        public GeneralViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_hospital_profession = itemView.findViewById(R.id.tv_hospital_profession);
            tv_good_at = itemView.findViewById(R.id.tv_good_at);
            tv_open_status = itemView.findViewById(R.id.tv_open_status);
            iv_open_status = itemView.findViewById(R.id.iv_open_status);
            v_online_status_color = itemView.findViewById(R.id.v_online_status_color);
            tv_online_status = itemView.findViewById(R.id.tv_online_status);
        }
    }

    /**
     * Stays null until setUpdateCallback is called. The row click listener calls it without a null
     * check.
     */
    private updateCallback callback;

    public void setUpdateCallback(updateCallback callback) {
        this.callback = callback;
    }

    public interface updateCallback {
        void updatePosition(int position);
    }

}
