/*
 * Leaf node for the second level under DoubleFirstNode, holding count and class strings plus
 * school, grade and record ids. Every getter turns a null field into "", so views can show values
 * without null checks. getChildNode returns null, so the node has no children to expand.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class DoubleSecondNode extends BaseExpandNode {

    /**
     * Fields start as "", but the constructor and setters may still store null; the getters cover
     * that case.
     */
    private String count_zs = "";//总数
    private String count_zs_mis = "";
    private String clazz = "";
    private String mschool_id = "";//学校id
    private String grade = "";//年级id
    private String record_id = "";//记录id

    public DoubleSecondNode(String count_zs, String count_zs_mis, String clazz, String mschool_id, String grade, String record_id) {
        this.count_zs = count_zs;
        this.count_zs_mis = count_zs_mis;
        this.clazz = clazz;
        this.mschool_id = mschool_id;
        this.grade = grade;
        this.record_id = record_id;
    }

    public String getRecord_id() {
        return record_id == null ? "" : record_id;
    }

    public String getGrade() {
        return grade == null ? "" : grade;
    }

    public String getMschool_id() {
        return mschool_id == null ? "" : mschool_id;
    }

    public String getCount_zs() {
        return count_zs == null ? "" : count_zs;
    }

    /**
     * Only the count, count_zs_mis and clazz values can change after construction; the three ids
     * are fixed by the constructor.
     */
    public void setCount_zs(String count_zs) {
        this.count_zs = count_zs;
    }

    public String getCount_zs_mis() {
        return count_zs_mis == null ? "" : count_zs_mis;
    }

    public void setCount_zs_mis(String count_zs_mis) {
        this.count_zs_mis = count_zs_mis;
    }

    public String getClazz() {
        return clazz == null ? "" : clazz;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }

    /**
     * Returns null rather than an empty list to mark this node as having no children.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
