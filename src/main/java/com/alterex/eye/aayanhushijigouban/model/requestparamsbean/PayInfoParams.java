/*
 * Describes a payment through out_trade_no, price, resume, title, type and channel. All are
 * Strings set only through setters, so the caller must format price as text, and out_trade_no is
 * sent under that exact snake_case key.
 */
package com.alterex.eye.aayanhushijigouban.model.requestparamsbean;

/**
 * 请求参数（转成 JSON 提交）
 */
public class PayInfoParams {

    private String out_trade_no;
    private String price;
    private String resume;
    private String title;
    private String type;
    private String channel;

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
