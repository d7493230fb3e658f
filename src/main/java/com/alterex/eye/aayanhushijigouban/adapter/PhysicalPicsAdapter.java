/*
 * Shows one image per string in the list, loading each through GlideUtils into the row's
 * ImageView; tapping an image opens ImageViewerActivity and passes that same string under the
 * "link" extra. The list is kept by reference, so the row count and the bound strings are whatever
 * the caller's list holds when RecyclerView asks.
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
import com.alterex.eye.aayanhushijigouban.ui.activity.ImageViewerActivity;
import com.alterex.eye.aayanhushijigouban.utils.GlideUtils;

import java.util.List;

/**
 * 实体图
 */

public class PhysicalPicsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<String> list;


    /**
     * The list is stored, not copied, so later edits by the caller appear only after the caller
     * notifies the adapter.
     */
    public PhysicalPicsAdapter(Context context,List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With no parent given, the root's layout_ attributes in the XML are not applied and
        // RecyclerView gives the row its default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.physical_pics_item,null);
        return new GeneralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder,final int position) {
        // onCreateViewHolder only ever returns GeneralViewHolder, so this check passes for every
        // row.
        if(viewholder instanceof GeneralViewHolder){
            GlideUtils.getInstance().glideLoad(context, list.get(position),((GeneralViewHolder) viewholder).iv_pic);
            ((GeneralViewHolder) viewholder).iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time is looked up again at tap time, so the
                    // extra holds whatever string sits at that index when the tap happens.
                    Intent intent = new Intent(context,ImageViewerActivity.class);
                    intent.putExtra("link",list.get(position));
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }



    /**
     * Finds iv_pic once per inflated row so that rebinding a recycled row skips the lookup.
     */
    private class GeneralViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_pic;
        public GeneralViewHolder(View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(R.id.iv_pic);
        }
    }


}
