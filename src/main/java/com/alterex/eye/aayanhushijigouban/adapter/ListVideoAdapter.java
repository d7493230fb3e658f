/*
 * Shows a scrolling list of video players, one per item, each set up with the item's link and a
 * thumbnail loaded through GlideUtils. setList replaces the whole backing list and rebinds every
 * row. Each bind installs a finish callback on the row's player. When a finished URL matches the
 * link of the current last item, the registered ComplateListener is told, so setListener is
 * expected to be called before any video can finish.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.VideoListModel;
import com.alterex.eye.aayanhushijigouban.utils.GlideUtils;
import com.alterex.eye.aayanhushijigouban.view.MyVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class ListVideoAdapter extends RecyclerView.Adapter{
    private Context mContext;

    /**
     * The adapter owns this list; setList copies elements into it, so later changes to the
     * caller's list are not seen until setList is called again.
     */
    private List<VideoListModel.RtnDataBean> mUrlList=new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private ComplateListener listener;
    public ListVideoAdapter(Context context){
        this.mContext=context;
        mLayoutInflater=LayoutInflater.from(context);
    }

    /**
     * Clears, then adds everything, and redraws all rows; a null argument throws at addAll.
     */
    public void setList(List<VideoListModel.RtnDataBean> list){
        mUrlList.clear();
        mUrlList.addAll(list);
        notifyDataSetChanged();
    }

    public void setListener(ComplateListener listener){
        this.listener=listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_list_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1= (ViewHolder) holder;

        holder1.videoPlayer.setUp(mUrlList.get(position).getLink(),"", 1
        );
        GlideUtils.getInstance().glideLoad(mContext,mUrlList.get(position).getImg(),holder1.videoPlayer.thumbImageView);
        // Only the first row starts playing on its own, and it does so again each time row 0 is
        // rebound, for example after setList.
        if (position==0){
            holder1.videoPlayer.startVideo();
        }
        // A fresh callback is set on every bind, so a recycled player reports only to the callback
        // of its latest row.
        holder1.videoPlayer.setmVideoOverListener(new MyVideoPlayer.VideoOverListener() {
            @Override
            public void complate(String url) {
             // The last link is read when the video finishes, not when the row is bound: with
             // items A, B, C, only a finish reporting C's link fires the listener.
             if (url.equals(mUrlList.get(mUrlList.size()-1).getLink())){
                 listener.complate();
             }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mUrlList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public MyVideoPlayer videoPlayer;
        public ViewHolder(View view){
            super(view);
            videoPlayer=view.findViewById(R.id.mp_video);
        }
    }
    /**
     * Callback for the end of the final video in the list.
     */
    public interface ComplateListener{
        void complate();
    }
}
