/*
 * Holds a title and a content string, which a parser must fill because the class has no setters.
 */
package com.alterex.eye.aayanhushijigouban.bean;

public class TitleContentBean {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
