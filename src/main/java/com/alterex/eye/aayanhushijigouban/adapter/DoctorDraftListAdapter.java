/*
 * Shows a doctor's article drafts as cards with title, description, praise, comment and forward
 * counts, time and a thumbnail. setList swaps in a new list and redraws everything. Thumbnails
 * load through Glide with a fixed host put in front of each row's image path. Tapping a card opens
 * the article detail page in WebPageShell.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.model.DoctorWenzhangModel;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;

import java.util.ArrayList;
import java.util.List;

public class DoctorDraftListAdapter extends RecyclerView.Adapter<DoctorDraftListAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts empty so the list draws nothing before setList; after that it is the caller's list
     * object itself.
     */
    private List<DoctorWenzhangModel.DataBean.PageDataBean> mDataList = new ArrayList<>();
    private final RequestOptions options;

    public DoctorDraftListAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        // Shared by every bind: placeholder and error both show empty_icon, and the
        // MultiTransformation center-crops first and then rounds the corners with a radius of 5,
        // given in pixels as RoundedCorners takes it.
        options = new RequestOptions()
                .placeholder(R.drawable.empty_icon)
                .error(R.drawable.empty_icon)
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(5)));
    }

    /**
     * Replaces the whole data set, so a new page is not appended; list must be non-null because
     * getItemCount calls size on it.
     */
    public void setList(List<DoctorWenzhangModel.DataBean.PageDataBean> list) {
        mDataList = list;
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
        holder.tv_time.setText(mDataList.get(position).getTime());
        // The extra row is hidden on every card in this list.
        holder.ll_extra.setVisibility(View.GONE);
        // Uses the application context, so the image request is not bound to the lifecycle of the
        // screen that shows the list.
        Glide.with(EApplication.getContext())
                .load("https://m.clinic-portal.example" + mDataList.get(position).getMinimg())
                .apply(options)
                .into(holder.imgPicture);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebPageShell.class);
                // The detail address is the article base plus the row id and a fixed v=1 query;
                // idWenzhang is always sent as "-1".
                intent.putExtra("url", WebConstant.ARTICLEDETAIL + mDataList.get(position).getId() + "?v=1");
                intent.putExtra("idWenzhang", "-1");
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Caches the card's child views once per inflated item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgPicture;
        private TextView tvTitle;
        private TextView tvContent;
        private LinearLayout ll_extra;
        private TextView tv_prise;
        private TextView tv_pinglun;
        private TextView tv_zhuanfa;
        private TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            imgPicture = (ImageView) itemView.findViewById(R.id.img_picture);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tv_prise = (TextView) itemView.findViewById(R.id.tv_prise);
            tv_pinglun = (TextView) itemView.findViewById(R.id.tv_pinglun);
            tv_zhuanfa = (TextView) itemView.findViewById(R.id.tv_zhuanfa);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            ll_extra = (LinearLayout) itemView.findViewById(R.id.ll_extra);
        }
    }

    /**
     * Listener stored by setOnItemClickListener; null until set.
     */
    OnRecycleViewClickListener mRecycleViewClickListener = null;

    public void setOnItemClickListener(DoctorDraftListAdapter.OnRecycleViewClickListener listener) {
        mRecycleViewClickListener = listener;
    }

    /**
     * Callback shape for a tapped card: the clicked view and its adapter position.
     */
    public interface OnRecycleViewClickListener {
        void onItemClick(View view, int position);
    }

}
