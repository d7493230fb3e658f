package com.alterex.eye.aayanhushijigouban.model;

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
