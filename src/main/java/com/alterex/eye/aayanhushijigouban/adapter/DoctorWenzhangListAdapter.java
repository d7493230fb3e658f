/*
 * Shows a doctor's article page entries as rows with a cover image, title, description, praise,
 * comment and forward counts, and a shortened time. Rows are loaded with setList, which replaces
 * the list and redraws everything. Tapping a row opens WebPageShell at the article-detail address
 * built from the entry's id, and also passes that id as a separate extra. An item-click interface
 * and setter are declared alongside.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.model.DoctorWenzhangModel;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;

import java.util.ArrayList;
import java.util.List;

public class DoctorWenzhangListAdapter extends RecyclerView.Adapter<DoctorWenzhangListAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Empty until setList, so no rows are shown before data arrives.
     */
    private List<DoctorWenzhangModel.DataBean.PageDataBean> mDataList = new ArrayList<>();

    public DoctorWenzhangListAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list by reference and redraws all rows.
     */
    public void setList(List<DoctorWenzhangModel.DataBean.PageDataBean> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_doctor_wenzhang, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tvTitle.setText(mDataList.get(position).getTitle());
        holder.tvContent.setText(mDataList.get(position).getDescribe());
        holder.tv_prise.setText(mDataList.get(position).getPraise());
        holder.tv_pinglun.setText(mDataList.get(position).getComment());
        holder.tv_zhuanfa.setText(mDataList.get(position).getForward());

        // Only times longer than 11 characters are written, trimmed to their first 11; for a
        // 19-character value this keeps indexes 0 through 10. Shorter values leave tv_time as it
        // was.
        String time = mDataList.get(position).getTime();
        if (time.length() > 11) {
            holder.tv_time.setText(time.substring(0, 11));
        }

        // The cover path from getMinimg is appended to a fixed host prefix before loading, so the
        // bean is expected to hold a path, not a full URL.
        Glide.with(EApplication.getContext()).load("https://m.app.example" + mDataList.get(position).getMinimg()).into(holder.imgPicture);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, WebPageShell.class);
                // The detail URL is WebConstant.ARTICLEDETAIL followed by the entry id and the
                // query "?v=1"; the same id goes along as "idWenzhang" so the web screen can use
                // it without parsing the URL.
                i.putExtra("url", WebConstant.ARTICLEDETAIL + mDataList.get(position).getId() + "?v=1");
                i.putExtra("idWenzhang", mDataList.get(position).getId());
                mContext.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgPicture;

        private TextView tvTitle;
        private TextView tvContent;
        private TextView tv_prise;
        private TextView tv_pinglun;
        private TextView tv_zhuanfa;
        private TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            imgPicture = itemView.findViewById(R.id.img_picture);

            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tv_prise = itemView.findViewById(R.id.tv_prise);
            tv_pinglun = itemView.findViewById(R.id.tv_pinglun);
            tv_zhuanfa = itemView.findViewById(R.id.tv_zhuanfa);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

    OnRecycleViewClickListener mRecycleViewClickListener = null;

    public void setOnItemClickListener(OnRecycleViewClickListener onItemClickListener) {
        this.mRecycleViewClickListener = onItemClickListener;
    }

    /**
     * Callback form that receives both the tapped view and its row index.
     */
    public interface OnRecycleViewClickListener {
        void onItemClick(View view, int position);
    }
}
