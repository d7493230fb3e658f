/*
 * Shows doctor articles as rows with a rounded thumbnail, a category tag, a title and a
 * description, and opens NewsDetailActivity on the article's detail page when a row's container is
 * tapped. The image path and category are derived per row from the entry. The detail URL is
 * assembled at tap time from the article id and the current user's token taken from EApplication.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.model.DoctorWenzhangModel;
import com.alterex.eye.aayanhushijigouban.ui.activity.NewsDetailActivity;
import com.alterex.eye.aayanhushijigouban.utils.GlideUtils;

import java.util.List;

public class ArticleInAskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<DoctorWenzhangModel.DataBean.PageDataBean> list;

    public ArticleInAskAdapter(Context context, List<DoctorWenzhangModel.DataBean.PageDataBean> list) {
        this.context = context;
        this.list = list;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        view = LayoutInflater.from(context).inflate(R.layout.article_in_ask_item, null);
        return new GeneralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GeneralViewHolder) {
            // The small image is preferred; the head image is used only when it is null, and may
            // itself be null.
            String min_img = "";
            if (list.get(position).getMinimg() != null) {
                min_img = list.get(position).getMinimg();
            } else {
                min_img = list.get(position).getHeadimg();
            }
            // 检查原始字符串是否包含子字符串
            if (min_img!= null && !min_img.contains("http")) {
                // Relative paths get a fixed host prefix, e.g. "/img/a.jpg" becomes that host
                // followed by "/img/a.jpg". Paths already containing "http" are left as they are.
                min_img = "https://m.imagehost.example" + min_img;
            }

            GlideUtils.getInstance().glideLoadRoundCorner(context, min_img, ((GeneralViewHolder) holder).iv_pic);

            // The tag defaults to "资讯"; type "0" gives "学术" and "1" gives "科普". They are compared
            // as strings, so a null type keeps the default.
            String type = "资讯";
            if ("0".equals(list.get(position).getType())){
                type = "学术";
            }
            if ("1".equals(list.get(position).getType())){
                type = "科普";
            }
            ((GeneralViewHolder) holder).tv_tag.setText(type);
            ((GeneralViewHolder) holder).tv_title.setText(list.get(position).getTitle());
            ((GeneralViewHolder) holder).tv_detail.setText(list.get(position).getDescribe());

            ((GeneralViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Built on each tap, so the token used is the one current at tap time, not
                    // when the row was bound.
                    String url = WebConstant.ARTICLEDETAIL + list.get(position).getId() + "?v=1&token=" + EApplication.getInstance().getUser_2().getToken();
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    intent.putExtra("url", url);
                    // An empty or null title falls back to "详情" for the detail screen's title
                    // extra.
                    intent.putExtra("title", TextUtils.isEmpty(list.get(position).getTitle()) ? "详情" : list.get(position).getTitle());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class GeneralViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        ImageView iv_pic;
        TextView tv_title, tv_detail, tv_tag;

        public GeneralViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.container);
            iv_pic = view.findViewById(R.id.iv_pic);
            tv_title = view.findViewById(R.id.tv_title);
            tv_detail = view.findViewById(R.id.tv_detail);
            tv_tag = view.findViewById(R.id.tv_tag);
        }
    }
}
