/*
 * Holds a tip reply: money is a string, while moneys and reward are ints that read 0 when their
 * keys are missing.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（DIALOG_TIP 接口）
 */
public class DialogTipModal {

    private String money;
    private int moneys;
    private int reward;
    private String show;

    public String getMoney() {
        return money;
    }

    public int getMoneys() {
        return moneys;
    }

    public int getReward() {
        return reward;
    }

    public String getShow() {
        return show;
    }
}
