/*
 * Holds one student's identifying details as a leaf in a multi-level tree list; the third-level
 * provider reads them to label the row and to pass to the next screen.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * 树adapter三级node实体类
 */
public class ThirdNode extends BaseNode{

    /**
     * The fields start as empty strings, but the constructor may overwrite them with null.
     */
    private String STUDENT_ID = "";
    private String STUDENT_NAME = "";
    private String SCHOOL_NAME = "";
    private String GRADE = "";
    private String CLASS_NAME = "";


    public ThirdNode( String STUDENT_NAME, String STUDENT_ID,
                      String SCHOOL_NAME,String GRADE,String CLASS_NAME) {
        this.STUDENT_NAME = STUDENT_NAME;
        this.STUDENT_ID = STUDENT_ID;
        this.SCHOOL_NAME = SCHOOL_NAME;
        this.GRADE = GRADE;
        this.CLASS_NAME = CLASS_NAME;
    }

    public String getSTUDENT_NAME() {
        // Each getter returns an empty string for a null field, so callers can set text or intent
        // extras without null checks.
        return STUDENT_NAME == null ? "" : STUDENT_NAME;
    }

    public String getSTUDENT_ID() {
        return STUDENT_ID == null ? "" : STUDENT_ID;
    }

    public String getSCHOOL_NAME() {
        return SCHOOL_NAME == null ? "" : SCHOOL_NAME;
    }

    public String getGRADE() {
        return GRADE == null ? "" : GRADE;
    }

    public String getCLASS_NAME() {
        return CLASS_NAME == null ? "" : CLASS_NAME;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        // Returning null marks this node as a leaf that has no children to expand.
        return null;
    }
}
