package com.alterex.eye.aayanhushijigouban.model;

public class ScreenChoosedBean {
    private int id;
    private String name;
    private int sourse;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSourse() {
        return sourse;
    }

    public void setSourse(int sourse) {
        this.sourse = sourse;
    }
}
