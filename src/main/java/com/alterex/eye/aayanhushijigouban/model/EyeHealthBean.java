/*
 * Holds one item record made entirely of String fields. name, sales_vol, price, cost_price, imgurl
 * and link can be read and written, while id, time and state can only be set here.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class EyeHealthBean {

    private String name;
    private String sales_vol;
    /**
     * price and cost_price are text, so comparing them without parsing goes wrong. As strings,
     * "19.9" sorts before "9.9" because '1' comes before '9'. Parsed with Double.parseDouble they
     * compare as 19.9 > 9.9, as expected.
     */
    private String price;
    private String cost_price;
    private String imgurl;
    private String link;
    private String id;
    private String time;
    private String state;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSales_vol() {
        return sales_vol;
    }

    public void setSales_vol(String sales_vol) {
        this.sales_vol = sales_vol;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCost_price() {
        return cost_price;
    }

    public void setCost_price(String cost_price) {
        this.cost_price = cost_price;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setState(String state) {
        this.state = state;
    }
}
