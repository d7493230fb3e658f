/*
 * Renders FirstNode rows, view type 1, in a node-based adapter and handles their expand and
 * collapse. A full bind sets the title, the total number of grandchild items and the arrow angle
 * without animation. A tap asks the adapter to toggle the node with payload 110, and the partial
 * bind for that payload only animates the arrow to its new angle.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alterex.eye.aayanhushijigouban.R;

import java.util.Iterator;
import java.util.List;

public class FirstProvider extends BaseNodeProvider {


    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_node_first;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        FirstNode entity = (FirstNode) data;
        helper.setText(R.id.title, entity.getTitle());
        helper.setImageResource(R.id.iv, R.mipmap.arrow_r);
        // Counts the children of every child node, so two children holding 3 and 2 items show 5.
        // The node's own number field is not used here.
        int xiAllcount = 0;
        // 统计所有子节点下的子项总数
        for (int i = 0; i < entity.getChildNode().size(); i++) {
            for (int j = 0; j < entity.getChildNode().get(i).getChildNode().size(); j++) {
                xiAllcount++;
            }
        }
        helper.setText(R.id.tv_number, xiAllcount + "");
        setArrowSpin(helper, data, false);
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data, List<?> payloads) {
        Iterator it = payloads.iterator();
        while (it.hasNext()) {
            Object payload = it.next();
            // Only payload 110, the value onClick passes, triggers the arrow animation; other
            // payloads leave the row unchanged.
            if (payload instanceof Integer && (int) payload == 110) {
                setArrowSpin(helper, data, true);
            }
        }
    }

    private void setArrowSpin(BaseViewHolder helper, BaseNode data, boolean isAnimate) {
        FirstNode entity = (FirstNode) data;
        ImageView imageView = helper.getView(R.id.iv);
        // Expanded nodes point the arrow at 90 degrees and collapsed ones at 0. The animated path
        // turns it there over 200 ms, decelerating.
        if (entity.isExpanded()) {
            if (isAnimate) {
                ViewCompat.animate(imageView)
                        .setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(90f)
                        .start();
            } else {
                imageView.setRotation(90f);
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView)
                        .setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(0f)
                        .start();
            } else {
                imageView.setRotation(0f);
            }
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        // Passes 110 as the payload for this node's row, which the payload overload of convert
        // matches to animate only the arrow.
        getAdapter().expandOrCollapse(position, true, true, 110);
    }
}
