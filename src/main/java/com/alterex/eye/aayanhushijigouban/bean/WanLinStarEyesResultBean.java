/*
 * Stores twenty-one measurements from one result as strings, each with a getter and setter that
 * only read or write its own field. Nothing is parsed, so numbers arrive and leave as text, and
 * fields never set stay null.
 */
package com.alterex.eye.aayanhushijigouban.bean;

public class WanLinStarEyesResultBean {
    /**
     * Fields are in alphabetical order by name, so the three Deg and Dio pairs (ast, hor, ver) are
     * spread out, with ast near the start and ver near the end.
     */
    private String acd;
    private String ad;
    private String al;
    /**
     * astDeg and astDio form a pair, as do horDeg/horDio and verDeg/verDio; the class does not tie
     * the halves together, so one can be set while its partner stays null.
     */
    private String astDeg;
    private String astDio;
    private String cct;
    private String horDeg;
    private String horDio;
    /**
     * ibX/ibY, kappaX/kappaY and pdX/pdY each hold two coordinates as separate strings; pd also
     * exists on its own and is not computed from pdX and pdY.
     */
    private String ibX;
    private String ibY;
    private String kappaX;
    private String kappaY;
    private String lt;
    private String pd;
    private String pdX;
    private String pdY;
    private String rt;
    private String verDeg;
    private String verDio;
    private String vt;
    private String wtw;

    /**
     * Getters return the stored string as is; for example, Double.parseDouble(getAcd()) throws
     * NullPointerException when acd was never set and NumberFormatException on non-numeric text,
     * so callers need to check the value before converting it.
     */
    public String getAcd() {
        return acd;
    }

    public void setAcd(String acd) {
        this.acd = acd;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public String getAl() {
        return al;
    }

    public void setAl(String al) {
        this.al = al;
    }

    public String getAstDeg() {
        return astDeg;
    }

    public void setAstDeg(String astDeg) {
        this.astDeg = astDeg;
    }

    public String getAstDio() {
        return astDio;
    }

    public void setAstDio(String astDio) {
        this.astDio = astDio;
    }

    public String getCct() {
        return cct;
    }

    public void setCct(String cct) {
        this.cct = cct;
    }

    public String getHorDeg() {
        return horDeg;
    }

    public void setHorDeg(String horDeg) {
        this.horDeg = horDeg;
    }

    public String getHorDio() {
        return horDio;
    }

    public void setHorDio(String horDio) {
        this.horDio = horDio;
    }

    public String getIbX() {
        return ibX;
    }

    public void setIbX(String ibX) {
        this.ibX = ibX;
    }

    public String getIbY() {
        return ibY;
    }

    public void setIbY(String ibY) {
        this.ibY = ibY;
    }

    public String getKappaX() {
        return kappaX;
    }

    public void setKappaX(String kappaX) {
        this.kappaX = kappaX;
    }

    public String getKappaY() {
        return kappaY;
    }

    public void setKappaY(String kappaY) {
        this.kappaY = kappaY;
    }

    public String getLt() {
        return lt;
    }

    public void setLt(String lt) {
        this.lt = lt;
    }

    public String getPd() {
        return pd;
    }

    public void setPd(String pd) {
        this.pd = pd;
    }

    public String getPdX() {
        return pdX;
    }

    public void setPdX(String pdX) {
        this.pdX = pdX;
    }

    public String getPdY() {
        return pdY;
    }

    public void setPdY(String pdY) {
        this.pdY = pdY;
    }

    public String getRt() {
        return rt;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    public String getVerDeg() {
        return verDeg;
    }

    public void setVerDeg(String verDeg) {
        this.verDeg = verDeg;
    }

    public String getVerDio() {
        return verDio;
    }

    public void setVerDio(String verDio) {
        this.verDio = verDio;
    }

    public String getVt() {
        return vt;
    }

    public void setVt(String vt) {
        this.vt = vt;
    }

    public String getWtw() {
        return wtw;
    }

    public void setWtw(String wtw) {
        this.wtw = wtw;
    }
}
