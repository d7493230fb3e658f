/*
 * Carries four vision values as strings, naked and with glasses for each eye. Fields have no
 * defaults, so unset values are null and getters return them unchanged.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 上传视力数据的参数
 */
public class VisionDataParams {
    private String vision_r;//右眼裸眼视力
    private String vision_l;//左眼裸眼视力
    private String vision_ldj;//左眼戴镜视力
    private String vision_rdj;//右眼戴镜视力

    /**
     * Returns null when never set, unlike beans whose getters map null to "", so callers building
     * a request must handle null here.
     */
    public String getVision_rdj() {
        return vision_rdj;
    }

    public void setVision_rdj(String vision_rdj) {
        this.vision_rdj = vision_rdj;
    }

    public String getVision_ldj() {
        return vision_ldj;
    }

    public void setVision_ldj(String vision_ldj) {
        this.vision_ldj = vision_ldj;
    }

    public String getVision_r() {
        return vision_r;
    }

    public void setVision_r(String vision_r) {
        this.vision_r = vision_r;
    }

    public String getVision_l() {
        return vision_l;
    }

    public void setVision_l(String vision_l) {
        this.vision_l = vision_l;
    }
}
