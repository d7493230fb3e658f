/*
 * Binds the "followed, not live" doctor list. Each row shows an avatar, or a default head when the
 * URL is null or empty, then the name, the title, and the hospital and profession joined by " | ".
 * A tap passes the row's uid to getLatestHistorLiveId. The constructor builds the same top-corner
 * Glide options as the live adapter.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.liveshow.LiveShowCareListBean;
import com.alterex.eye.aayanhushijigouban.utils.CornerTransform;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;
import com.alterex.eye.aayanhushijigouban.view.loadingdrawable.DensityUtil;

import java.util.List;

public class LiveShowCareUnLivingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Used by reference; the caller must notify the adapter after changing it.
     */
    private List<LiveShowCareListBean.DataBean.NoLivedoctorBean> list;
    private CornerTransform transform;
    private RequestOptions options;


    public LiveShowCareUnLivingAdapter(Context context , List<LiveShowCareListBean.DataBean.NoLivedoctorBean> list) {
        this.context = context;
        this.list = list;

        // The corner radius is 5dp in pixels, and only the top-left and top-right corners are
        // rounded.
        transform = new CornerTransform(context, DensityUtil.dip2px(context, 5f));
        //只圆上边角
        transform.setNeedCorner(true, true, false, false);
        options = new RequestOptions()
                .placeholder(R.color.white)
                .transform(transform)
                .error(R.color.cyan);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.liveshow_care_unliving_item, parent,false);
        return new GeneralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof GeneralViewHolder) {
            // Final so the click listener below can capture the item bound to this row.
            final LiveShowCareListBean.DataBean.NoLivedoctorBean data = list.get(position);

            String headUrl = data.getHeadimg();

            if(headUrl != null && !TextUtils.isEmpty(headUrl)) {
                TCUtils.showPicWithUrl(context, ((GeneralViewHolder)holder).iv_head, headUrl, R.drawable.ic_head_empty);
            } else {
                ((GeneralViewHolder)holder).iv_head.setImageResource(R.drawable.ic_head_empty);
            }

            // A null, empty or literal "null" name clears the text, so a recycled row never keeps
            // an earlier doctor's name.
            if (!TextUtils.isEmpty(data.getName())
                    && data.getName() != null
                    && !"null".equals(data.getName())){
                ((GeneralViewHolder)holder).tv_name.setText(data.getName());
            }else {
                ((GeneralViewHolder)holder).tv_name.setText("");
            }

            ((GeneralViewHolder)holder).tv_title.setText(data.getTitle());

            String hospital = data.getHospital();
            // A missing profession becomes an empty string, so hospital "A" with no profession
            // displays as "A | ".
            String profession = data.getProfessional() != null? data.getProfessional(): "";

            ((GeneralViewHolder)holder).tv_hospital_profession.setText(hospital + " | " + profession);

            ((GeneralViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // Uses the uid of the item captured at bind time.
                   getLatestHistorLiveId(data.getUid());
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the four child views of a row.
     */
    private class GeneralViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_head;
        TextView tv_name;
        TextView tv_title;
        TextView tv_hospital_profession;


        public GeneralViewHolder(View itemView) {
            super(itemView);

            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_hospital_profession = (TextView) itemView.findViewById(R.id.tv_hospital_profession);
        }
    }



    private void getLatestHistorLiveId(String userId) {
    }

}
