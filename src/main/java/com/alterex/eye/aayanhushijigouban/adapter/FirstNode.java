/*
 * Top-level node of an expandable tree list: it holds a title, a number and its child nodes,
 * starts collapsed, and getNumber returns an empty string in place of null.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class FirstNode extends BaseExpandNode {
    private String title;
    private List<BaseNode> childNode;
    private String number = "";

    public FirstNode(List<BaseNode> childNode, String title, String number) {
        this.childNode = childNode;
        this.title = title;
        this.number = number;
        // 闭合状态，默认闭合
        setExpanded(false);
    }

    public String getTitle() {
        return title;
    }

    public String getNumber() {
        // Guards against a null passed to the constructor, which replaces the default empty
        // string.
        if (number == null) {
            return "";
        }
        return number;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }

}
