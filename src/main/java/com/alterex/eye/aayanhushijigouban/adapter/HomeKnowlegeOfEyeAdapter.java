/*
 * Shows one image per knowledge entry and opens that entry's detail page in WebPageShell when
 * tapped. The detail URL is the WebConstant.KNOWLEGEDETAIL prefix followed by the entry's id.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.model.KnowlegeHomeBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.utils.GlideUtils;

import java.util.List;

public class HomeKnowlegeOfEyeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<KnowlegeHomeBean.DataBean> list;

    public HomeKnowlegeOfEyeAdapter(Context context, List<KnowlegeHomeBean.DataBean> list) {
        this.context = context;
        // The caller's list is kept by reference, so changes to it appear only after a notify call
        // on this adapter.
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        GeneralViewHolder mGeneralViewHolder;
        View view;

            view = LayoutInflater.from(context).inflate(R.layout.knowlege_home_item,null);
            mGeneralViewHolder = new GeneralViewHolder(view);


        return mGeneralViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Always true, since onCreateViewHolder creates only GeneralViewHolder.
        if(holder instanceof GeneralViewHolder) {

            final KnowlegeHomeBean.DataBean data = list.get(position);
            String logoimg = data.getLogoimg();
            // The image is loaded through the shared GlideUtils instance.
            GlideUtils.getInstance().glideLoad(context,logoimg,((GeneralViewHolder) holder).iv_icon);


            ((GeneralViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, WebPageShell.class);
                    // The id is read from the list at tap time through the captured position,
                    // while the title uses the item captured at bind time.
                    intent.putExtra("url", WebConstant.KNOWLEGEDETAIL+list.get(position).getId());
                    // Falls back to "详情" when the entry has no service text.
                    intent.putExtra("title", data.getService()==null?"详情":data.getService());
                    context.startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor throws here.
        return list.size();
    }

    private class GeneralViewHolder extends RecyclerView.ViewHolder{

        ImageView iv_icon;
        public GeneralViewHolder(View itemView) {
            super(itemView);

            iv_icon = itemView.findViewById(R.id.iv_icon);

        }
    }

}
