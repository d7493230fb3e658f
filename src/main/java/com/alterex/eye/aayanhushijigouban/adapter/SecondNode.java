/*
 * Second-level node for the library's expandable node tree: it holds a title, a number string and
 * its child nodes, and starts out collapsed.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class SecondNode extends BaseExpandNode {
    private List<BaseNode> childNode;
    //根据自身需求设置属性和方法

    private String title;
    private String number="";

    public SecondNode(List<BaseNode> childNode, String title, String number) {
        this.childNode = childNode;
        this.title = title;
        this.number = number;
        setExpanded(false);
    }

    /**
     * Returns an empty string instead of null, so callers can display the value directly.
     */
    public String getNumber() {
        if(number == null){
            return "";
        }
        return number;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }
}
