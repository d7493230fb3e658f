/*
 * Top-level expandable node holding a title, a number and a yiChangBiZongNianJi text over a list
 * of child nodes, for a node-based adapter. Its number and yiChangBiZongNianJi getters turn null
 * into "".
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class DoubleFirstNode extends BaseExpandNode {

    private List<BaseNode> childNode;
    private String title;
    private String number = "";
    private String yiChangBiZongNianJi = "";


    /**
     * Keeps the given child list as is; the node starts collapsed so only the top level shows at
     * first.
     */
    public DoubleFirstNode(List<BaseNode> childNode, String title, String number, String yiChangBiZongNianJi) {
        this.childNode = childNode;
        this.title = title;
        this.number = number;
        this.yiChangBiZongNianJi = yiChangBiZongNianJi;
        //展开二级分类 false
        setExpanded(false);
    }

    public String getYiChangBiZongNianJi() {
        return yiChangBiZongNianJi == null ? "" : yiChangBiZongNianJi;
    }

    /**
     * Unlike the other getters, this returns the title as given, so it can be null.
     */
    public String getTitle() {
        return title;
    }

    public String getNumber() {
        return number == null ? "" : number;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }
}
