/*
 * Draws and handles SecondNode rows, view type 2 with layout item_node_second, in the node-tree
 * adapter. convert binds the title, shows how many child nodes the node has, then turns the arrow
 * icon to match the expanded state. onClick collapses an open node, or expands a closed one and
 * collapses the others.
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

public class SecondProvider extends BaseNodeProvider {

    @Override
    public void convert(BaseViewHolder helper, BaseNode item) {
        SecondNode entity = (SecondNode) item;
        //数据绑定
        helper.setText(R.id.title, entity.getTitle());
        // Shows the size of the child list, so that list must not be null.
        helper.setText(R.id.tv_number, entity.getChildNode().size() + "");
        setArrowSpin(helper, item, true);
    }

    /**
     * Rotates the arrow to 90 degrees when expanded and back to 0 when collapsed, either with a
     * 200 ms decelerating animation or at once when isAnimate is false.
     */
    private void setArrowSpin(BaseViewHolder helper, BaseNode data, boolean isAnimate) {
        SecondNode entity = (SecondNode) data;
        ImageView imageView = helper.getView(R.id.iv_head);
        if (entity.isExpanded()) {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(90f)
                        .start();
            } else {
                imageView.setRotation(90f);
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(0f)
                        .start();
            } else {
                imageView.setRotation(0f);
            }
        }
    }

    // 点击时展开此项并收起其他项，已展开则收起
    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        SecondNode entity = (SecondNode) data;
        if (entity.isExpanded()) {
            getAdapter().collapse(position);
        } else {
            getAdapter().expandAndCollapseOther(position);
        }
    }

    @Override
    public int getItemViewType() {
        // Must differ from the view types of the other providers registered on the same node
        // adapter, since the adapter picks the provider by this value.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_node_second;
    }
}
