/*
 * Lists posts from WenZhenModel.PageDataBean pages. Each row shows the author avatar, time, title,
 * description and view count, plus either a wide article image or a tag with a reply-state badge.
 * setList appends a page to the owned list and setRefreshList replaces it, and each issues
 * matching change notifications. Tapping the avatar opens CareUserInfoActivity for the author's
 * uid. Tapping the row builds a topic URL from ctype, id and the current user's token, saves it
 * under the "jumpUrl" preference and opens NewsDetailActivity.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.WenZhenModel;
import com.alterex.eye.aayanhushijigouban.ui.activity.CareUserInfoActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.NewsDetailActivity;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class WenZhenDataAdapter extends RecyclerView.Adapter {
    /**
     * This list collects every loaded page. getList returns this same instance, so edits made
     * through it skip the notify calls.
     */
    private List<WenZhenModel.PageDataBean> mList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private boolean vip;

    public WenZhenDataAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public List<WenZhenModel.PageDataBean> getList() {
        return mList;
    }

    public void setIsVip(boolean vip) {
        this.vip = vip;
    }


    public void setList(List<WenZhenModel.PageDataBean> list) {
        // This appends rather than replaces. With 20 rows loaded and a page of 10, it reports an
        // insertion at index 20 with count 10. An empty adapter gets a full refresh instead.
        int begin = mList.size();
        mList.addAll(list);
        if (begin == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(begin, list.size());
        }
    }

    /**
     * Shrinking from 30 to 20 rows reports a removal at 20. The second argument is the count, so
     * it passes 10. Growing reports the extra rows as inserted. The shared rows are then reported
     * as changed from 0.
     */
    public void setRefreshList(List<WenZhenModel.PageDataBean> list) {
        int oldSize = mList.size();
        mList.clear();
        if (oldSize > list.size()) {
            notifyItemRangeRemoved(list.size(), oldSize - list.size());
        }
        mList.addAll(list);
        // When nothing was shown before, a full refresh takes the place of the range calls.
        if (oldSize == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeChanged(0, Math.min(oldSize, list.size()));
            if (list.size() > oldSize) {
                notifyItemRangeInserted(oldSize, list.size() - oldSize);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_hot_speak_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        // Holders are recycled, so every view is set on each bind, and rows that hide a view also
        // reset its visibility.
        mHolder.timeTv.setText(mList.get(position).getTime());

        // An empty or null title collapses the title view with GONE, so no blank line is left.
        if (!TextUtils.isEmpty(mList.get(position).getTitle())) {
            mHolder.title.setVisibility(View.VISIBLE);
            mHolder.title.setText(mList.get(position).getTitle());
        } else {
            mHolder.title.setVisibility(View.GONE);
        }
        mHolder.content.setText(mList.get(position).getDescribe());
        mHolder.readCount.setText(mList.get(position).getPv());
        // The same empty-head drawable shows while loading and on failure. HIGH priority puts
        // avatar requests ahead of normal-priority loads.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_head_empty)
                .error(R.drawable.ic_head_empty)
                .priority(Priority.HIGH);
        Glide.with(mContext)
                .load(mList.get(position).getMiniheadimgurl())
                .apply(options)
                .into(mHolder.userIcon);
        /**
         * 文章类型为1且有横向图片时
         * 横向展示文章
         */
        if (mList.get(position).getCtype().equals("1") && !TextUtils.isEmpty(mList.get(position).getFpic())) {
            mHolder.articleIv.setVisibility(View.VISIBLE);
            // INVISIBLE hides the tag but keeps its space in the layout.
            mHolder.fenlei.setVisibility(View.INVISIBLE);
            Glide.with(mContext).load(mList.get(position).getFpic()).into(mHolder.articleIv);

        } else {//  display in vertical mode
            mHolder.articleIv.setVisibility(View.GONE);
            // A missing mark hides the tag with INVISIBLE, which keeps its space.
            if (TextUtils.isEmpty(mList.get(position).getMark())) {
                mHolder.fenlei.setVisibility(View.INVISIBLE);
            } else {
                mHolder.fenlei.setVisibility(View.VISIBLE);
                mHolder.fenlei.setText(mList.get(position).getMark());
            }
            // Only answer values "0" and "1" set the badge. Any other value, or an empty one,
            // leaves the badge image and text from the row's last bind.
            if (!TextUtils.isEmpty(mList.get(position).getAnswer())) {
                if (mList.get(position).getAnswer().equals("0")) {
                    mHolder.tagIv.setImageResource(R.drawable.btn_gray_gray_txtmsg_target);
                    mHolder.toutouSeeTv.setText("即将回复");
                } else if (mList.get(position).getAnswer().equals("1")) {
                    mHolder.tagIv.setImageResource(R.drawable.btn_green_green_txtmsg_target);
                    mHolder.toutouSeeTv.setText("已回复");
                }
            }
        }

        // Opens the author's profile, passing uid under the "eyeId" extra.
        mHolder.userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CareUserInfoActivity.class);
                intent.putExtra("eyeId", mList.get(position).getUid());
                mContext.startActivity(intent);
            }
        });


        mHolder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL carries the content type, the id and the logged-in user's token from
                // EApplication as query parameters.
                String url = "https://m.clinic-portal.example/wxaward/eye/index.php?r=eye/topic&type=" + mList.get(position).getCtype() + "&id=" +
                        mList.get(position).getId() + "&token=" + EApplication.getInstance().getUser_2().getToken();
                // the token is left out of the log
                Log.e("lianjie", url.substring(0, url.indexOf("&token=")));
                // The full URL, token included, is stored in shared preferences under "jumpUrl"
                // before navigating.
                SharedPreferenceUtil.putString(EApplication.getInstance(), "jumpUrl", url);
                if (!"2".equals(mList.get(position).getCtype())) {
                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                    intent.putExtra("url", url);
                    // A row without a title uses the detail_text string resource as the screen
                    // title.
                    intent.putExtra("title", TextUtils.isEmpty(mList.get(position).getTitle()) ? EApplication.getStringRes(R.string.detail_text) : mList.get(position).getTitle());
                    mContext.startActivity(intent);

                } else {
                    // ctype "2" takes this branch, which passes the same url and title extras.
                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", TextUtils.isEmpty(mList.get(position).getTitle()) ? EApplication.getStringRes(R.string.detail_text) : mList.get(position).getTitle());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private View mView;
        private TextView title;
        private TextView content;
        private TextView readCount;
        private TextView fenlei;
        private ImageView userIcon;
        private ImageView articleIv;//文章的横向图片等
        private ImageView readIcon;
        private TextView toutouSeeTv;
        private TextView timeTv;
        private ImageView tagIv;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            title = mView.findViewById(R.id.title_tv);
            content = mView.findViewById(R.id.content_tv);
            fenlei = mView.findViewById(R.id.fenlei_tv);
            readCount = mView.findViewById(R.id.read_count);
            articleIv = mView.findViewById(R.id.article_iv);
            userIcon = mView.findViewById(R.id.user_icon_iv);
            readIcon = mView.findViewById(R.id.has_read_icon);
            toutouSeeTv = mView.findViewById(R.id.toutou_see_tv);
            timeTv = mView.findViewById(R.id.time_tv);
            tagIv = mView.findViewById(R.id.tag_iv);
        }
    }
}
