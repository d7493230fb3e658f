/*
 * An option fixed at construction. There are no setters, and only the display name can be read
 * back.
 */
package com.alterex.eye.aayanhushijigouban.bean;

/**
 * 选择项：id 为提交的值，name 为显示的文字
 */
public class NameIdBean {

    private String id;
    private String name;

    /**
     * Both values are stored as given. Passing null leaves that value null.
     */
    public NameIdBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
