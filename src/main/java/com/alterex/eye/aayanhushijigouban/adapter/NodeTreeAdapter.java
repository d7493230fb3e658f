/*
 * Shows a three-level tree through BaseNodeAdapter, mapping each node class to a view type that
 * selects the provider registered for it.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * 年级-班级-学生三级树：年级用 FirstProvider，班级用 SecondProvider，学生用 ThirdProvider
 */
public class NodeTreeAdapter extends BaseNodeAdapter {

    /**
     * The first two levels are added as full-span providers so each takes a whole row in a grid
     * layout, and the third level uses an ordinary provider.
     */
    public NodeTreeAdapter() {
        super(null);
        addFullSpanNodeProvider(new FirstProvider());
        addFullSpanNodeProvider(new SecondProvider());
        addNodeProvider(new ThirdProvider());
    }

    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof FirstNode) {
            return 1;
        } else if (node instanceof SecondNode) {
            return 2;
        } else if (node instanceof ThirdNode) {
            return 3;
        }
        // Any other node class gets -1, which matches none of the providers registered in the
        // constructor.
        return -1;
    }
}
