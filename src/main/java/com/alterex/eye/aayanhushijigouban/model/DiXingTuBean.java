/*
 * A mutable record of one image entry holding URL, type, level and name strings; it is filled
 * through setters and sent inside DiXingTuListBean. Only the URL and level have getters, but
 * field-based serialization, as Gson does, still writes all four.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class DiXingTuBean {

    private String tuPianUrl;
    private String yanJingLeiXing;
    private String dengJi;
    private String tuPianMingCheng;

    public String getTuPianUrl() {
        return tuPianUrl;
    }

    public void setTuPianUrl(String tuPianUrl) {
        this.tuPianUrl = tuPianUrl;
    }

    public void setYanJingLeiXing(String yanJingLeiXing) {
        this.yanJingLeiXing = yanJingLeiXing;
    }

    public String getDengJi() {
        return dengJi;
    }

    public void setDengJi(String dengJi) {
        this.dengJi = dengJi;
    }

    public void setTuPianMingCheng(String tuPianMingCheng) {
        this.tuPianMingCheng = tuPianMingCheng;
    }
}
