/*
 * Both fields are set only in the constructor, so an event does not change after it is built;
 * receivers check name first, then cast value.
 */
package com.alterex.eye.aayanhushijigouban.model.event;

/**
 * 通用 EventBus 消息：name 区分消息种类，value 为附带的值（字符串、数字、列表等，可为 null）
 */
public class CommonEvent {

    private String name;
    private Object value;

    public CommonEvent(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
