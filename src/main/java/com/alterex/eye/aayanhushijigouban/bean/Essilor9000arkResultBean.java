/*
 * Holds one device result as twenty string fields, each with a plain getter and setter. The fields
 * form ten pairs whose names differ only by a leading R or L, such as RAL and LAL, RK1 and LK1, or
 * R_V and L_V. Nothing is parsed or checked. Every value stays null until it is set, and values
 * are returned exactly as they were stored.
 */
package com.alterex.eye.aayanhushijigouban.bean;

public class Essilor9000arkResultBean {
    /**
     * RAL's accessors sit in this first group, while its partner LAL's accessors sit in the last
     * group.
     */
    private String RAL;
    private String RDS1;
    private String RDC1;

    private String LDS1;
    private String LDC1;
    private String RAxis1;
    private String LAxis1;

    public String getRAL() {
        return RAL;
    }

    public void setRAL(String RAL) {
        this.RAL = RAL;
    }

    public String getRDS1() {
        return RDS1;
    }

    public void setRDS1(String RDS1) {
        this.RDS1 = RDS1;
    }

    public String getRDC1() {
        return RDC1;
    }

    public void setRDC1(String RDC1) {
        this.RDC1 = RDC1;
    }

    public String getLDS1() {
        return LDS1;
    }

    public void setLDS1(String LDS1) {
        this.LDS1 = LDS1;
    }

    public String getLDC1() {
        return LDC1;
    }

    public void setLDC1(String LDC1) {
        this.LDC1 = LDC1;
    }

    public String getRAxis1() {
        return RAxis1;
    }

    public void setRAxis1(String RAxis1) {
        this.RAxis1 = RAxis1;
    }

    public String getLAxis1() {
        return LAxis1;
    }

    public void setLAxis1(String LAxis1) {
        this.LAxis1 = LAxis1;
    }

    /**
     * These four fields use an underscore after the R or L, unlike the other pairs. Their setters
     * take parameters with a lowercase first letter, such as r_V.
     */
    private String R_V;
    private String L_V;
    private String R_L;
    private String L_L;

    public String getR_V() {
        return R_V;
    }

    public void setR_V(String r_V) {
        this.R_V = r_V;
    }

    public String getL_V() {
        return L_V;
    }

    public void setL_V(String l_V) {
        this.L_V = l_V;
    }

    public String getR_L() {
        return R_L;
    }

    public void setR_L(String r_L) {
        this.R_L = r_L;
    }

    public String getL_L() {
        return L_L;
    }

    public void setL_L(String l_L) {
        this.L_L = l_L;
    }

    /**
     * This group holds RAD, RWTW, RK1 and RK2 and their L partners. Its accessors are interleaved
     * rather than listed side by side.
     */
    private String RAD;
    private String RWTW;
    private String LAD;
    private String LWTW;
    private String RK1;
    private String RK2;
    private String LK1;
    private String LK2;

    public String getRAD() {
        return RAD;
    }

    public void setRAD(String RAD) {
        this.RAD = RAD;
    }

    /**
     * Returns the LAL field declared at the end of the class; in Java the order of field
     * declarations does not affect these accessors.
     */
    public String getLAL() {
        return LAL;
    }

    public void setLAL(String LAL) {
        this.LAL = LAL;
    }

    public String getLAD() {
        return LAD;
    }

    public void setLAD(String LAD) {
        this.LAD = LAD;
    }

    public String getRWTW() {
        return RWTW;
    }

    public void setRWTW(String RWTW) {
        this.RWTW = RWTW;
    }

    public String getRK1() {
        return RK1;
    }

    public void setRK1(String RK1) {
        this.RK1 = RK1;
    }

    public String getRK2() {
        return RK2;
    }

    public void setRK2(String RK2) {
        this.RK2 = RK2;
    }

    public String getLWTW() {
        return LWTW;
    }

    public void setLWTW(String LWTW) {
        this.LWTW = LWTW;
    }

    public String getLK1() {
        return LK1;
    }

    public void setLK1(String LK1) {
        this.LK1 = LK1;
    }

    public String getLK2() {
        return LK2;
    }

    public void setLK2(String LK2) {
        this.LK2 = LK2;
    }

    /**
     * Declared last but used by getLAL and setLAL further up, as the partner of RAL.
     */
    private String LAL;
}
