/*
 * Holds one response made of an Integer error value, a String msg and a nested DataBean of many
 * String fields, each read and written through its own getter and setter pair. Values enter only
 * through setters and leave through getters. No method computes, validates, trims or converts
 * anything, and no field is final, so every instance is mutable and has no synchronization. Inside
 * DataBean, three getters (getTijian_yanwaiguan, getTijian_jiaozheng and getTijian_jiaomo) turn a
 * null field into the empty string, while every other getter returns null when its field was never
 * set, so callers must null-check those values.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * No constructor is declared, so the implicit no-argument constructor leaves all three fields
 * null. No equals, hashCode or toString is overridden, so two instances holding identical values
 * are still unequal under equals and hash by identity.
 */
public class ScreenItemServerBean {

    /**
     * A boxed Integer, so it starts as null rather than 0. A comparison such as getError() == 0
     * unboxes it and throws NullPointerException on an instance whose error was never set.
     */
    private Integer error;
    /**
     * Starts null and stays null until setMsg runs; unlike three DataBean getters, getMsg applies
     * no empty-string default.
     */
    private String msg;
    /**
     * Null until setData runs, so a chain such as getData().getSl() on a fresh instance throws
     * NullPointerException before getSl is ever reached.
     */
    private DataBean data;

    /**
     * Hands back the stored box itself, null included; no default code is substituted when nothing
     * was set.
     */
    public Integer getError() {
        return error;
    }

    /**
     * Accepts any Integer, including null and negative numbers; no range is checked, so any later
     * interpretation of the value rests entirely with the caller.
     */
    public void setError(Integer error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Stores the string as given, including null or the empty string, with no trimming.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the same DataBean reference that was stored, so setter calls made on the returned
     * object change what every later getData call sees.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Keeps the caller's reference rather than a copy, so one DataBean can be shared by several
     * ScreenItemServerBean objects and an edit through any of them shows up in all.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it needs no outer instance: new ScreenItemServerBean.DataBean()
     * works on its own. Every field is a String with no initializer, so each starts as null, and
     * any value a caller wants as a number must be parsed from the text outside this class.
     */
    public static class DataBean {

        /**
         * The unprefixed fields run from here down to waist. Several share a name with a
         * tijian_-prefixed field further down, such as shengao and tijian_shengao, xueya and
         * tijian_xueya, jiaomo and tijian_jiaomo. Each is still its own slot, so setting one
         * leaves its namesake untouched.
         */
        private String sl;
        private String qg;
        private String shengao;
        private String tizhong;
        private String jizhui;
        private String xueya;
        private String quchi;
        private String jibingshi;
        private String yuejing;
        private String yanjian;
        private String jiemo;
        private String yanqiu;
        private String jiaomo;
        private String tongkong;
        private String gongmo;
        private String chusheng;
        private String ruzhu;
        private String yichuan;
        private String yunqi;
        private String lumian;
        private String yanbuqingkuang;
        private String guangzhao;
        private String shunmu;
        private String hongqiu;
        private String shiwu;
        private String hongguang;
        private String yanwei;
        private String danyan;
        private String quguangshaicha;
        private String shilijiancha;
        private String yanguang;
        private String yanyaji;
        private String shengwuceliangyi;
        private String duoguangpu;
        private String yandixiangji;
        private String liexideng;
        private String yuanding;
        private String yw;
        private String yqyd;
        private String ltsj;
        private String srsm;
        private String waist;
        /**
         * The tijian_-prefixed fields start here and continue to the end of the list. Getters for
         * only three of them, tijian_yanwaiguan, tijian_jiaozheng and tijian_jiaomo, replace null
         * with the empty string.
         */
        private String tijian_zubu;
        private String tijian_qitabingshi;
        private String tijian_canji;
        /**
         * Independent of tijian_xinlv2 below; the two are stored and read separately, and neither
         * setter writes the other.
         */
        private String tijian_xinlv;
        private String tijian_xinzangzayin;
        private String tijian_xinlv2;
        private String tijian_feibuluoyin;
        private String tijian_jinqibushizhengzhuang;
        private String tijian_qitaneikejilu;
        private String tijian_xiongbuxshexian;
        private String tijian_jizhuiwanqujiancha;
        private String tijian_qitawaikejilu;
        private String tijian_jiemo;
        /**
         * A separate slot from both tijian_jiaomo and jiaomo. Its getter returns null when unset,
         * even though getTijian_jiaomo returns the empty string for the same case.
         */
        private String tijian_jiaomo2;
        private String tijian_jingti;
        private String tijian_tongkong;
        private String tijian_yanqiuyundong;
        private String tijian_yichangshijuexingwei;
        private String tijian_linchuangyinxiang;
        private String tijian_jiaomoqulvbanjing;
        private String tijian_yanzhouchangdu;
        private String tijian_chilie;
        private String tijian_qitakouqiangjilu;
        private String tijian_qitahuayan;
        private String tijian_xiongwei;
        /**
         * One of the three fields whose getter masks null as the empty string. The field itself
         * can still hold null, because only reading is affected.
         */
        private String tijian_yanwaiguan;
        private String tijian_jiaozheng;
        private String tijian_jiaomo;
        private String tijian_guling;
        private String tijian_fubu;
        /**
         * Distinct from tijian_waishengzhiqi further down; writing one through its setter never
         * changes the other.
         */
        private String tijian_waishengzhiqi_m;
        private String tijian_feijiehe;
        private String tijian_houbu;
        private String tijian_xuehongdanbai;
        private String tijian_huichongluan;
        private String tijian_heibaibchao;
        private String tijian_gubing;
        private String tijian_qitajiancha;
        private String tijian_bingansuan;
        private String tijian_jiehe;
        private String tijian_danhongsu;
        private String tijian_niaochanggui;
        private String tijian_waishengzhiqi;
        private String tijian_xiongbu;
        private String tijian_yanwei;
        private String tijian_xiujue;
        private String tijian_tingli;
        private String tijian_yaowei;
        private String tijian_tunwei;
        private String tijian_xindiantu;
        private String tijian_quguang;
        private String tijian_shayan;
        private String tijian_erbu;
        private String tijian_bibu;
        private String tijian_biaotaoti;
        private String tijian_quchi;
        private String tijian_yazhou;
        private String tijian_sejue;
        private String tijian_shili;
        private String tijian_jiemoyan;
        private String tijian_xin;
        private String tijian_fei;
        private String tijian_gan;
        private String tijian_pi;
        private String tijian_toubu;
        private String tijian_jingbu;
        private String tijian_jizhui;
        private String tijian_sizhi;
        private String tijian_pifu;
        private String tijian_linba;
        private String tijian_xuechanggui;
        private String tijian_bianjian;
        private String tijian_gangong;
        private String tijian_ppd;
        private String tijian_shengao;
        private String tijian_tizhong;
        private String tijian_feihuoliang;
        private String tijian_xueya;
        private String tijian_maibo;
        private String tijian_jibingshi;
        private String tijian_kesoushi;
        private String tijian_bushizhengzhuang;

        /**
         * Returns "" when the field is null, so a caller can append or compare the result without
         * a null check. As a result, setTijian_yanwaiguan(null) and setTijian_yanwaiguan("") read
         * back the same way, and a reader cannot tell an unset value from an explicitly empty one.
         */
        public String getTijian_yanwaiguan() {
            return null == tijian_yanwaiguan ? "" : tijian_yanwaiguan;
        }

        /**
         * Stores the value exactly as given, null included. The empty-string default is applied
         * only on reading, so anything that reads the field directly, not through the getter, can
         * still see null.
         */
        public void setTijian_yanwaiguan(String tijian_yanwaiguan) {
            this.tijian_yanwaiguan = tijian_yanwaiguan;
        }

        /**
         * Same null-to-empty rule as getTijian_yanwaiguan: a fresh DataBean gives "" here, so
         * getTijian_jiaozheng().isEmpty() is true both for an unset value and for one set to "".
         */
        public String getTijian_jiaozheng() {
            return   null == tijian_jiaozheng ? "" : tijian_jiaozheng;
        }

        public void setTijian_jiaozheng(String tijian_jiaozheng) {
            this.tijian_jiaozheng = tijian_jiaozheng;
        }

        /**
         * Returns "" for null, unlike getJiaomo and getTijian_jiaomo2, which return null when
         * unset. On a fresh DataBean, getTijian_jiaomo().length() is 0 while
         * getTijian_jiaomo2().length() throws NullPointerException.
         */
        public String getTijian_jiaomo() {
            return null == tijian_jiaomo ? "" : tijian_jiaomo;
        }

        public void setTijian_jiaomo(String tijian_jiaomo) {
            this.tijian_jiaomo = tijian_jiaomo;
        }

        /**
         * From here on, every getter returns its raw field, so an unset value comes back as null.
         * For example, getTijian_guling().trim() on a fresh DataBean throws NullPointerException,
         * whereas getTijian_jiaozheng().trim() returns "".
         */
        public String getTijian_guling() {
            return tijian_guling;
        }

        public void setTijian_guling(String tijian_guling) {
            this.tijian_guling = tijian_guling;
        }

        public String getTijian_fubu() {
            return tijian_fubu;
        }

        public void setTijian_fubu(String tijian_fubu) {
            this.tijian_fubu = tijian_fubu;
        }

        /**
         * Reads only the _m field. A value stored through setTijian_waishengzhiqi is not visible
         * here, and the reverse also holds.
         */
        public String getTijian_waishengzhiqi_m() {
            return tijian_waishengzhiqi_m;
        }

        public void setTijian_waishengzhiqi_m(String tijian_waishengzhiqi_m) {
            this.tijian_waishengzhiqi_m = tijian_waishengzhiqi_m;
        }

        public String getTijian_feijiehe() {
            return tijian_feijiehe;
        }

        public void setTijian_feijiehe(String tijian_feijiehe) {
            this.tijian_feijiehe = tijian_feijiehe;
        }

        public String getTijian_houbu() {
            return tijian_houbu;
        }

        public void setTijian_houbu(String tijian_houbu) {
            this.tijian_houbu = tijian_houbu;
        }

        public String getTijian_xuehongdanbai() {
            return tijian_xuehongdanbai;
        }

        public void setTijian_xuehongdanbai(String tijian_xuehongdanbai) {
            this.tijian_xuehongdanbai = tijian_xuehongdanbai;
        }

        public String getTijian_huichongluan() {
            return tijian_huichongluan;
        }

        public void setTijian_huichongluan(String tijian_huichongluan) {
            this.tijian_huichongluan = tijian_huichongluan;
        }

        public String getTijian_heibaibchao() {
            return tijian_heibaibchao;
        }

        public void setTijian_heibaibchao(String tijian_heibaibchao) {
            this.tijian_heibaibchao = tijian_heibaibchao;
        }

        public String getTijian_gubing() {
            return tijian_gubing;
        }

        public void setTijian_gubing(String tijian_gubing) {
            this.tijian_gubing = tijian_gubing;
        }

        public String getTijian_qitajiancha() {
            return tijian_qitajiancha;
        }

        public void setTijian_qitajiancha(String tijian_qitajiancha) {
            this.tijian_qitajiancha = tijian_qitajiancha;
        }

        public String getTijian_bingansuan() {
            return tijian_bingansuan;
        }

        public void setTijian_bingansuan(String tijian_bingansuan) {
            this.tijian_bingansuan = tijian_bingansuan;
        }

        public String getTijian_jiehe() {
            return tijian_jiehe;
        }

        public void setTijian_jiehe(String tijian_jiehe) {
            this.tijian_jiehe = tijian_jiehe;
        }

        public String getTijian_danhongsu() {
            return tijian_danhongsu;
        }

        public void setTijian_danhongsu(String tijian_danhongsu) {
            this.tijian_danhongsu = tijian_danhongsu;
        }

        public String getTijian_niaochanggui() {
            return tijian_niaochanggui;
        }

        public void setTijian_niaochanggui(String tijian_niaochanggui) {
            this.tijian_niaochanggui = tijian_niaochanggui;
        }

        /**
         * Returns its own field only, never the _m variant. On a fresh DataBean both return null,
         * so a fallback between them must be written by the caller.
         */
        public String getTijian_waishengzhiqi() {
            return tijian_waishengzhiqi;
        }

        public void setTijian_waishengzhiqi(String tijian_waishengzhiqi) {
            this.tijian_waishengzhiqi = tijian_waishengzhiqi;
        }

        public String getTijian_xiongbu() {
            return tijian_xiongbu;
        }

        public void setTijian_xiongbu(String tijian_xiongbu) {
            this.tijian_xiongbu = tijian_xiongbu;
        }

        /**
         * Independent of getYanwei, which reads the unprefixed yanwei field. Filling one leaves
         * the other null.
         */
        public String getTijian_yanwei() {
            return tijian_yanwei;
        }

        public void setTijian_yanwei(String tijian_yanwei) {
            this.tijian_yanwei = tijian_yanwei;
        }

        public String getTijian_xiujue() {
            return tijian_xiujue;
        }

        public void setTijian_xiujue(String tijian_xiujue) {
            this.tijian_xiujue = tijian_xiujue;
        }

        public String getTijian_tingli() {
            return tijian_tingli;
        }

        public void setTijian_tingli(String tijian_tingli) {
            this.tijian_tingli = tijian_tingli;
        }

        public String getTijian_yaowei() {
            return tijian_yaowei;
        }

        public void setTijian_yaowei(String tijian_yaowei) {
            this.tijian_yaowei = tijian_yaowei;
        }

        public String getTijian_tunwei() {
            return tijian_tunwei;
        }

        public void setTijian_tunwei(String tijian_tunwei) {
            this.tijian_tunwei = tijian_tunwei;
        }

        public String getTijian_xindiantu() {
            return tijian_xindiantu;
        }

        public void setTijian_xindiantu(String tijian_xindiantu) {
            this.tijian_xindiantu = tijian_xindiantu;
        }

        public String getTijian_quguang() {
            return tijian_quguang;
        }

        public void setTijian_quguang(String tijian_quguang) {
            this.tijian_quguang = tijian_quguang;
        }

        public String getTijian_shayan() {
            return tijian_shayan;
        }

        public void setTijian_shayan(String tijian_shayan) {
            this.tijian_shayan = tijian_shayan;
        }

        public String getTijian_erbu() {
            return tijian_erbu;
        }

        public void setTijian_erbu(String tijian_erbu) {
            this.tijian_erbu = tijian_erbu;
        }

        public String getTijian_bibu() {
            return tijian_bibu;
        }

        public void setTijian_bibu(String tijian_bibu) {
            this.tijian_bibu = tijian_bibu;
        }

        public String getTijian_biaotaoti() {
            return tijian_biaotaoti;
        }

        public void setTijian_biaotaoti(String tijian_biaotaoti) {
            this.tijian_biaotaoti = tijian_biaotaoti;
        }

        /**
         * Reads tijian_quchi only. getQuchi reads a different field, so the two can hold different
         * text at the same time.
         */
        public String getTijian_quchi() {
            return tijian_quchi;
        }

        public void setTijian_quchi(String tijian_quchi) {
            this.tijian_quchi = tijian_quchi;
        }

        public String getTijian_yazhou() {
            return tijian_yazhou;
        }

        public void setTijian_yazhou(String tijian_yazhou) {
            this.tijian_yazhou = tijian_yazhou;
        }

        public String getTijian_sejue() {
            return tijian_sejue;
        }

        public void setTijian_sejue(String tijian_sejue) {
            this.tijian_sejue = tijian_sejue;
        }

        public String getTijian_shili() {
            return tijian_shili;
        }

        public void setTijian_shili(String tijian_shili) {
            this.tijian_shili = tijian_shili;
        }

        public String getTijian_jiemoyan() {
            return tijian_jiemoyan;
        }

        public void setTijian_jiemoyan(String tijian_jiemoyan) {
            this.tijian_jiemoyan = tijian_jiemoyan;
        }

        public String getTijian_xin() {
            return tijian_xin;
        }

        public void setTijian_xin(String tijian_xin) {
            this.tijian_xin = tijian_xin;
        }

        public String getTijian_fei() {
            return tijian_fei;
        }

        public void setTijian_fei(String tijian_fei) {
            this.tijian_fei = tijian_fei;
        }

        public String getTijian_gan() {
            return tijian_gan;
        }

        public void setTijian_gan(String tijian_gan) {
            this.tijian_gan = tijian_gan;
        }

        public String getTijian_pi() {
            return tijian_pi;
        }

        public void setTijian_pi(String tijian_pi) {
            this.tijian_pi = tijian_pi;
        }

        public String getTijian_toubu() {
            return tijian_toubu;
        }

        public void setTijian_toubu(String tijian_toubu) {
            this.tijian_toubu = tijian_toubu;
        }

        public String getTijian_jingbu() {
            return tijian_jingbu;
        }

        public void setTijian_jingbu(String tijian_jingbu) {
            this.tijian_jingbu = tijian_jingbu;
        }

        public String getTijian_jizhui() {
            return tijian_jizhui;
        }

        public void setTijian_jizhui(String tijian_jizhui) {
            this.tijian_jizhui = tijian_jizhui;
        }

        public String getTijian_sizhi() {
            return tijian_sizhi;
        }

        public void setTijian_sizhi(String tijian_sizhi) {
            this.tijian_sizhi = tijian_sizhi;
        }

        public String getTijian_pifu() {
            return tijian_pifu;
        }

        public void setTijian_pifu(String tijian_pifu) {
            this.tijian_pifu = tijian_pifu;
        }

        public String getTijian_linba() {
            return tijian_linba;
        }

        public void setTijian_linba(String tijian_linba) {
            this.tijian_linba = tijian_linba;
        }

        public String getTijian_xuechanggui() {
            return tijian_xuechanggui;
        }

        public void setTijian_xuechanggui(String tijian_xuechanggui) {
            this.tijian_xuechanggui = tijian_xuechanggui;
        }

        public String getTijian_bianjian() {
            return tijian_bianjian;
        }

        public void setTijian_bianjian(String tijian_bianjian) {
            this.tijian_bianjian = tijian_bianjian;
        }

        public String getTijian_gangong() {
            return tijian_gangong;
        }

        public void setTijian_gangong(String tijian_gangong) {
            this.tijian_gangong = tijian_gangong;
        }

        public String getTijian_ppd() {
            return tijian_ppd;
        }

        public void setTijian_ppd(String tijian_ppd) {
            this.tijian_ppd = tijian_ppd;
        }

        /**
         * Returns tijian_shengao, not the unprefixed shengao read by getShengao; each keeps its
         * own text and neither falls back to the other.
         */
        public String getTijian_shengao() {
            return tijian_shengao;
        }

        public void setTijian_shengao(String tijian_shengao) {
            this.tijian_shengao = tijian_shengao;
        }

        public String getTijian_tizhong() {
            return tijian_tizhong;
        }

        public void setTijian_tizhong(String tijian_tizhong) {
            this.tijian_tizhong = tijian_tizhong;
        }

        public String getTijian_feihuoliang() {
            return tijian_feihuoliang;
        }

        public void setTijian_feihuoliang(String tijian_feihuoliang) {
            this.tijian_feihuoliang = tijian_feihuoliang;
        }

        /**
         * Returns the raw string or null. The text is not parsed, so any format it carries is the
         * caller's to interpret.
         */
        public String getTijian_xueya() {
            return tijian_xueya;
        }

        public void setTijian_xueya(String tijian_xueya) {
            this.tijian_xueya = tijian_xueya;
        }

        public String getTijian_maibo() {
            return tijian_maibo;
        }

        public void setTijian_maibo(String tijian_maibo) {
            this.tijian_maibo = tijian_maibo;
        }

        public String getTijian_jibingshi() {
            return tijian_jibingshi;
        }

        public void setTijian_jibingshi(String tijian_jibingshi) {
            this.tijian_jibingshi = tijian_jibingshi;
        }

        public String getTijian_kesoushi() {
            return tijian_kesoushi;
        }

        public void setTijian_kesoushi(String tijian_kesoushi) {
            this.tijian_kesoushi = tijian_kesoushi;
        }

        public String getTijian_bushizhengzhuang() {
            return tijian_bushizhengzhuang;
        }

        public void setTijian_bushizhengzhuang(String tijian_bushizhengzhuang) {
            this.tijian_bushizhengzhuang = tijian_bushizhengzhuang;
        }

        /**
         * Returns null until setSl is called; no default is applied.
         */
        public String getSl() {
            return sl;
        }

        public void setSl(String sl) {
            this.sl = sl;
        }

        public String getQg() {
            return qg;
        }

        public void setQg(String qg) {
            this.qg = qg;
        }

        /**
         * Reads the unprefixed shengao. setTijian_shengao does not change what this returns.
         */
        public String getShengao() {
            return shengao;
        }

        public void setShengao(String shengao) {
            this.shengao = shengao;
        }

        public String getTizhong() {
            return tizhong;
        }

        public void setTizhong(String tizhong) {
            this.tizhong = tizhong;
        }

        public String getJizhui() {
            return jizhui;
        }

        public void setJizhui(String jizhui) {
            this.jizhui = jizhui;
        }

        public String getXueya() {
            return xueya;
        }

        public void setXueya(String xueya) {
            this.xueya = xueya;
        }

        public String getQuchi() {
            return quchi;
        }

        public void setQuchi(String quchi) {
            this.quchi = quchi;
        }

        public String getJibingshi() {
            return jibingshi;
        }

        public void setJibingshi(String jibingshi) {
            this.jibingshi = jibingshi;
        }

        public String getYuejing() {
            return yuejing;
        }

        public void setYuejing(String yuejing) {
            this.yuejing = yuejing;
        }

        public String getYanjian() {
            return yanjian;
        }

        public void setYanjian(String yanjian) {
            this.yanjian = yanjian;
        }

        /**
         * Returns the unprefixed jiemo, or null if unset; getTijian_jiemo reads a separate field.
         */
        public String getJiemo() {
            return jiemo;
        }

        public void setJiemo(String jiemo) {
            this.jiemo = jiemo;
        }

        public String getYanqiu() {
            return yanqiu;
        }

        public void setYanqiu(String yanqiu) {
            this.yanqiu = yanqiu;
        }

        /**
         * Returns null when unset, unlike getTijian_jiaomo, which turns null into "". Code that
         * switches between the two must add its own null check here.
         */
        public String getJiaomo() {
            return jiaomo;
        }

        public void setJiaomo(String jiaomo) {
            this.jiaomo = jiaomo;
        }

        public String getTongkong() {
            return tongkong;
        }

        public void setTongkong(String tongkong) {
            this.tongkong = tongkong;
        }

        public String getGongmo() {
            return gongmo;
        }

        public void setGongmo(String gongmo) {
            this.gongmo = gongmo;
        }

        public String getChusheng() {
            return chusheng;
        }

        public void setChusheng(String chusheng) {
            this.chusheng = chusheng;
        }

        public String getRuzhu() {
            return ruzhu;
        }

        public void setRuzhu(String ruzhu) {
            this.ruzhu = ruzhu;
        }

        public String getYichuan() {
            return yichuan;
        }

        public void setYichuan(String yichuan) {
            this.yichuan = yichuan;
        }

        public String getYunqi() {
            return yunqi;
        }

        public void setYunqi(String yunqi) {
            this.yunqi = yunqi;
        }

        public String getLumian() {
            return lumian;
        }

        public void setLumian(String lumian) {
            this.lumian = lumian;
        }

        public String getYanbuqingkuang() {
            return yanbuqingkuang;
        }

        public void setYanbuqingkuang(String yanbuqingkuang) {
            this.yanbuqingkuang = yanbuqingkuang;
        }

        public String getGuangzhao() {
            return guangzhao;
        }

        public void setGuangzhao(String guangzhao) {
            this.guangzhao = guangzhao;
        }

        public String getShunmu() {
            return shunmu;
        }

        public void setShunmu(String shunmu) {
            this.shunmu = shunmu;
        }

        public String getHongqiu() {
            return hongqiu;
        }

        public void setHongqiu(String hongqiu) {
            this.hongqiu = hongqiu;
        }

        public String getShiwu() {
            return shiwu;
        }

        public void setShiwu(String shiwu) {
            this.shiwu = shiwu;
        }

        public String getHongguang() {
            return hongguang;
        }

        public void setHongguang(String hongguang) {
            this.hongguang = hongguang;
        }

        /**
         * Separate from getTijian_yanwei; on a fresh DataBean both return null, and setting either
         * one leaves the other null.
         */
        public String getYanwei() {
            return yanwei;
        }

        public void setYanwei(String yanwei) {
            this.yanwei = yanwei;
        }

        public String getDanyan() {
            return danyan;
        }

        public void setDanyan(String danyan) {
            this.danyan = danyan;
        }

        public String getQuguangshaicha() {
            return quguangshaicha;
        }

        public void setQuguangshaicha(String quguangshaicha) {
            this.quguangshaicha = quguangshaicha;
        }

        public String getShilijiancha() {
            return shilijiancha;
        }

        public void setShilijiancha(String shilijiancha) {
            this.shilijiancha = shilijiancha;
        }

        public String getYanguang() {
            return yanguang;
        }

        public void setYanguang(String yanguang) {
            this.yanguang = yanguang;
        }

        public String getYanyaji() {
            return yanyaji;
        }

        public void setYanyaji(String yanyaji) {
            this.yanyaji = yanyaji;
        }

        public String getShengwuceliangyi() {
            return shengwuceliangyi;
        }

        public void setShengwuceliangyi(String shengwuceliangyi) {
            this.shengwuceliangyi = shengwuceliangyi;
        }

        public String getDuoguangpu() {
            return duoguangpu;
        }

        public void setDuoguangpu(String duoguangpu) {
            this.duoguangpu = duoguangpu;
        }

        public String getYandixiangji() {
            return yandixiangji;
        }

        public void setYandixiangji(String yandixiangji) {
            this.yandixiangji = yandixiangji;
        }

        public String getLiexideng() {
            return liexideng;
        }

        public void setLiexideng(String liexideng) {
            this.liexideng = liexideng;
        }

        public String getYuanding() {
            return yuanding;
        }

        public void setYuanding(String yuanding) {
            this.yuanding = yuanding;
        }

        public String getYw() {
            return yw;
        }

        public void setYw(String yw) {
            this.yw = yw;
        }

        public String getYqyd() {
            return yqyd;
        }

        public void setYqyd(String yqyd) {
            this.yqyd = yqyd;
        }

        public String getLtsj() {
            return ltsj;
        }

        public void setLtsj(String ltsj) {
            this.ltsj = ltsj;
        }

        public String getSrsm() {
            return srsm;
        }

        public void setSrsm(String srsm) {
            this.srsm = srsm;
        }

        /**
         * Plain pass-through: whatever setWaist stored, null or empty included, comes back
         * unchanged.
         */
        public String getWaist() {
            return waist;
        }

        public void setWaist(String waist) {
            this.waist = waist;
        }

        /**
         * Accessor pairs are not laid out in field declaration order; this pair sits after the
         * unprefixed ones even though its field was declared among the prefixed group. When adding
         * a field, write its getter and setter by name rather than by position.
         */
        public String getTijian_zubu() {
            return tijian_zubu;
        }

        public void setTijian_zubu(String tijian_zubu) {
            this.tijian_zubu = tijian_zubu;
        }

        public String getTijian_qitabingshi() {
            return tijian_qitabingshi;
        }

        public void setTijian_qitabingshi(String tijian_qitabingshi) {
            this.tijian_qitabingshi = tijian_qitabingshi;
        }

        public String getTijian_canji() {
            return tijian_canji;
        }

        public void setTijian_canji(String tijian_canji) {
            this.tijian_canji = tijian_canji;
        }

        /**
         * Reads tijian_xinlv only; getTijian_xinlv2 returns a separate value, and setting one
         * never fills the other.
         */
        public String getTijian_xinlv() {
            return tijian_xinlv;
        }

        public void setTijian_xinlv(String tijian_xinlv) {
            this.tijian_xinlv = tijian_xinlv;
        }

        public String getTijian_xinzangzayin() {
            return tijian_xinzangzayin;
        }

        public void setTijian_xinzangzayin(String tijian_xinzangzayin) {
            this.tijian_xinzangzayin = tijian_xinzangzayin;
        }

        /**
         * Returns the second slot, which stays null until setTijian_xinlv2 runs, even when
         * tijian_xinlv already holds text.
         */
        public String getTijian_xinlv2() {
            return tijian_xinlv2;
        }

        public void setTijian_xinlv2(String tijian_xinlv2) {
            this.tijian_xinlv2 = tijian_xinlv2;
        }

        public String getTijian_feibuluoyin() {
            return tijian_feibuluoyin;
        }

        public void setTijian_feibuluoyin(String tijian_feibuluoyin) {
            this.tijian_feibuluoyin = tijian_feibuluoyin;
        }

        public String getTijian_jinqibushizhengzhuang() {
            return tijian_jinqibushizhengzhuang;
        }

        public void setTijian_jinqibushizhengzhuang(String tijian_jinqibushizhengzhuang) {
            this.tijian_jinqibushizhengzhuang = tijian_jinqibushizhengzhuang;
        }

        public String getTijian_qitaneikejilu() {
            return tijian_qitaneikejilu;
        }

        public void setTijian_qitaneikejilu(String tijian_qitaneikejilu) {
            this.tijian_qitaneikejilu = tijian_qitaneikejilu;
        }

        public String getTijian_xiongbuxshexian() {
            return tijian_xiongbuxshexian;
        }

        public void setTijian_xiongbuxshexian(String tijian_xiongbuxshexian) {
            this.tijian_xiongbuxshexian = tijian_xiongbuxshexian;
        }

        public String getTijian_jizhuiwanqujiancha() {
            return tijian_jizhuiwanqujiancha;
        }

        public void setTijian_jizhuiwanqujiancha(String tijian_jizhuiwanqujiancha) {
            this.tijian_jizhuiwanqujiancha = tijian_jizhuiwanqujiancha;
        }

        public String getTijian_qitawaikejilu() {
            return tijian_qitawaikejilu;
        }

        public void setTijian_qitawaikejilu(String tijian_qitawaikejilu) {
            this.tijian_qitawaikejilu = tijian_qitawaikejilu;
        }

        /**
         * Returns the raw tijian_jiemo, or null, with no empty-string default; getJiemo reads a
         * different field.
         */
        public String getTijian_jiemo() {
            return tijian_jiemo;
        }

        public void setTijian_jiemo(String tijian_jiemo) {
            this.tijian_jiemo = tijian_jiemo;
        }

        /**
         * Returns null when unset, unlike getTijian_jiaomo. The two fields are written only by
         * their own setters.
         */
        public String getTijian_jiaomo2() {
            return tijian_jiaomo2;
        }

        public void setTijian_jiaomo2(String tijian_jiaomo2) {
            this.tijian_jiaomo2 = tijian_jiaomo2;
        }

        public String getTijian_jingti() {
            return tijian_jingti;
        }

        public void setTijian_jingti(String tijian_jingti) {
            this.tijian_jingti = tijian_jingti;
        }

        public String getTijian_tongkong() {
            return tijian_tongkong;
        }

        public void setTijian_tongkong(String tijian_tongkong) {
            this.tijian_tongkong = tijian_tongkong;
        }

        public String getTijian_yanqiuyundong() {
            return tijian_yanqiuyundong;
        }

        public void setTijian_yanqiuyundong(String tijian_yanqiuyundong) {
            this.tijian_yanqiuyundong = tijian_yanqiuyundong;
        }

        public String getTijian_yichangshijuexingwei() {
            return tijian_yichangshijuexingwei;
        }

        public void setTijian_yichangshijuexingwei(String tijian_yichangshijuexingwei) {
            this.tijian_yichangshijuexingwei = tijian_yichangshijuexingwei;
        }

        public String getTijian_linchuangyinxiang() {
            return tijian_linchuangyinxiang;
        }

        public void setTijian_linchuangyinxiang(String tijian_linchuangyinxiang) {
            this.tijian_linchuangyinxiang = tijian_linchuangyinxiang;
        }

        public String getTijian_jiaomoqulvbanjing() {
            return tijian_jiaomoqulvbanjing;
        }

        public void setTijian_jiaomoqulvbanjing(String tijian_jiaomoqulvbanjing) {
            this.tijian_jiaomoqulvbanjing = tijian_jiaomoqulvbanjing;
        }

        public String getTijian_yanzhouchangdu() {
            return tijian_yanzhouchangdu;
        }

        public void setTijian_yanzhouchangdu(String tijian_yanzhouchangdu) {
            this.tijian_yanzhouchangdu = tijian_yanzhouchangdu;
        }

        public String getTijian_chilie() {
            return tijian_chilie;
        }

        public void setTijian_chilie(String tijian_chilie) {
            this.tijian_chilie = tijian_chilie;
        }

        public String getTijian_qitakouqiangjilu() {
            return tijian_qitakouqiangjilu;
        }

        public void setTijian_qitakouqiangjilu(String tijian_qitakouqiangjilu) {
            this.tijian_qitakouqiangjilu = tijian_qitakouqiangjilu;
        }

        public String getTijian_qitahuayan() {
            return tijian_qitahuayan;
        }

        public void setTijian_qitahuayan(String tijian_qitahuayan) {
            this.tijian_qitahuayan = tijian_qitahuayan;
        }

        /**
         * Like every accessor after getTijian_jiaomo, this returns the raw field, so an unset
         * value comes back as null.
         */
        public String getTijian_xiongwei() {
            return tijian_xiongwei;
        }

        /**
         * Stores the reference as given, null included; calling it again simply replaces the
         * previous value.
         */
        public void setTijian_xiongwei(String tijian_xiongwei) {
            this.tijian_xiongwei = tijian_xiongwei;
        }
    }
}
