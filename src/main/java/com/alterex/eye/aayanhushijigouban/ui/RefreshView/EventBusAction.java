/*
 * Event object posted on the bus and matched by action; extraStr can be read only through its
 * getter.
 */
package com.alterex.eye.aayanhushijigouban.ui.RefreshView;

/**
 * EventBus 消息：action 为动作编号，extraStr 为附带的字符串（可为 null）
 */
public class EventBusAction {

    public int action;
    private String extraStr;

    public EventBusAction(int action) {
        this.action = action;
    }

    public EventBusAction(int action, String extraStr) {
        this.action = action;
        this.extraStr = extraStr;
    }

    public String getExtraStr() {
        return extraStr;
    }
}
