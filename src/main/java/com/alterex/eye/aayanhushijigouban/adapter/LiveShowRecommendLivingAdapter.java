/*
 * Binds the recommended-doctor list, where each row has a checkbox image that mirrors the item's
 * checked flag. A tap does not change the flag. It only reports the row's position to the
 * updateCallback set through setUpdateCallback. The owner of that callback decides what to change,
 * and the image updates only when the row is bound again. The corner-transform options are built
 * in the constructor the same way as in the other live-show adapters.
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
import com.alterex.eye.aayanhushijigouban.model.liveshow.LiveShowCareRecommendBean;
import com.alterex.eye.aayanhushijigouban.utils.CornerTransform;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;
import com.alterex.eye.aayanhushijigouban.view.loadingdrawable.DensityUtil;

import java.util.List;

public class LiveShowRecommendLivingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Shared with the caller by reference; a flag the callback changes is shown only after the
     * adapter is notified.
     */
    private List<LiveShowCareRecommendBean.DataBean.PageDataBean> list;
    private CornerTransform transform;
    private RequestOptions options;

    /**
     * Must be set through setUpdateCallback before the first tap, because onClick calls it
     * directly.
     */
    private updateCallback callback;

    public LiveShowRecommendLivingAdapter(Context context , List<LiveShowCareRecommendBean.DataBean.PageDataBean> list) {
        this.context = context;
        this.list = list;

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
        View view = LayoutInflater.from(context).inflate(R.layout.liveshow_care_recommendliving_item, null);
        return new GeneralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof GeneralViewHolder) {
            final LiveShowCareRecommendBean.DataBean.PageDataBean data = list.get(position);

            String headUrl = data.getHeadimg();

            if(headUrl != null && !TextUtils.isEmpty(headUrl)) {
                TCUtils.showPicWithUrl(context, ((GeneralViewHolder)holder).iv_head, headUrl, R.drawable.ic_head_empty);
            } else {
                ((GeneralViewHolder)holder).iv_head.setImageResource(R.drawable.ic_head_empty);
            }

            // A null, empty or literal "null" name clears the text, so a recycled row keeps no
            // stale name.
            if (!TextUtils.isEmpty(data.getName())
                    && data.getName() != null
                    && !"null".equals(data.getName())){
                ((GeneralViewHolder)holder).tv_name.setText(data.getName());
            }else {
                ((GeneralViewHolder)holder).tv_name.setText("");
            }

            ((GeneralViewHolder)holder).tv_hospital.setText(data.getHospital());
            ((GeneralViewHolder)holder).tv_profession.setText(data.getProfessional());

            // Both branches set an image, so a recycled row always reflects the current item's
            // flag: true shows cb_checked, false shows cb_checked_un.
            if(data.getChecked()) {
                ((GeneralViewHolder)holder).iv_checkbox.setImageResource(R.mipmap.cb_checked);
            } else {
                ((GeneralViewHolder)holder).iv_checkbox.setImageResource(R.mipmap.cb_checked_un);
            }


            ((GeneralViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position this row had when it was last bound, not one looked up
                    // at tap time.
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

        ImageView iv_checkbox;
        ImageView iv_head;
        TextView tv_name;
        TextView tv_hospital;
        TextView tv_profession;


        public GeneralViewHolder(View itemView) {
            super(itemView);

            iv_checkbox = (ImageView) itemView.findViewById(R.id.iv_checkbox);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_hospital = (TextView) itemView.findViewById(R.id.tv_hospital);
            tv_profession = (TextView) itemView.findViewById(R.id.tv_profession);
        }
    }

    /**
     * Replaces any earlier callback; only one receiver is kept.
     */
    public void setUpdateCallback(updateCallback callback) {
        this.callback = callback;
    }

    /**
     * Receiver for row taps, given the tapped row's index in the list.
     */
    public interface updateCallback {
        public void updatePosition(int position);
    }


}
