/*
 * Shows a paged list of classification articles in a RecyclerView and opens an article's detail
 * page in WebPageShell when a row is tapped. Position 0 can use a header layout, and all other
 * rows use a shared layout. setList appends a page and setRefreshList replaces the content. Both
 * store the type value that getItemViewType checks to decide whether position 0 gets the header
 * layout. Binding sets a tag label and colours from the item's type code, adds the site prefix to
 * relative image paths, adds up two read counts and builds the detail link with the current user's
 * token.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.model.ClassificationModel;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.view.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class ClassificationAdapter extends RecyclerView.Adapter{
    /**
     * Starts as an empty list and is only appended to or cleared, never reassigned.
     */
    private List<ClassificationModel.DataBean.PageDataBean> mDataList=new ArrayList<>();
    /**
     * -1 means no row has been tapped yet. The click handlers in onBindViewHolder set it.
     */
    private int curPosition=-1;
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Holds the type from the last setList or setRefreshList call. A value of -1 turns off the
     * header layout, so every row then uses view type 2.
     */
    private int mType;

    public ClassificationAdapter(Context context) {
        mContext=context;
        mLayoutInflater= LayoutInflater.from(context);
    }

    /**
     * Does nothing until a row has been tapped and curPosition is no longer -1.
     */
    public void refreshItemByPosition(){
        if (curPosition!=-1){
            checkPositionData();
        }
    }

    private void checkPositionData() {
    }

    /**
     * Appends a page. If the list was empty, it does a full refresh. Otherwise only the new range
     * is announced. For example, with 10 items already present and 5 added, it calls
     * notifyItemRangeInserted(10, 5).
     */
    public void setList(List<ClassificationModel.DataBean.PageDataBean> list,int type) {
        mType=type;
        int startPosition=mDataList.size();
        mDataList.addAll(list);
        if (startPosition==0){
            notifyDataSetChanged();
        }else {
            notifyItemRangeInserted(startPosition,list.size());
        }
    }

    /**
     * Replaces the whole content. If the old list was empty, it does a full refresh. Otherwise
     * rows 0 to list.size()-1 are marked as changed. For example, 20 old items and 10 new ones
     * give notifyItemRangeChanged(0, 10).
     */
    public void setRefreshList(List<ClassificationModel.DataBean.PageDataBean> list,int type){
        mType=type;
        int oldSize=mDataList.size();
        mDataList.clear();
        notifyDataSetChanged();
        mDataList.addAll(list);
        if (oldSize==0){
            notifyDataSetChanged();
        }else {
            notifyItemRangeChanged(0,list.size());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
        // View type 1 inflates the header layout into ViewHolder, and any other type inflates the
        // other layout into OtherViewHolder. Inflating with the parent and false gives the row the
        // parent's layout params without attaching it.
        return viewType==1?new ViewHolder(mLayoutInflater.inflate(R.layout.item_classification_top, parent, false)):new OtherViewHolder(mLayoutInflater.inflate(R.layout.item_classification_other, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with mType 0, position 0 returns 1 and position 3 returns 2. With mType -1,
        // every position returns 2.
        return (position==0&&mType!=-1)?1:2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This is the header branch. Compared with the other branch, it shows the full title and
        // uses black text for type code "0".
        if (holder.getItemViewType()==1){
            ViewHolder viewHolder= (ViewHolder) holder;
            ClassificationModel.DataBean.PageDataBean dataBean=mDataList.get(position);
            viewHolder.titleTv.setText(dataBean.getTitle());
            viewHolder.desTv.setText(dataBean.getDescribe());
            // The default label is the one for code "0". Codes "1" and "2" change the label,
            // background and colour. Any other code, null included, leaves the label empty.
            String type="\u5b66\u672f";
            if ("0".equals(mDataList.get(position).getType())){
                viewHolder.tagTv.setBackgroundResource(R.drawable.solid_white_2);
                viewHolder.tagTv.setTextColor(mContext.getResources().getColor(R.color.black));
            }else if ("1".equals(mDataList.get(position).getType())){
                type="\u79d1\u666e";
                viewHolder.tagTv.setBackgroundResource(R.drawable.btn_blue_lightblue_round2);
                viewHolder.tagTv.setTextColor(mContext.getResources().getColor(R.color.blue));
            }else if ("2".equals(mDataList.get(position).getType())){
                type="\u8d44\u8baf";
                viewHolder.tagTv.setBackgroundResource(R.drawable.btn_green_lightgreen_round2);
                viewHolder.tagTv.setTextColor(mContext.getResources().getColor(R.color.main_color));
            }else {
                type="";
            }

            viewHolder.tagTv.setText(type);
            String minImg=dataBean.getMinimg();
            String img=minImg;
            // Relative image paths are resolved against the site host
            if (minImg!=null&&!minImg.contains("http")){
                img= "https://m.appbrand.example"+minImg;
            }
            Glide
                    .with(mContext)
                    .load(img)
                    .into(viewHolder.imageView);


            // Null counts count as 0. The two ints are added before the suffix is joined on, so
            // read 120 and random_read 30 show as "150" followed by the suffix.
            int readCount = dataBean.getRead()==null?0:dataBean.getRead();
            int randomReadCount = dataBean.getRandom_read()==null?0:dataBean.getRandom_read();
            viewHolder.tv_readed_num.setText(readCount+randomReadCount+"\u9605\u8bfb");
            /**
             Title
             */

            viewHolder.tv_article_infos.setText(dataBean.getName());
            viewHolder.tv_create_time.setText(dataBean.getFtime());

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the position given at bind time as the last tapped row.
                    curPosition=position;

                   // The link is ARTICLEDETAIL, then the id, then "?v=1&token=" and the user's
                   // token. For example, id 42 gives ARTICLEDETAIL + "42?v=1&token=" + token.
                   String link= WebConstant.ARTICLEDETAIL+dataBean.getId()
                            + "?v=" + 1
                            + "&token="
                            + EApplication.getInstance().getUser_2().getToken();
                    LogUtil.e("lianjie",WebConstant.ARTICLEDETAIL+dataBean.getId());
                    // WebPageShell receives the link under the "url" extra and a fixed title under
                    // the "title" extra.
                    Intent intent=new Intent(mContext,WebPageShell.class);
                    intent.putExtra("url",link);
                    intent.putExtra("title","\u8be6\u60c5");
                    mContext.startActivity(intent);
                }
            });
        }else{
            // This is the non-header branch. It uses gray text for code "0" and may shorten the
            // title.
            OtherViewHolder viewHolder= (OtherViewHolder) holder;
            ClassificationModel.DataBean.PageDataBean dataBean=mDataList.get(position);
            viewHolder.titleTv.setText(dataBean.getTitle());
            viewHolder.desTv.setText(dataBean.getDescribe());
            String type="\u5b66\u672f";
            if ("0".equals(mDataList.get(position).getType())){
                viewHolder.tagTv.setBackgroundResource(R.drawable.solid_white_2);
                viewHolder.tagTv.setTextColor(mContext.getResources().getColor(R.color.gray));
            }else if ("1".equals(mDataList.get(position).getType())){
                type="\u79d1\u666e";
                viewHolder.tagTv.setBackgroundResource(R.drawable.btn_blue_lightblue_round2);
                viewHolder.tagTv.setTextColor(mContext.getResources().getColor(R.color.blue));
            }else if ("2".equals(mDataList.get(position).getType())){
                type="\u8d44\u8baf";
                viewHolder.tagTv.setBackgroundResource(R.drawable.btn_green_lightgreen_round2);
                viewHolder.tagTv.setTextColor(mContext.getResources().getColor(R.color.main_color));
            }else {
                type="";
            }

            viewHolder.tagTv.setText(type);
            String img=dataBean.getMinimg();
            if (img!=null&&!img.contains("http")){
                img="https://m.appbrand.example"+img;
            }
            Glide
                    .with(mContext)
                    .load(img)
                    .into(viewHolder.imageView);
            int readCount = dataBean.getRead()==null?0:dataBean.getRead();
            int randomReadCount = dataBean.getRandom_read()==null?0:dataBean.getRandom_read();
            viewHolder.tv_readed_num.setText(readCount+randomReadCount+"\u9605\u8bfb");
            /**
             Title, shortened to 9 characters
             */
            String str = dataBean.getName();
            // Names longer than 9 characters are cut to the first 9 plus "..." unless they contain
            // "AppBrand". For example, a 12-character name is shown as 9 characters followed by
            // "...".
            if (str.length() > 9) {
                if (!str.contains("AppBrand")) {
                    str = str.substring(0, 9);
                    str += "...";
                }
            }
            viewHolder.tv_article_infos.setText(str);
            viewHolder.tv_create_time.setText(dataBean.getFtime());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    curPosition=position;
                    String link= WebConstant.ARTICLEDETAIL+dataBean.getId()
                            + "?v=" + 1
                            + "&token="
                            + EApplication.getInstance().getUser_2().getToken();
                    Intent intent=new Intent(mContext,WebPageShell.class);
                    intent.putExtra("url",link);
                    intent.putExtra("title","\u8be6\u60c5");
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 if the list is null. Otherwise it returns the number of loaded items.
        return mDataList==null?0:mDataList.size();
    }

    /**
     * Holds the views of the non-header layout, where the image uses the id imageview.
     */
    private class OtherViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        TextView tagTv;
        TextView titleTv;
        TextView desTv;
        TextView tv_readed_num;
        TextView tv_article_infos;
        TextView tv_create_time;
        View itemView;
        public OtherViewHolder( View itemView) {
            super(itemView);
            this.itemView=itemView;
            imageView= itemView.findViewById(R.id.imageview);
            tagTv= itemView.findViewById(R.id.tag);
            titleTv= itemView.findViewById(R.id.title);
            desTv= itemView.findViewById(R.id.des);

            tv_readed_num= itemView.findViewById(R.id.tv_readed_num);
            tv_article_infos= itemView.findViewById(R.id.tv_article_infos);
            tv_create_time= itemView.findViewById(R.id.tv_create_time);

        }
    }

    /**
     * Holds the views of the header layout, where the image is a RoundAngleImageView under the id
     * image.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        RoundAngleImageView imageView;
        TextView tagTv;
        TextView titleTv;
        TextView desTv;
        TextView tv_readed_num;
        TextView tv_article_infos;
        TextView tv_create_time;
        View itemView;
        public ViewHolder( View itemView) {
            super(itemView);
            this.itemView=itemView;
            imageView= itemView.findViewById(R.id.image);
            tagTv= itemView.findViewById(R.id.tag);
            titleTv= itemView.findViewById(R.id.title);
            desTv= itemView.findViewById(R.id.des);

            tv_readed_num= itemView.findViewById(R.id.tv_readed_num);
            tv_article_infos= itemView.findViewById(R.id.tv_article_infos);
            tv_create_time= itemView.findViewById(R.id.tv_create_time);
        }
    }
}
