/*
 * Holds a type code and two strings. It has no setters or constructor, so its fields can only be
 * filled reflectively, for example by a JSON parser.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class DecayedToothState {

    private int type;
    private String order;
    private String state;

    public int getType() {
        return type;
    }

    public String getOrder() {
        return order;
    }

    public String getState() {
        return state;
    }
}
