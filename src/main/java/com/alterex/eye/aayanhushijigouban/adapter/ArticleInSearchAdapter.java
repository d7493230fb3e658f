/*
 * Shows article search results as rows with a rounded thumbnail, a type label, a title and a
 * description, and opens NewsDetailActivity on the article's detail page when a row is tapped. The
 * adapter keeps the caller's list and reads it on every count, bind and click without ever
 * changing it, so the caller owns updates and their notifications.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.model.ArticlesSearchedBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.NewsDetailActivity;
import com.alterex.eye.aayanhushijigouban.utils.GlideUtils;

import java.util.List;

public class ArticleInSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied, so changes the caller makes show up on the next bind; a null
     * list fails on the first getItemCount call.
     */
    private List<ArticlesSearchedBean.DataBean.PageDataBean> list;

    public ArticleInSearchAdapter(Context context, List<ArticlesSearchedBean.DataBean.PageDataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's layout_ attributes are not turned
        // into layout params, so the row gets RecyclerView's default params instead.
        View view = LayoutInflater.from(context).inflate(R.layout.article_in_ask_item, null);
        return new GeneralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GeneralViewHolder) {
            String url;
            // The small image wins whenever it is non-null, even if empty; only a null small image
            // falls back to the head image, which may itself be null and is passed to Glide as is.
            if (list.get(position).getMinimg() != null) {
                url = list.get(position).getMinimg();
            } else {
                url = list.get(position).getHeadimg();
            }
            // Any url without "http" is treated as a relative path and gets the fixed host prefix,
            // so "/img/a.jpg" becomes the prefix followed by "/img/a.jpg"; a null url stays null.
            if (url != null && !url.contains("http")) {
                url = "https://m.clinic-portal.example" + url;
            }

            GlideUtils.getInstance().glideLoadRoundCorner(context, url, ((GeneralViewHolder) holder).iv_pic);
            // Types "0", "1" and "2" map to three fixed labels; any other or null type gets the
            // same label as "2".
            String type = null;
            if ("0".equals(list.get(position).getType())) {
                type = "学术";
            } else if ("1".equals(list.get(position).getType())) {
                type = "科普";
            } else if ("2".equals(list.get(position).getType())) {
                type = "资讯";
            }
            ((GeneralViewHolder) holder).tv_tag.setText(type == null ? "资讯" : type);
            ((GeneralViewHolder) holder).tv_title.setText(list.get(position).getTitle());
            ((GeneralViewHolder) holder).tv_detail.setText(list.get(position).getDescribe());
            ((GeneralViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The token is read from the current user when the row is tapped, not at bind
                    // time, so it reflects whoever is logged in at that moment.
                    String detailurl = WebConstant.ARTICLEDETAIL + list.get(position).getId() + "?v=1&token=" + EApplication.getInstance().getUser_2().getToken();
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    intent.putExtra("url", detailurl);
                    String title_detail = list.get(position).getTitle();
                    // An empty or null title falls back to the detail_text string resource, so the
                    // detail screen always gets a title.
                    if (TextUtils.isEmpty(title_detail)) {
                        title_detail = EApplication.getStringRes(R.string.detail_text);
                    }
                    intent.putExtra("title", title_detail);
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

        LinearLayout container;
        ImageView iv_pic;
        TextView tv_title, tv_detail, tv_tag;

        public GeneralViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.container);
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_detail = (TextView) view.findViewById(R.id.tv_detail);
            tv_tag = (TextView) view.findViewById(R.id.tv_tag);
        }
    }
}
