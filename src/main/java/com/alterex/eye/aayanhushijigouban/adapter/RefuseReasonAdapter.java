/*
 * Binds each LocalPackagesBean to a row that shows its file's name and a checked or unchecked
 * icon. The adapter never changes a bean's check state itself. A tap only reports the row's
 * position through updateCallback, so the caller must flip the bean and refresh the list for the
 * icon to change.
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
import com.alterex.eye.aayanhushijigouban.bean.LocalPackagesBean;

import java.util.List;

/**
 * 本地数据包列表：每行一个数据库文件名和勾选状态，点一行交给页面切换勾选
 */
public class RefuseReasonAdapter extends RecyclerView.Adapter<RefuseReasonAdapter.ViewHolder> {

    private Context mContext;
    private List<LocalPackagesBean> mList;
    /**
     * Null until setUpdateCallback is called; taps before then are ignored.
     */
    private updateCallback mUpdateCallback;

    public interface updateCallback {
        void updatePosition(int position);
    }

    public RefuseReasonAdapter(Context context, List<LocalPackagesBean> list) {
        mContext = context;
        mList = list;
    }

    public void setUpdateCallback(updateCallback callback) {
        mUpdateCallback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_text_check, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        LocalPackagesBean bean = mList.get(position);
        holder.tv_text.setText(bean.getFile().getName());
        // The icon is read from the bean on every bind, so a redraw always reflects the list's
        // current state.
        holder.iv_check.setImageResource(bean.getCheck() ? R.mipmap.cb_checked : R.mipmap.cb_checked_un);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUpdateCallback != null) {
                    // The layout position is read at tap time, so the reported index matches the
                    // row as it is currently shown.
                    mUpdateCallback.updatePosition(holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_text;
        ImageView iv_check;

        ViewHolder(View itemView) {
            super(itemView);
            tv_text = itemView.findViewById(R.id.tv_text);
            iv_check = itemView.findViewById(R.id.iv_check);
        }
    }
}
