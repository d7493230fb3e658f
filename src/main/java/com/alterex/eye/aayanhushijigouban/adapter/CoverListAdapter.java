/*
 * Shows a list of cover images. Each row loads the item's background URL through Glide into an
 * image view, and shows a check mark only for items whose status is "2". The constructor builds
 * one rounded-corner transform and one set of request options with a white placeholder, and every
 * row reuses them. getView recycles rows through a ViewHolder stored in the row's tag.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.liveshow.CoversModel;
import com.alterex.eye.aayanhushijigouban.utils.CornerTransform;
import com.alterex.eye.aayanhushijigouban.view.loadingdrawable.DensityUtil;

import java.util.ArrayList;

public class CoverListAdapter extends ArrayAdapter<CoversModel.DataBean.ListBean> {

    private Activity mActivity;
    private int resourceId = R.layout.covers_list_item;
    private RequestOptions options;
    private CornerTransform transform;

    public CoverListAdapter(Activity activity, ArrayList<CoversModel.DataBean.ListBean> list) {
        super(activity, R.layout.covers_list_item, list);
        this.mActivity = activity;
        // DensityUtil turns 5 dp into pixels for the current screen, so the corner radius scales
        // with density. setNeedCorner(true, true, true, true) rounds all four corners.
        transform = new CornerTransform(mActivity,DensityUtil.dip2px(mActivity, 5));
        transform.setNeedCorner(true,true,true,true);
        options = new RequestOptions()
                .placeholder(R.color.white)
                .transform(transform);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries the ViewHolder that the else branch stored in its tag, so
        // each inflated row does its view lookups only once.
        if (convertView != null) {
            holder = (CoverListAdapter.ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, null);
            holder = new CoverListAdapter.ViewHolder();
            holder.iv_cover = convertView.findViewById(R.id.iv_cover);
            holder.cb_check = convertView.findViewById(R.id.cb_check);
            convertView.setTag(holder);
        }
        CoversModel.DataBean.ListBean item = getItem(position);
        // Putting the constant first keeps a null status on the hidden branch. Both branches set
        // visibility because a recycled row may still show the previous item's state.
        if ("2".equals(item.getStatus())) {
            holder.cb_check.setVisibility(View.VISIBLE);
        } else {
            holder.cb_check.setVisibility(View.GONE);
        }
        Glide.with(mActivity).asBitmap().load(item.getBg())
                .apply(options)
                .into(holder.iv_cover);

        return convertView;
    }

    private class ViewHolder {

        ImageView iv_cover;
        ImageView cb_check;

    }
}
