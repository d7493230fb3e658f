/*
 * Pairs a name with an address as two freely settable strings; neither setter checks format or
 * null.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 视力表的蓝牙名称和地址（二维码内容、重连时的 JSON）
 */
public class BtInfo {

    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
