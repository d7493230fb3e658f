/*
 * Fills a doctor's evaluation list. Each row shows the reviewer's avatar, star rating, name,
 * consultation-type tag, date and comment from one DocEvaluationsBean page item. The constructor
 * stores the caller's list reference without copying it, so the caller changes that list and
 * notifies the adapter. Only GeneralViewHolder is ever created; onBindViewHolder fills it by
 * position.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.DocEvaluationsBean;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;

import java.util.List;

public class EvaluationsOfAskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Shared with the caller. getItemCount calls size on it, so it must not be null.
     */
    private List<DocEvaluationsBean.DataBean.PageDataBean> list;

    public EvaluationsOfAskAdapter(Context context, List<DocEvaluationsBean.DataBean.PageDataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row is not attached here; RecyclerView attaches it
        // later.
        View view = LayoutInflater.from(context).inflate(R.layout.evaluations_ask_item, null);
        return new GeneralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Always true here, since onCreateViewHolder returns only GeneralViewHolder.
        if (holder instanceof GeneralViewHolder) {
            DocEvaluationsBean.DataBean.PageDataBean bean = list.get(position);

            // 头像
            TCUtils.showPicWithUrl(context, ((GeneralViewHolder) holder).iv_head, bean.getHeadImgUrl(), R.drawable.ic_head_empty);
            // 评分
            ((GeneralViewHolder) holder).rb_stars.setRating(Float.valueOf(bean.getStar()));

            // A missing user name is shown as "***".
            String userName = bean.getUserName() != null ? bean.getUserName() : "***";
            ((GeneralViewHolder) holder).tv_name.setText(userName);

            // 问诊类型
            Integer type = bean.getType() != null ? bean.getType() : 1;
            // A null type falls back to 1, text consultation. Each case sets the text color, label
            // and background tag together, e.g. type 3 gets tag_videoasktc text on tag_video_ask.
            switch (type) {
                case 1://图文问诊
                    ((GeneralViewHolder) holder).tv_ask_type.setTextColor(context.getResources().getColor(R.color.main_color));
                    ((GeneralViewHolder) holder).tv_ask_type.setText("图文问诊");
                    ((GeneralViewHolder) holder).tv_ask_type.setBackgroundResource(R.drawable.tag_txt_ask);
                    break;
                case 2://电话问诊
                    ((GeneralViewHolder) holder).tv_ask_type.setTextColor(context.getResources().getColor(R.color.tag_callasktc));
                    ((GeneralViewHolder) holder).tv_ask_type.setText("电话问诊");
                    ((GeneralViewHolder) holder).tv_ask_type.setBackgroundResource(R.drawable.tag_call_ask);
                    break;
                case 3://视频问诊
                    ((GeneralViewHolder) holder).tv_ask_type.setTextColor(context.getResources().getColor(R.color.tag_videoasktc));
                    ((GeneralViewHolder) holder).tv_ask_type.setText("视频问诊");
                    ((GeneralViewHolder) holder).tv_ask_type.setBackgroundResource(R.drawable.tag_video_ask);
                    break;
            }
            // 时间（年月日）
            ((GeneralViewHolder) holder).tv_time.setText(APPUtil.getDateOnlyYMD(bean.getCreateTime()));

            //评价内容
            String comment = bean.getComment();
            // Visibility is set in both branches because holders are recycled. A row whose comment
            // was hidden earlier must be made visible again when it gets text.
            if (comment == null || "".equals(comment)) {
                ((GeneralViewHolder) holder).tv_evcontent.setVisibility(View.GONE);
            } else {
                ((GeneralViewHolder) holder).tv_evcontent.setVisibility(View.VISIBLE);
                ((GeneralViewHolder) holder).tv_evcontent.setText(APPUtil.getRichTxt(comment));
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once per inflated item so binding does not repeat findViewById.
     */
    private class GeneralViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_head;
        TextView tv_name;
        TextView tv_ask_type;

        TextView tv_time;
        RatingBar rb_stars;
        TextView tv_evcontent;

        public GeneralViewHolder(View itemView) {
            super(itemView);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_ask_type = (TextView) itemView.findViewById(R.id.tv_ask_type);

            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            rb_stars = (RatingBar) itemView.findViewById(R.id.rb_stars);
            tv_evcontent = (TextView) itemView.findViewById(R.id.tv_evcontent);
        }

    }
}
