/*
 * Mutable holder for one chosen entry, with a boxed id, a name and an int named sourse that
 * defaults to 0.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class ScreenChoosedBean {

    /**
     * Integer rather than int, so an unset id stays null, and assigning it to an int throws
     * NullPointerException.
     */
    private Integer id;
    private String name;
    private int sourse;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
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
