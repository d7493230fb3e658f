/*
 * Shows a grid of terrain images for one eye, each with its level text. The page hands its list in
 * through setRefreshList, and the grid is empty until then.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.DiXingTuBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 多光谱地形图（左眼或右眼）的图片网格：每格一张图，图下显示级别
 */
public class DuoGuangPuDiXingTuAdapter extends RecyclerView.Adapter<DuoGuangPuDiXingTuAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Starts empty, so getItemCount is 0 until the first setRefreshList.
     */
    private List<DiXingTuBean> mList = new ArrayList<>();

    public DuoGuangPuDiXingTuAdapter(Context context) {
        mContext = context;
    }

    /**
     * 页面每次都传入它自己持有的同一个列表，这里直接引用它再刷新
     */
    public void setRefreshList(List<DiXingTuBean> list) {
        // No copy is made, so whatever the page has put in that list is exactly what the grid
        // shows after this refresh.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_di_xing_tu, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DiXingTuBean bean = mList.get(position);
        // The text is set directly. Glide loads the picture into the cell and cancels any request
        // the cell still had from its previous position.
        Glide.with(mContext).load(bean.getTuPianUrl()).into(holder.iv_di_xing_tu);
        holder.tv_deng_ji.setText(bean.getDengJi());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_di_xing_tu;
        TextView tv_deng_ji;

        ViewHolder(View itemView) {
            super(itemView);
            iv_di_xing_tu = itemView.findViewById(R.id.iv_di_xing_tu);
            tv_deng_ji = itemView.findViewById(R.id.tv_deng_ji);
        }
    }
}
