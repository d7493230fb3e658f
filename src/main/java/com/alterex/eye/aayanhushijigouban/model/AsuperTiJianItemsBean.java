/*
 * Stores one record of many independent text values, each initialised to "" and read through a
 * getter that returns the stored reference. Except for the last three, each value is written
 * through a setter that stores its argument unchanged. No method validates, trims, parses or links
 * fields, so setting one value never alters another. Names fall into families that differ only by
 * a prefix or suffix such as ch_, pic_, 2, _ext or _checkdate, and each member of a family is a
 * separate slot. Because of the "" defaults, a new instance gives empty text, not null, from every
 * getter until a setter stores null.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * Neither equals, hashCode nor toString is overridden, so two instances holding identical text are
 * unequal under equals and count as two entries in a HashSet; comparing records means comparing
 * getters one by one.
 */
public class AsuperTiJianItemsBean {

    /**
     * The "" initialiser here and on every field below runs at construction, so a fresh instance's
     * values can take length() or isEmpty() without a null check; only a setter call with null
     * removes that guarantee for that one field.
     */
    private String jz_fwcs2 = "";
    /**
     * jz_yq_xd_atr2, jz_yq_xyd_atr2 and jz_yq_yd_atr2 share a stem with jz_xd_atr2, jz_xyd_atr2
     * and jz_yd_atr2 further down, yet all six are distinct fields; writing one of the jz_yq_
     * group leaves its jz_ twin at its own value.
     */
    private String jz_yq_xd_atr2 = "";
    private String jz_yq_xyd_atr2 = "";
    private String jz_yq_yd_atr2 = "";
    /**
     * xin, fei and pi each have an _ext partner declared later (xin_ext, fei_ext, pi_ext) while
     * gan has none; the partners are independent, so clearing xin does not clear xin_ext.
     */
    private String xin = "";
    private String fei = "";
    private String gan = "";
    private String pi = "";
    private String xindiantu = "";
    /**
     * toubu, jingbu, xiongbu and fubu, like sizhi, pifu, linba, erbu, bibu and biantaoti below,
     * each pair with a same-named _ext field, giving ten base/extension pairs whose halves are set
     * independently.
     */
    private String toubu = "";
    private String jingbu = "";
    private String xiongbu = "";
    private String fubu = "";
    private String jz_ybjc2 = "";
    private String sizhi = "";
    private String pifu = "";
    private String linba = "";
    /**
     * waishengzhiqi and waishengzhiqi_m are two base fields, each with its own _ext partner, so
     * this stem spans four independent slots: waishengzhiqi, waishengzhiqi_m, waishengzhiqi_ext
     * and waishengzhiqi_m_ext.
     */
    private String waishengzhiqi = "";
    private String waishengzhiqi_m = "";
    private String erbu = "";
    private String bibu = "";
    private String xiujue = "";
    /**
     * This stem appears only as houbu2, and its extension is named houbu_ext rather than
     * houbu2_ext; code that derives one name from the other by appending a suffix must treat this
     * pair, and feijiehe2 with feijiehe_ext, as exceptions.
     */
    private String houbu2 = "";
    private String biantaoti = "";
    private String yazhou = "";
    private String ppd_hj2 = "";
    /**
     * shengao and tizhong hold text, not numbers; shengao2 and tizhong2 further down are separate
     * fields, so a value set through setShengao is not visible through getShengao2.
     */
    private String shengao = "";
    private String tizhong = "";
    /**
     * lyyou, lyzuo, djyou and djzuo form a set of four, mirrored by lyyou2, lyzuo2, djyou2 and
     * djzuo2 later; the eight fields are independent, so the 2 set stays "" even when the first
     * set is filled.
     */
    private String lyyou = "";
    private String lyzuo = "";
    private String djyou = "";
    private String djzuo = "";
    /**
     * okLeft and okRight use camel case while most neighbours use lower case or underscores;
     * accessor names keep the field spelling with only the first letter raised, giving getOkLeft
     * here and getJz_fwcs2 above.
     */
    private String okLeft = "";
    private String okRight = "";
    private String yanwei = "";
    private String sejue = "";
    /**
     * shuzhangya and shousuoya head a family that recurs with suffixes 1, 2 and 3, giving eight
     * separate fields in four pairs; nothing keeps the two halves of a pair in step, so one can be
     * filled while the other is still "".
     */
    private String shuzhangya = "";
    private String shousuoya = "";
    private String feihuoliang = "";
    private String maibo = "";
    private String jinqifarekesoushi = "";
    private String tingli = "";
    /**
     * syou, cyou and ayou pair with szuo, czuo and azuo, and a second set syou2 to azuo2 follows
     * later; all twelve are independent text slots.
     */
    private String syou = "";
    private String cyou = "";
    private String ayou = "";
    private String szuo = "";
    private String czuo = "";
    private String azuo = "";
    /**
     * These ch_ fields share stems with pic_ fields declared later (ch_xcg2 with pic_xcg2,
     * ch_bchao2 with pic_bchao2); each holds its own text and no method copies between them.
     */
    private String ch_xcg2 = "";
    private String ch_ncg2 = "";
    private String ch_bj2 = "";
    private String ch_hcl2 = "";
    private String ch_bchao2 = "";
    private String qita2 = "";
    private String guling = "";
    private String yaowei = "";
    private String tunwei = "";
    private String shuzhangya1 = "";
    private String shousuoya1 = "";
    private String jz_xd2 = "";
    private String jz_xyd2 = "";
    private String jz_yd2 = "";
    private String jz_xd_atr2 = "";
    private String jz_xyd_atr2 = "";
    private String jz_yd_atr2 = "";
    private String jz_ydsy2 = "";
    private String jz_qh_ybjc2 = "";
    private String jz_jzbs2 = "";
    private String jz_csjg2 = "";
    private String quchi = "";
    private String xuechanggui = "";
    private String niaochanggui = "";
    private String bianjian = "";
    /**
     * bchao2, ch_bchao2 and pic_bchao2 share the stem bchao but are three separate fields, each
     * changed only by its own setter.
     */
    private String huichongluan2 = "";
    private String bchao2 = "";
    /**
     * ppd_hj2, ppd_zj2 and ppd_lczz2 have setters, unlike ch_ppd2 and pic_ppd2 at the end of the
     * field list, which can only be read; all five start as "".
     */
    private String ppd_zj2 = "";
    private String ppd_lczz2 = "";
    /**
     * hepatitis2 is declared here, apart from the other 2-suffixed names below, while its date
     * text lives in hepatitis2_checkdate among the _checkdate fields; no method sets the two
     * together.
     */
    private String hepatitis2 = "";
    private String canji = "";
    /**
     * heart_souffle and heart are distinct from heartdisease2 and heart_rate; four fields begin
     * with heart and each keeps its own text.
     */
    private String heart_souffle = "";
    private String heart = "";
    /**
     * Despite the is_ prefix this is a String, not a boolean, so its getter is getIs_gongyin
     * rather than an isGongyin accessor, and any true/false reading depends on the text the caller
     * stores.
     */
    private String is_gongyin = "";
    private String xray = "";
    private String jizhui = "";
    private String zubu = "";
    private String ywg2 = "";
    /**
     * conjunctiva, corneal, crystal, pupil and eyeball, like abnormal_visual_behavior, hold free
     * text; no method restricts the values they may take.
     */
    private String conjunctiva = "";
    private String corneal = "";
    private String crystal = "";
    private String pupil = "";
    private String eyeball = "";
    private String abnormal_visual_behavior = "";
    private String clinical_impression = "";
    private String dentition = "";
    private String gangongneng = "";
    /**
     * xiongWei is camel case while xiongbu above is lower case; the two are unrelated fields with
     * getters getXiongWei and getXiongbu, and since Java names are case-sensitive, a lookup by
     * name must match case exactly.
     */
    private String xiongWei = "";
    private String qitabingshi = "";
    private String heart_rate = "";
    private String qtnkjl = "";
    private String qtwkjl = "";
    /**
     * glassType and glassType2 are separate; setting one leaves the other at "" or at whatever it
     * last received.
     */
    private String glassType = "";
    private String lyyou2 = "";
    private String lyzuo2 = "";
    private String djyou2 = "";
    private String djzuo2 = "";
    private String okLeft2 = "";
    private String okRight2 = "";
    private String sejue_ext = "";
    /**
     * radius_curvature_cornea and axial_length hold measurements as text, so "23.5" and "23.50"
     * are different values to String.equals even though they are numerically equal.
     */
    private String radius_curvature_cornea = "";
    private String axial_length = "";
    private String qtkqjl = "";
    private String xuehongdanbai2 = "";
    private String danhongsu = "";
    private String shengao2 = "";
    private String tizhong2 = "";
    private String xin_ext = "";
    private String fei_ext = "";
    private String shuzhangya2 = "";
    private String shousuoya2 = "";
    /**
     * shuzhangya3 and shousuoya3 complete the numbered family; with four pairs in all, reading
     * every value takes eight getter calls, as no method returns them together.
     */
    private String shuzhangya3 = "";
    private String shousuoya3 = "";
    private String xindiantu_ext = "";
    private String toubu_ext = "";
    private String jingbu_ext = "";
    private String xiongbu_ext = "";
    private String fubu_ext = "";
    private String sizhi_ext = "";
    private String pifu_ext = "";
    private String linba_ext = "";
    private String waishengzhiqi_ext = "";
    private String waishengzhiqi_m_ext = "";
    private String erbu_ext = "";
    private String bibu_ext = "";
    private String houbu_ext = "";
    private String biantaoti_ext = "";
    private String syou2 = "";
    private String cyou2 = "";
    private String ayou2 = "";
    private String szuo2 = "";
    private String czuo2 = "";
    private String azuo2 = "";
    /**
     * hengYaQu, hengYaShi, hengYaBu and the ruYa trio below form two groups of three camel-case
     * fields; each of the six has its own getter and setter and none is derived from another.
     */
    private String hengYaQu = "";
    private String hengYaShi = "";
    private String hengYaBu = "";
    private String ruYaQu = "";
    private String ruYaShi = "";
    private String ruYaBu = "";
    private String yazhou_ext = "";
    /**
     * The pic_ fields are plain Strings like the rest; this class stores whatever text is set and
     * does not load, check or resolve it.
     */
    private String pic_xcg2 = "";
    private String pic_xhdb2 = "";
    private String pic_ncg2 = "";
    private String pic_dhs2 = "";
    private String pic_bj2 = "";
    private String pic_hcl2 = "";
    private String pic_bchao2 = "";
    private String ch_bas2 = "";
    private String pic_bas2 = "";
    /**
     * basajzym and basajzym2 differ only by the trailing 2 and are separate; likewise ch_bas2 and
     * pic_bas2 share the bas stem yet hold their own values.
     */
    private String basajzym = "";
    /**
     * xhdb2 and dhs2 sit beside ch_xhdb2, pic_xhdb2, ch_dhs2 and pic_dhs2 declared elsewhere, so
     * each of these two stems has three independent fields.
     */
    private String xhdb2 = "";
    private String dhs2 = "";
    private String fayu = "";
    private String yingyang = "";
    private String pi_ext = "";
    private String qitabushizhengzhuang = "";
    private String sfyry2 = "";
    private String ch_ggn2 = "";
    private String basajzym2 = "";
    private String pic_qt2 = "";
    /**
     * Each of these 2-suffixed fields, together with hepatitis2 above, has a matching _checkdate
     * field below (nephritis2 with nephritis2_checkdate, and so on); the matching is by name only
     * and no method enforces it.
     */
    private String nephritis2 = "";
    private String heartdisease2 = "";
    private String hypertension2 = "";
    private String anemia2 = "";
    private String diabetes2 = "";
    private String allergicasthma2 = "";
    private String disabled2 = "";
    private String covid192 = "";
    private String phthisic2 = "";
    /**
     * phthisic2_clo is a third field on the phthisic2 stem besides phthisic2 and
     * phthisic2_checkdate, and stays "" unless its own setter runs.
     */
    private String phthisic2_clo = "";
    private String rheumatism2 = "";
    private String asthma2 = "";
    private String glassType2 = "";
    private String ch_xhdb2 = "";
    private String ch_dhs2 = "";
    private String pic_ggn2 = "";
    /**
     * The twelve _checkdate fields are plain text with no format imposed here, so any string,
     * including "", is accepted and returned exactly as stored.
     */
    private String hepatitis2_checkdate = "";
    private String nephritis2_checkdate = "";
    private String heartdisease2_checkdate = "";
    private String hypertension2_checkdate = "";
    private String anemia2_checkdate = "";
    private String diabetes2_checkdate = "";
    private String allergicasthma2_checkdate = "";
    private String disabled2_checkdate = "";
    private String covid192_checkdate = "";
    private String phthisic2_checkdate = "";
    private String rheumatism2_checkdate = "";
    private String asthma2_checkdate = "";
    /**
     * ywg_ext drops the 2 that ywg2 carries, so, as with houbu2 and houbu_ext, the base and
     * extension names do not differ by a plain suffix.
     */
    private String canji_ext = "";
    private String xray_ext = "";
    private String ywg_ext = "";
    private String clinical_impression_ext = "";
    /**
     * jiemoyan and shayan each pair with an _ext field declared a few lines below; the halves are
     * set by separate setters.
     */
    private String jiemoyan = "";
    private String shayan = "";
    private String feijiehe2 = "";
    private String gubingzhuananmei2 = "";
    /**
     * jhfzgjgr has a longer stem than ch_jhfzgj2 and pic_jhfzgj2 declared below; the three are
     * separate and unlinked.
     */
    private String jhfzgjgr = "";
    /**
     * jiwangbingshi2, jibingshi and qitabingshi above are three separate fields; a value written
     * to one is not seen through the others' getters.
     */
    private String jiwangbingshi2 = "";
    private String jibingshi = "";
    private String jiemoyan_ext = "";
    private String shayan_ext = "";
    private String feijiehe_ext = "";
    private String ch_gbzam2 = "";
    private String pic_gbzam2 = "";
    private String ch_jhfzgj2 = "";
    private String pic_jhfzgj2 = "";
    private String ch_qt2 = "";
    /**
     * ch_ppd2, ppdshiyan and pic_ppd2 are the only fields without setters, so through this class's
     * methods they keep the "" set here for the life of the instance.
     */
    private String ch_ppd2 = "";
    private String ppdshiyan = "";
    private String pic_ppd2 = "";

    /**
     * Returns the stored reference itself; every getter below follows this shape, so it reflects
     * the last setter call with no copying or defaulting.
     */
    public String getJz_fwcs2() {
        return jz_fwcs2;
    }

    /**
     * Stores the argument as given with no null check: after setJz_fwcs2(null), getJz_fwcs2()
     * returns null, not the "" default.
     */
    public void setJz_fwcs2(String jz_fwcs2) {
        this.jz_fwcs2 = jz_fwcs2;
    }

    public String getJz_yq_xd_atr2() {
        return jz_yq_xd_atr2;
    }

    public void setJz_yq_xd_atr2(String jz_yq_xd_atr2) {
        this.jz_yq_xd_atr2 = jz_yq_xd_atr2;
    }

    public String getJz_yq_xyd_atr2() {
        return jz_yq_xyd_atr2;
    }

    public void setJz_yq_xyd_atr2(String jz_yq_xyd_atr2) {
        this.jz_yq_xyd_atr2 = jz_yq_xyd_atr2;
    }

    public String getJz_yq_yd_atr2() {
        return jz_yq_yd_atr2;
    }

    public void setJz_yq_yd_atr2(String jz_yq_yd_atr2) {
        this.jz_yq_yd_atr2 = jz_yq_yd_atr2;
    }

    public String getXin() {
        return xin;
    }

    public void setXin(String xin) {
        this.xin = xin;
    }

    public String getFei() {
        return fei;
    }

    public void setFei(String fei) {
        this.fei = fei;
    }

    public String getGan() {
        return gan;
    }

    public void setGan(String gan) {
        this.gan = gan;
    }

    public String getPi() {
        return pi;
    }

    public void setPi(String pi) {
        this.pi = pi;
    }

    public String getXindiantu() {
        return xindiantu;
    }

    public void setXindiantu(String xindiantu) {
        this.xindiantu = xindiantu;
    }

    public String getToubu() {
        return toubu;
    }

    public void setToubu(String toubu) {
        this.toubu = toubu;
    }

    public String getJingbu() {
        return jingbu;
    }

    public void setJingbu(String jingbu) {
        this.jingbu = jingbu;
    }

    public String getXiongbu() {
        return xiongbu;
    }

    public void setXiongbu(String xiongbu) {
        this.xiongbu = xiongbu;
    }

    public String getFubu() {
        return fubu;
    }

    public void setFubu(String fubu) {
        this.fubu = fubu;
    }

    public String getJz_ybjc2() {
        return jz_ybjc2;
    }

    public void setJz_ybjc2(String jz_ybjc2) {
        this.jz_ybjc2 = jz_ybjc2;
    }

    public String getSizhi() {
        return sizhi;
    }

    public void setSizhi(String sizhi) {
        this.sizhi = sizhi;
    }

    public String getPifu() {
        return pifu;
    }

    public void setPifu(String pifu) {
        this.pifu = pifu;
    }

    public String getLinba() {
        return linba;
    }

    public void setLinba(String linba) {
        this.linba = linba;
    }

    public String getWaishengzhiqi() {
        return waishengzhiqi;
    }

    public void setWaishengzhiqi(String waishengzhiqi) {
        this.waishengzhiqi = waishengzhiqi;
    }

    public String getWaishengzhiqi_m() {
        return waishengzhiqi_m;
    }

    public void setWaishengzhiqi_m(String waishengzhiqi_m) {
        this.waishengzhiqi_m = waishengzhiqi_m;
    }

    public String getErbu() {
        return erbu;
    }

    public void setErbu(String erbu) {
        this.erbu = erbu;
    }

    public String getBibu() {
        return bibu;
    }

    public void setBibu(String bibu) {
        this.bibu = bibu;
    }

    public String getXiujue() {
        return xiujue;
    }

    public void setXiujue(String xiujue) {
        this.xiujue = xiujue;
    }

    /**
     * Reads houbu2 only; the extension text comes from getHoubu_ext, whose name lacks the 2.
     */
    public String getHoubu2() {
        return houbu2;
    }

    public void setHoubu2(String houbu2) {
        this.houbu2 = houbu2;
    }

    public String getBiantaoti() {
        return biantaoti;
    }

    public void setBiantaoti(String biantaoti) {
        this.biantaoti = biantaoti;
    }

    public String getYazhou() {
        return yazhou;
    }

    public void setYazhou(String yazhou) {
        this.yazhou = yazhou;
    }

    public String getPpd_hj2() {
        return ppd_hj2;
    }

    public void setPpd_hj2(String ppd_hj2) {
        this.ppd_hj2 = ppd_hj2;
    }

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

    public String getLyyou() {
        return lyyou;
    }

    public void setLyyou(String lyyou) {
        this.lyyou = lyyou;
    }

    public String getLyzuo() {
        return lyzuo;
    }

    public void setLyzuo(String lyzuo) {
        this.lyzuo = lyzuo;
    }

    public String getDjyou() {
        return djyou;
    }

    public void setDjyou(String djyou) {
        this.djyou = djyou;
    }

    public String getDjzuo() {
        return djzuo;
    }

    public void setDjzuo(String djzuo) {
        this.djzuo = djzuo;
    }

    public String getOkLeft() {
        return okLeft;
    }

    /**
     * Writes okLeft only; okLeft2 and okRight keep their own values.
     */
    public void setOkLeft(String okLeft) {
        this.okLeft = okLeft;
    }

    public String getOkRight() {
        return okRight;
    }

    public void setOkRight(String okRight) {
        this.okRight = okRight;
    }

    public String getYanwei() {
        return yanwei;
    }

    public void setYanwei(String yanwei) {
        this.yanwei = yanwei;
    }

    public String getSejue() {
        return sejue;
    }

    public void setSejue(String sejue) {
        this.sejue = sejue;
    }

    public String getShuzhangya() {
        return shuzhangya;
    }

    /**
     * Changes the unnumbered field only; shuzhangya1, shuzhangya2 and shuzhangya3 each need their
     * own setter call.
     */
    public void setShuzhangya(String shuzhangya) {
        this.shuzhangya = shuzhangya;
    }

    public String getShousuoya() {
        return shousuoya;
    }

    public void setShousuoya(String shousuoya) {
        this.shousuoya = shousuoya;
    }

    public String getFeihuoliang() {
        return feihuoliang;
    }

    public void setFeihuoliang(String feihuoliang) {
        this.feihuoliang = feihuoliang;
    }

    public String getMaibo() {
        return maibo;
    }

    public void setMaibo(String maibo) {
        this.maibo = maibo;
    }

    public String getJinqifarekesoushi() {
        return jinqifarekesoushi;
    }

    public void setJinqifarekesoushi(String jinqifarekesoushi) {
        this.jinqifarekesoushi = jinqifarekesoushi;
    }

    public String getTingli() {
        return tingli;
    }

    public void setTingli(String tingli) {
        this.tingli = tingli;
    }

    public String getSyou() {
        return syou;
    }

    public void setSyou(String syou) {
        this.syou = syou;
    }

    public String getCyou() {
        return cyou;
    }

    public void setCyou(String cyou) {
        this.cyou = cyou;
    }

    public String getAyou() {
        return ayou;
    }

    public void setAyou(String ayou) {
        this.ayou = ayou;
    }

    public String getSzuo() {
        return szuo;
    }

    public void setSzuo(String szuo) {
        this.szuo = szuo;
    }

    public String getCzuo() {
        return czuo;
    }

    public void setCzuo(String czuo) {
        this.czuo = czuo;
    }

    public String getAzuo() {
        return azuo;
    }

    public void setAzuo(String azuo) {
        this.azuo = azuo;
    }

    public String getCh_xcg2() {
        return ch_xcg2;
    }

    public void setCh_xcg2(String ch_xcg2) {
        this.ch_xcg2 = ch_xcg2;
    }

    public String getCh_ncg2() {
        return ch_ncg2;
    }

    public void setCh_ncg2(String ch_ncg2) {
        this.ch_ncg2 = ch_ncg2;
    }

    public String getCh_bj2() {
        return ch_bj2;
    }

    public void setCh_bj2(String ch_bj2) {
        this.ch_bj2 = ch_bj2;
    }

    public String getCh_hcl2() {
        return ch_hcl2;
    }

    public void setCh_hcl2(String ch_hcl2) {
        this.ch_hcl2 = ch_hcl2;
    }

    public String getCh_bchao2() {
        return ch_bchao2;
    }

    public void setCh_bchao2(String ch_bchao2) {
        this.ch_bchao2 = ch_bchao2;
    }

    public String getQita2() {
        return qita2;
    }

    public void setQita2(String qita2) {
        this.qita2 = qita2;
    }

    public String getGuling() {
        return guling;
    }

    public void setGuling(String guling) {
        this.guling = guling;
    }

    public String getYaowei() {
        return yaowei;
    }

    public void setYaowei(String yaowei) {
        this.yaowei = yaowei;
    }

    public String getTunwei() {
        return tunwei;
    }

    public void setTunwei(String tunwei) {
        this.tunwei = tunwei;
    }

    public String getShuzhangya1() {
        return shuzhangya1;
    }

    public void setShuzhangya1(String shuzhangya1) {
        this.shuzhangya1 = shuzhangya1;
    }

    public String getShousuoya1() {
        return shousuoya1;
    }

    public void setShousuoya1(String shousuoya1) {
        this.shousuoya1 = shousuoya1;
    }

    public String getJz_xd2() {
        return jz_xd2;
    }

    public void setJz_xd2(String jz_xd2) {
        this.jz_xd2 = jz_xd2;
    }

    public String getJz_xyd2() {
        return jz_xyd2;
    }

    public void setJz_xyd2(String jz_xyd2) {
        this.jz_xyd2 = jz_xyd2;
    }

    public String getJz_yd2() {
        return jz_yd2;
    }

    public void setJz_yd2(String jz_yd2) {
        this.jz_yd2 = jz_yd2;
    }

    public String getJz_xd_atr2() {
        return jz_xd_atr2;
    }

    public void setJz_xd_atr2(String jz_xd_atr2) {
        this.jz_xd_atr2 = jz_xd_atr2;
    }

    public String getJz_xyd_atr2() {
        return jz_xyd_atr2;
    }

    public void setJz_xyd_atr2(String jz_xyd_atr2) {
        this.jz_xyd_atr2 = jz_xyd_atr2;
    }

    public String getJz_yd_atr2() {
        return jz_yd_atr2;
    }

    public void setJz_yd_atr2(String jz_yd_atr2) {
        this.jz_yd_atr2 = jz_yd_atr2;
    }

    public String getJz_ydsy2() {
        return jz_ydsy2;
    }

    public void setJz_ydsy2(String jz_ydsy2) {
        this.jz_ydsy2 = jz_ydsy2;
    }

    public String getJz_qh_ybjc2() {
        return jz_qh_ybjc2;
    }

    public void setJz_qh_ybjc2(String jz_qh_ybjc2) {
        this.jz_qh_ybjc2 = jz_qh_ybjc2;
    }

    public String getJz_jzbs2() {
        return jz_jzbs2;
    }

    public void setJz_jzbs2(String jz_jzbs2) {
        this.jz_jzbs2 = jz_jzbs2;
    }

    public String getJz_csjg2() {
        return jz_csjg2;
    }

    public void setJz_csjg2(String jz_csjg2) {
        this.jz_csjg2 = jz_csjg2;
    }

    public String getQuchi() {
        return quchi;
    }

    public void setQuchi(String quchi) {
        this.quchi = quchi;
    }

    /**
     * Returns text only; no method combines it with niaochanggui or bianjian, each of which is
     * read through its own getter.
     */
    public String getXuechanggui() {
        return xuechanggui;
    }

    public void setXuechanggui(String xuechanggui) {
        this.xuechanggui = xuechanggui;
    }

    public String getNiaochanggui() {
        return niaochanggui;
    }

    public void setNiaochanggui(String niaochanggui) {
        this.niaochanggui = niaochanggui;
    }

    public String getBianjian() {
        return bianjian;
    }

    public void setBianjian(String bianjian) {
        this.bianjian = bianjian;
    }

    public String getHuichongluan2() {
        return huichongluan2;
    }

    public void setHuichongluan2(String huichongluan2) {
        this.huichongluan2 = huichongluan2;
    }

    public String getBchao2() {
        return bchao2;
    }

    public void setBchao2(String bchao2) {
        this.bchao2 = bchao2;
    }

    public String getPpd_zj2() {
        return ppd_zj2;
    }

    public void setPpd_zj2(String ppd_zj2) {
        this.ppd_zj2 = ppd_zj2;
    }

    public String getPpd_lczz2() {
        return ppd_lczz2;
    }

    public void setPpd_lczz2(String ppd_lczz2) {
        this.ppd_lczz2 = ppd_lczz2;
    }

    /**
     * Returns hepatitis2 alone; its date text has to be fetched separately through
     * getHepatitis2_checkdate.
     */
    public String getHepatitis2() {
        return hepatitis2;
    }

    public void setHepatitis2(String hepatitis2) {
        this.hepatitis2 = hepatitis2;
    }

    public String getCanji() {
        return canji;
    }

    public void setCanji(String canji) {
        this.canji = canji;
    }

    public String getHeart_souffle() {
        return heart_souffle;
    }

    public void setHeart_souffle(String heart_souffle) {
        this.heart_souffle = heart_souffle;
    }

    public String getHeart() {
        return heart;
    }

    public void setHeart(String heart) {
        this.heart = heart;
    }

    /**
     * Returns the String as stored; Boolean.parseBoolean on it gives false for the default "" and
     * for any text other than "true" in any letter case.
     */
    public String getIs_gongyin() {
        return is_gongyin;
    }

    public void setIs_gongyin(String is_gongyin) {
        this.is_gongyin = is_gongyin;
    }

    public String getXray() {
        return xray;
    }

    public void setXray(String xray) {
        this.xray = xray;
    }

    public String getJizhui() {
        return jizhui;
    }

    public void setJizhui(String jizhui) {
        this.jizhui = jizhui;
    }

    public String getZubu() {
        return zubu;
    }

    public void setZubu(String zubu) {
        this.zubu = zubu;
    }

    public String getYwg2() {
        return ywg2;
    }

    public void setYwg2(String ywg2) {
        this.ywg2 = ywg2;
    }

    public String getConjunctiva() {
        return conjunctiva;
    }

    public void setConjunctiva(String conjunctiva) {
        this.conjunctiva = conjunctiva;
    }

    public String getCorneal() {
        return corneal;
    }

    public void setCorneal(String corneal) {
        this.corneal = corneal;
    }

    public String getCrystal() {
        return crystal;
    }

    public void setCrystal(String crystal) {
        this.crystal = crystal;
    }

    public String getPupil() {
        return pupil;
    }

    public void setPupil(String pupil) {
        this.pupil = pupil;
    }

    public String getEyeball() {
        return eyeball;
    }

    public void setEyeball(String eyeball) {
        this.eyeball = eyeball;
    }

    public String getAbnormal_visual_behavior() {
        return abnormal_visual_behavior;
    }

    public void setAbnormal_visual_behavior(String abnormal_visual_behavior) {
        this.abnormal_visual_behavior = abnormal_visual_behavior;
    }

    public String getClinical_impression() {
        return clinical_impression;
    }

    public void setClinical_impression(String clinical_impression) {
        this.clinical_impression = clinical_impression;
    }

    public String getDentition() {
        return dentition;
    }

    public void setDentition(String dentition) {
        this.dentition = dentition;
    }

    public String getGangongneng() {
        return gangongneng;
    }

    public void setGangongneng(String gangongneng) {
        this.gangongneng = gangongneng;
    }

    public String getXiongWei() {
        return xiongWei;
    }

    public void setXiongWei(String xiongWei) {
        this.xiongWei = xiongWei;
    }

    public String getQitabingshi() {
        return qitabingshi;
    }

    public void setQitabingshi(String qitabingshi) {
        this.qitabingshi = qitabingshi;
    }

    /**
     * Hands back text; a value such as "72" stays a String, and because the default "" is not
     * numeric, Integer.parseInt on an unset record throws NumberFormatException, so callers must
     * check for empty first.
     */
    public String getHeart_rate() {
        return heart_rate;
    }

    public void setHeart_rate(String heart_rate) {
        this.heart_rate = heart_rate;
    }

    public String getQtnkjl() {
        return qtnkjl;
    }

    public void setQtnkjl(String qtnkjl) {
        this.qtnkjl = qtnkjl;
    }

    public String getQtwkjl() {
        return qtwkjl;
    }

    public void setQtwkjl(String qtwkjl) {
        this.qtwkjl = qtwkjl;
    }

    public String getGlassType() {
        return glassType;
    }

    public void setGlassType(String glassType) {
        this.glassType = glassType;
    }

    /**
     * Reads the second set only; a record filled only through setLyyou still returns "" here.
     */
    public String getLyyou2() {
        return lyyou2;
    }

    public void setLyyou2(String lyyou2) {
        this.lyyou2 = lyyou2;
    }

    public String getLyzuo2() {
        return lyzuo2;
    }

    public void setLyzuo2(String lyzuo2) {
        this.lyzuo2 = lyzuo2;
    }

    public String getDjyou2() {
        return djyou2;
    }

    public void setDjyou2(String djyou2) {
        this.djyou2 = djyou2;
    }

    public String getDjzuo2() {
        return djzuo2;
    }

    public void setDjzuo2(String djzuo2) {
        this.djzuo2 = djzuo2;
    }

    public String getOkLeft2() {
        return okLeft2;
    }

    public void setOkLeft2(String okLeft2) {
        this.okLeft2 = okLeft2;
    }

    public String getOkRight2() {
        return okRight2;
    }

    public void setOkRight2(String okRight2) {
        this.okRight2 = okRight2;
    }

    public String getSejue_ext() {
        return sejue_ext;
    }

    public void setSejue_ext(String sejue_ext) {
        this.sejue_ext = sejue_ext;
    }

    public String getRadius_curvature_cornea() {
        return radius_curvature_cornea;
    }

    public void setRadius_curvature_cornea(String radius_curvature_cornea) {
        this.radius_curvature_cornea = radius_curvature_cornea;
    }

    /**
     * Returns the text unchanged, so two records can hold the same length written with different
     * digits and still compare unequal as strings.
     */
    public String getAxial_length() {
        return axial_length;
    }

    public void setAxial_length(String axial_length) {
        this.axial_length = axial_length;
    }

    public String getQtkqjl() {
        return qtkqjl;
    }

    public void setQtkqjl(String qtkqjl) {
        this.qtkqjl = qtkqjl;
    }

    public String getXuehongdanbai2() {
        return xuehongdanbai2;
    }

    public void setXuehongdanbai2(String xuehongdanbai2) {
        this.xuehongdanbai2 = xuehongdanbai2;
    }

    public String getDanhongsu() {
        return danhongsu;
    }

    public void setDanhongsu(String danhongsu) {
        this.danhongsu = danhongsu;
    }

    public String getShengao2() {
        return shengao2;
    }

    public void setShengao2(String shengao2) {
        this.shengao2 = shengao2;
    }

    public String getTizhong2() {
        return tizhong2;
    }

    public void setTizhong2(String tizhong2) {
        this.tizhong2 = tizhong2;
    }

    public String getXin_ext() {
        return xin_ext;
    }

    public void setXin_ext(String xin_ext) {
        this.xin_ext = xin_ext;
    }

    public String getFei_ext() {
        return fei_ext;
    }

    public void setFei_ext(String fei_ext) {
        this.fei_ext = fei_ext;
    }

    /**
     * Reads the 2 member of the family only; getShuzhangya, getShuzhangya1 and getShuzhangya3 each
     * return their own field.
     */
    public String getShuzhangya2() {
        return shuzhangya2;
    }

    public void setShuzhangya2(String shuzhangya2) {
        this.shuzhangya2 = shuzhangya2;
    }

    public String getShousuoya2() {
        return shousuoya2;
    }

    public void setShousuoya2(String shousuoya2) {
        this.shousuoya2 = shousuoya2;
    }

    public String getShuzhangya3() {
        return shuzhangya3;
    }

    public void setShuzhangya3(String shuzhangya3) {
        this.shuzhangya3 = shuzhangya3;
    }

    public String getShousuoya3() {
        return shousuoya3;
    }

    public void setShousuoya3(String shousuoya3) {
        this.shousuoya3 = shousuoya3;
    }

    public String getXindiantu_ext() {
        return xindiantu_ext;
    }

    public void setXindiantu_ext(String xindiantu_ext) {
        this.xindiantu_ext = xindiantu_ext;
    }

    public String getToubu_ext() {
        return toubu_ext;
    }

    public void setToubu_ext(String toubu_ext) {
        this.toubu_ext = toubu_ext;
    }

    public String getJingbu_ext() {
        return jingbu_ext;
    }

    public void setJingbu_ext(String jingbu_ext) {
        this.jingbu_ext = jingbu_ext;
    }

    public String getXiongbu_ext() {
        return xiongbu_ext;
    }

    public void setXiongbu_ext(String xiongbu_ext) {
        this.xiongbu_ext = xiongbu_ext;
    }

    public String getFubu_ext() {
        return fubu_ext;
    }

    public void setFubu_ext(String fubu_ext) {
        this.fubu_ext = fubu_ext;
    }

    public String getSizhi_ext() {
        return sizhi_ext;
    }

    public void setSizhi_ext(String sizhi_ext) {
        this.sizhi_ext = sizhi_ext;
    }

    public String getPifu_ext() {
        return pifu_ext;
    }

    public void setPifu_ext(String pifu_ext) {
        this.pifu_ext = pifu_ext;
    }

    public String getLinba_ext() {
        return linba_ext;
    }

    public void setLinba_ext(String linba_ext) {
        this.linba_ext = linba_ext;
    }

    public String getWaishengzhiqi_ext() {
        return waishengzhiqi_ext;
    }

    public void setWaishengzhiqi_ext(String waishengzhiqi_ext) {
        this.waishengzhiqi_ext = waishengzhiqi_ext;
    }

    public String getWaishengzhiqi_m_ext() {
        return waishengzhiqi_m_ext;
    }

    public void setWaishengzhiqi_m_ext(String waishengzhiqi_m_ext) {
        this.waishengzhiqi_m_ext = waishengzhiqi_m_ext;
    }

    public String getErbu_ext() {
        return erbu_ext;
    }

    public void setErbu_ext(String erbu_ext) {
        this.erbu_ext = erbu_ext;
    }

    public String getBibu_ext() {
        return bibu_ext;
    }

    public void setBibu_ext(String bibu_ext) {
        this.bibu_ext = bibu_ext;
    }

    public String getHoubu_ext() {
        return houbu_ext;
    }

    public void setHoubu_ext(String houbu_ext) {
        this.houbu_ext = houbu_ext;
    }

    public String getBiantaoti_ext() {
        return biantaoti_ext;
    }

    public void setBiantaoti_ext(String biantaoti_ext) {
        this.biantaoti_ext = biantaoti_ext;
    }

    /**
     * Reads syou2 only; syou keeps its own value, and nothing here fills one set from the other.
     */
    public String getSyou2() {
        return syou2;
    }

    public void setSyou2(String syou2) {
        this.syou2 = syou2;
    }

    public String getCyou2() {
        return cyou2;
    }

    public void setCyou2(String cyou2) {
        this.cyou2 = cyou2;
    }

    public String getAyou2() {
        return ayou2;
    }

    public void setAyou2(String ayou2) {
        this.ayou2 = ayou2;
    }

    public String getSzuo2() {
        return szuo2;
    }

    public void setSzuo2(String szuo2) {
        this.szuo2 = szuo2;
    }

    public String getCzuo2() {
        return czuo2;
    }

    public void setCzuo2(String czuo2) {
        this.czuo2 = czuo2;
    }

    public String getAzuo2() {
        return azuo2;
    }

    public void setAzuo2(String azuo2) {
        this.azuo2 = azuo2;
    }

    public String getHengYaQu() {
        return hengYaQu;
    }

    public void setHengYaQu(String hengYaQu) {
        this.hengYaQu = hengYaQu;
    }

    public String getHengYaShi() {
        return hengYaShi;
    }

    public void setHengYaShi(String hengYaShi) {
        this.hengYaShi = hengYaShi;
    }

    public String getHengYaBu() {
        return hengYaBu;
    }

    public void setHengYaBu(String hengYaBu) {
        this.hengYaBu = hengYaBu;
    }

    public String getRuYaQu() {
        return ruYaQu;
    }

    public void setRuYaQu(String ruYaQu) {
        this.ruYaQu = ruYaQu;
    }

    public String getRuYaShi() {
        return ruYaShi;
    }

    public void setRuYaShi(String ruYaShi) {
        this.ruYaShi = ruYaShi;
    }

    public String getRuYaBu() {
        return ruYaBu;
    }

    public void setRuYaBu(String ruYaBu) {
        this.ruYaBu = ruYaBu;
    }

    public String getYazhou_ext() {
        return yazhou_ext;
    }

    public void setYazhou_ext(String yazhou_ext) {
        this.yazhou_ext = yazhou_ext;
    }

    /**
     * Returns whatever text was stored, "" if none; an empty value here can mean the setter never
     * ran or that "" was stored on purpose, and the two cases look alike.
     */
    public String getPic_xcg2() {
        return pic_xcg2;
    }

    public void setPic_xcg2(String pic_xcg2) {
        this.pic_xcg2 = pic_xcg2;
    }

    public String getPic_xhdb2() {
        return pic_xhdb2;
    }

    public void setPic_xhdb2(String pic_xhdb2) {
        this.pic_xhdb2 = pic_xhdb2;
    }

    public String getPic_ncg2() {
        return pic_ncg2;
    }

    public void setPic_ncg2(String pic_ncg2) {
        this.pic_ncg2 = pic_ncg2;
    }

    public String getPic_dhs2() {
        return pic_dhs2;
    }

    public void setPic_dhs2(String pic_dhs2) {
        this.pic_dhs2 = pic_dhs2;
    }

    public String getPic_bj2() {
        return pic_bj2;
    }

    public void setPic_bj2(String pic_bj2) {
        this.pic_bj2 = pic_bj2;
    }

    public String getPic_hcl2() {
        return pic_hcl2;
    }

    public void setPic_hcl2(String pic_hcl2) {
        this.pic_hcl2 = pic_hcl2;
    }

    public String getPic_bchao2() {
        return pic_bchao2;
    }

    public void setPic_bchao2(String pic_bchao2) {
        this.pic_bchao2 = pic_bchao2;
    }

    public String getCh_bas2() {
        return ch_bas2;
    }

    public void setCh_bas2(String ch_bas2) {
        this.ch_bas2 = ch_bas2;
    }

    public String getPic_bas2() {
        return pic_bas2;
    }

    public void setPic_bas2(String pic_bas2) {
        this.pic_bas2 = pic_bas2;
    }

    /**
     * Reads basajzym only; basajzym2 is returned by its own getter further down.
     */
    public String getBasajzym() {
        return basajzym;
    }

    public void setBasajzym(String basajzym) {
        this.basajzym = basajzym;
    }

    public String getXhdb2() {
        return xhdb2;
    }

    public void setXhdb2(String xhdb2) {
        this.xhdb2 = xhdb2;
    }

    public String getDhs2() {
        return dhs2;
    }

    public void setDhs2(String dhs2) {
        this.dhs2 = dhs2;
    }

    public String getFayu() {
        return fayu;
    }

    public void setFayu(String fayu) {
        this.fayu = fayu;
    }

    public String getYingyang() {
        return yingyang;
    }

    public void setYingyang(String yingyang) {
        this.yingyang = yingyang;
    }

    public String getPi_ext() {
        return pi_ext;
    }

    public void setPi_ext(String pi_ext) {
        this.pi_ext = pi_ext;
    }

    public String getQitabushizhengzhuang() {
        return qitabushizhengzhuang;
    }

    public void setQitabushizhengzhuang(String qitabushizhengzhuang) {
        this.qitabushizhengzhuang = qitabushizhengzhuang;
    }

    public String getSfyry2() {
        return sfyry2;
    }

    public void setSfyry2(String sfyry2) {
        this.sfyry2 = sfyry2;
    }

    public String getCh_ggn2() {
        return ch_ggn2;
    }

    public void setCh_ggn2(String ch_ggn2) {
        this.ch_ggn2 = ch_ggn2;
    }

    public String getBasajzym2() {
        return basajzym2;
    }

    public void setBasajzym2(String basajzym2) {
        this.basajzym2 = basajzym2;
    }

    public String getPic_qt2() {
        return pic_qt2;
    }

    public void setPic_qt2(String pic_qt2) {
        this.pic_qt2 = pic_qt2;
    }

    /**
     * Reads the base value only; its date text is held separately in nephritis2_checkdate.
     */
    public String getNephritis2() {
        return nephritis2;
    }

    public void setNephritis2(String nephritis2) {
        this.nephritis2 = nephritis2;
    }

    public String getHeartdisease2() {
        return heartdisease2;
    }

    public void setHeartdisease2(String heartdisease2) {
        this.heartdisease2 = heartdisease2;
    }

    public String getHypertension2() {
        return hypertension2;
    }

    public void setHypertension2(String hypertension2) {
        this.hypertension2 = hypertension2;
    }

    public String getAnemia2() {
        return anemia2;
    }

    public void setAnemia2(String anemia2) {
        this.anemia2 = anemia2;
    }

    public String getDiabetes2() {
        return diabetes2;
    }

    public void setDiabetes2(String diabetes2) {
        this.diabetes2 = diabetes2;
    }

    public String getAllergicasthma2() {
        return allergicasthma2;
    }

    public void setAllergicasthma2(String allergicasthma2) {
        this.allergicasthma2 = allergicasthma2;
    }

    public String getDisabled2() {
        return disabled2;
    }

    public void setDisabled2(String disabled2) {
        this.disabled2 = disabled2;
    }

    /**
     * The accessor name follows the field spelling covid192 exactly; there is no separate covid19
     * field.
     */
    public String getCovid192() {
        return covid192;
    }

    public void setCovid192(String covid192) {
        this.covid192 = covid192;
    }

    public String getPhthisic2() {
        return phthisic2;
    }

    public void setPhthisic2(String phthisic2) {
        this.phthisic2 = phthisic2;
    }

    /**
     * Returns the _clo field of the phthisic2 stem, independent of getPhthisic2 and
     * getPhthisic2_checkdate.
     */
    public String getPhthisic2_clo() {
        return phthisic2_clo;
    }

    public void setPhthisic2_clo(String phthisic2_clo) {
        this.phthisic2_clo = phthisic2_clo;
    }

    public String getRheumatism2() {
        return rheumatism2;
    }

    public void setRheumatism2(String rheumatism2) {
        this.rheumatism2 = rheumatism2;
    }

    public String getAsthma2() {
        return asthma2;
    }

    public void setAsthma2(String asthma2) {
        this.asthma2 = asthma2;
    }

    public String getGlassType2() {
        return glassType2;
    }

    public void setGlassType2(String glassType2) {
        this.glassType2 = glassType2;
    }

    public String getCh_xhdb2() {
        return ch_xhdb2;
    }

    public void setCh_xhdb2(String ch_xhdb2) {
        this.ch_xhdb2 = ch_xhdb2;
    }

    public String getCh_dhs2() {
        return ch_dhs2;
    }

    public void setCh_dhs2(String ch_dhs2) {
        this.ch_dhs2 = ch_dhs2;
    }

    public String getPic_ggn2() {
        return pic_ggn2;
    }

    public void setPic_ggn2(String pic_ggn2) {
        this.pic_ggn2 = pic_ggn2;
    }

    /**
     * Returns the date text independently of getHepatitis2; a record can hold a date while
     * hepatitis2 is still "", and no method prevents that.
     */
    public String getHepatitis2_checkdate() {
        return hepatitis2_checkdate;
    }

    public void setHepatitis2_checkdate(String hepatitis2_checkdate) {
        this.hepatitis2_checkdate = hepatitis2_checkdate;
    }

    public String getNephritis2_checkdate() {
        return nephritis2_checkdate;
    }

    public void setNephritis2_checkdate(String nephritis2_checkdate) {
        this.nephritis2_checkdate = nephritis2_checkdate;
    }

    public String getHeartdisease2_checkdate() {
        return heartdisease2_checkdate;
    }

    public void setHeartdisease2_checkdate(String heartdisease2_checkdate) {
        this.heartdisease2_checkdate = heartdisease2_checkdate;
    }

    public String getHypertension2_checkdate() {
        return hypertension2_checkdate;
    }

    public void setHypertension2_checkdate(String hypertension2_checkdate) {
        this.hypertension2_checkdate = hypertension2_checkdate;
    }

    public String getAnemia2_checkdate() {
        return anemia2_checkdate;
    }

    public void setAnemia2_checkdate(String anemia2_checkdate) {
        this.anemia2_checkdate = anemia2_checkdate;
    }

    public String getDiabetes2_checkdate() {
        return diabetes2_checkdate;
    }

    public void setDiabetes2_checkdate(String diabetes2_checkdate) {
        this.diabetes2_checkdate = diabetes2_checkdate;
    }

    public String getAllergicasthma2_checkdate() {
        return allergicasthma2_checkdate;
    }

    public void setAllergicasthma2_checkdate(String allergicasthma2_checkdate) {
        this.allergicasthma2_checkdate = allergicasthma2_checkdate;
    }

    public String getDisabled2_checkdate() {
        return disabled2_checkdate;
    }

    public void setDisabled2_checkdate(String disabled2_checkdate) {
        this.disabled2_checkdate = disabled2_checkdate;
    }

    public String getCovid192_checkdate() {
        return covid192_checkdate;
    }

    public void setCovid192_checkdate(String covid192_checkdate) {
        this.covid192_checkdate = covid192_checkdate;
    }

    public String getPhthisic2_checkdate() {
        return phthisic2_checkdate;
    }

    public void setPhthisic2_checkdate(String phthisic2_checkdate) {
        this.phthisic2_checkdate = phthisic2_checkdate;
    }

    public String getRheumatism2_checkdate() {
        return rheumatism2_checkdate;
    }

    public void setRheumatism2_checkdate(String rheumatism2_checkdate) {
        this.rheumatism2_checkdate = rheumatism2_checkdate;
    }

    public String getAsthma2_checkdate() {
        return asthma2_checkdate;
    }

    public void setAsthma2_checkdate(String asthma2_checkdate) {
        this.asthma2_checkdate = asthma2_checkdate;
    }

    public String getCanji_ext() {
        return canji_ext;
    }

    public void setCanji_ext(String canji_ext) {
        this.canji_ext = canji_ext;
    }

    public String getXray_ext() {
        return xray_ext;
    }

    public void setXray_ext(String xray_ext) {
        this.xray_ext = xray_ext;
    }

    public String getYwg_ext() {
        return ywg_ext;
    }

    public void setYwg_ext(String ywg_ext) {
        this.ywg_ext = ywg_ext;
    }

    public String getClinical_impression_ext() {
        return clinical_impression_ext;
    }

    public void setClinical_impression_ext(String clinical_impression_ext) {
        this.clinical_impression_ext = clinical_impression_ext;
    }

    public String getJiemoyan() {
        return jiemoyan;
    }

    public void setJiemoyan(String jiemoyan) {
        this.jiemoyan = jiemoyan;
    }

    public String getShayan() {
        return shayan;
    }

    public void setShayan(String shayan) {
        this.shayan = shayan;
    }

    public String getFeijiehe2() {
        return feijiehe2;
    }

    public void setFeijiehe2(String feijiehe2) {
        this.feijiehe2 = feijiehe2;
    }

    public String getGubingzhuananmei2() {
        return gubingzhuananmei2;
    }

    public void setGubingzhuananmei2(String gubingzhuananmei2) {
        this.gubingzhuananmei2 = gubingzhuananmei2;
    }

    /**
     * Returns jhfzgjgr only; ch_jhfzgj2 and pic_jhfzgj2 are read through their own getters.
     */
    public String getJhfzgjgr() {
        return jhfzgjgr;
    }

    public void setJhfzgjgr(String jhfzgjgr) {
        this.jhfzgjgr = jhfzgjgr;
    }

    public String getJiwangbingshi2() {
        return jiwangbingshi2;
    }

    public void setJiwangbingshi2(String jiwangbingshi2) {
        this.jiwangbingshi2 = jiwangbingshi2;
    }

    public String getJibingshi() {
        return jibingshi;
    }

    public void setJibingshi(String jibingshi) {
        this.jibingshi = jibingshi;
    }

    public String getJiemoyan_ext() {
        return jiemoyan_ext;
    }

    public void setJiemoyan_ext(String jiemoyan_ext) {
        this.jiemoyan_ext = jiemoyan_ext;
    }

    public String getShayan_ext() {
        return shayan_ext;
    }

    public void setShayan_ext(String shayan_ext) {
        this.shayan_ext = shayan_ext;
    }

    /**
     * Pairs by name with feijiehe2, though the 2 is absent here, as with houbu_ext.
     */
    public String getFeijiehe_ext() {
        return feijiehe_ext;
    }

    public void setFeijiehe_ext(String feijiehe_ext) {
        this.feijiehe_ext = feijiehe_ext;
    }

    public String getCh_gbzam2() {
        return ch_gbzam2;
    }

    public void setCh_gbzam2(String ch_gbzam2) {
        this.ch_gbzam2 = ch_gbzam2;
    }

    public String getPic_gbzam2() {
        return pic_gbzam2;
    }

    public void setPic_gbzam2(String pic_gbzam2) {
        this.pic_gbzam2 = pic_gbzam2;
    }

    public String getCh_jhfzgj2() {
        return ch_jhfzgj2;
    }

    public void setCh_jhfzgj2(String ch_jhfzgj2) {
        this.ch_jhfzgj2 = ch_jhfzgj2;
    }

    public String getPic_jhfzgj2() {
        return pic_jhfzgj2;
    }

    public void setPic_jhfzgj2(String pic_jhfzgj2) {
        this.pic_jhfzgj2 = pic_jhfzgj2;
    }

    public String getCh_qt2() {
        return ch_qt2;
    }

    /**
     * Last setter in the class; the three fields declared after ch_qt2 have no setter counterpart.
     */
    public void setCh_qt2(String ch_qt2) {
        this.ch_qt2 = ch_qt2;
    }

    /**
     * Returns "" for any instance built and filled only through this class's methods, since no
     * method here assigns ch_ppd2 after construction.
     */
    public String getCh_ppd2() {
        return ch_ppd2;
    }

    /**
     * Like the getter above, reads a field no method here writes; ppd_hj2, ppd_zj2 and ppd_lczz2,
     * by contrast, can be changed through setters.
     */
    public String getPpdshiyan() {
        return ppdshiyan;
    }

    /**
     * Unlike the other pic_ fields, this one has no setter, so it returns the construction-time ""
     * for instances filled only through setters.
     */
    public String getPic_ppd2() {
        return pic_ppd2;
    }
}
