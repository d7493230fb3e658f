/*
 * Collects the H5 page addresses as string constants built from one base path under
 * AppNetConfig.domainNameWeb. Callers take a constant and append their own query values or path
 * ids, so the ending of each constant decides how the appended text must start. For example,
 * hospitalDetail + "&id=5" gives ".../h5/hospitalDetail?v=1&id=5", while ARTICLEDETAIL + "12"
 * gives ".../h5/article/12".
 */
package com.alterex.eye.aayanhushijigouban.constant;

import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;

/**
 * H5 页面地址，都在 AppNetConfig.domainNameWeb 下（和 jgb/KotlinConstantFile.kt 里的链接一样）。
 * 以 "?v=1" 结尾的，调用方接着拼 "&id=..." 之类的参数；以 "/" 或 "=" 结尾的，调用方直接接 id。
 */
public class WebConstant {

    /**
     * Evaluated once when WebConstant is initialized, and every constant below is concatenated
     * from it at that moment.
     */
    private static final String H5 = AppNetConfig.domainNameWeb + "/h5";

    //-------------------------------------医院、医生-------------------------------------
    public static final String hospitalDetail = H5 + "/hospitalDetail?v=1";
    public static final String hospitalHome = H5 + "/hospitalHome?v=1";
    public static final String SHAREHOSPITAL = H5 + "/shareHospital?v=1";
    public static final String APPOINTHOSPITALLIST = H5 + "/appointHospitalList?v=1";
    public static final String PATIENTDOCTORHOME = H5 + "/doctorHome?v=1";
    public static final String DOCTORCARD = H5 + "/doctor/";
    public static final String DOCEVALUATIONS = H5 + "/doctorEvaluations?v=1";
    public static final String achievement = H5 + "/achievement?v=1";
    public static final String balance = H5 + "/balance?v=1";
    public static final String FAMILYDOCTOR = H5 + "/familyDoctor?v=1";
    /**
     * No query string here, so any parameter a caller adds has to start with "?" rather than "&".
     */
    public static final String CUSTOMERSERVICE = H5 + "/customerService";
    public static final String INTELLIGENTINQUIRY = H5 + "/intelligentInquiry?v=1";
    public static final String SHARENORMALASK = H5 + "/shareAsk?v=1";
    public static final String SHARECHAT = H5 + "/shareChat?v=1";

    //-------------------------------------患者、预约、随访-------------------------------------
    public static final String patientFiles = H5 + "/patientFiles?v=1";
    public static final String ADDPATIENTINFO = H5 + "/addPatientInfo?v=1";
    public static final String APPOINTORDERLIST = H5 + "/appointOrderList?v=1";
    public static final String APPOINTFREECHECK = H5 + "/appointFreeCheck?v=1";
    /**
     * Ends in "?id=", so the id goes straight after it; any further parameter then needs a leading
     * "&".
     */
    public static final String APPOINTONE = H5 + "/appointOne?id=";
    public static final String EYECHECKSUCCESS = H5 + "/eyeCheckSuccess?id=";
    public static final String LIGHTCHECK = H5 + "/lightCheck?v=1";
    public static final String SUIFANGDETAIL = H5 + "/followupDetail?v=1";

    //-------------------------------------直播、文章、话题-------------------------------------
    public static final String doctorLiveshowHome = H5 + "/doctorLiveshowHome?v=1";
    public static final String doctorLiveshowApply = H5 + "/doctorLiveshowApply?v=1";
    /**
     * PLAYBACKDETAIL, SHAREURL, ARTICLEDETAIL, KNOWLEGEDETAIL and PRODUCTDETAIL end in "/", so the
     * id becomes the last path segment, as in PLAYBACKDETAIL + "7" giving ".../h5/playback/7".
     */
    public static final String PLAYBACKDETAIL = H5 + "/playback/";
    public static final String SHAREURL = H5 + "/liveShare/";
    public static final String ARTICLEDETAIL = H5 + "/article/";
    public static final String KNOWLEGEDETAIL = H5 + "/knowledge/";
    public static final String TOPICDETAIL = H5 + "/topicDetail?v=1";
    public static final String HOTTOPICINDEX = H5 + "/hotTopic?v=1";
    public static final String UPDATEDETAIL = H5 + "/updateDetail?id=";
    /** 更新记录就是 AppNetConfig 里的那一页 */
    public static final String UPDATEHISTORY = AppNetConfig.UPDATEHISTORY;

    //-------------------------------------商城、订单、会员、钱包-------------------------------------
    public static final String EYENURSESHOP = H5 + "/shop?v=1";
    public static final String EYENURSESHOPPRODUCT = H5 + "/shop/product?v=1";
    public static final String PRODUCTDETAIL = H5 + "/product/";
    public static final String PRODUCTORDERLIST = H5 + "/productOrderList?v=1";
    public static final String GOODSORDERDETAIL = H5 + "/goodsOrderDetail?id=";
    public static final String OKGLASSSERVICE = H5 + "/okGlassService?v=1";
    public static final String OKGLASSORDERDETAIL = H5 + "/okGlassOrderDetail?id=";
    public static final String OKGLASSSERVICEORDERDETAIL = H5 + "/okGlassServiceOrderDetail?id=";
    public static final String otherOrder = H5 + "/otherOrder?v=1";
    public static final String AFTERSALE = H5 + "/afterSale?v=1";
    /**
     * Both guarantee pages already carry a type value ("a" or "b") instead of "v=1", so extra
     * parameters follow with "&" just as for the "?v=1" pages.
     */
    public static final String GUARANTEEDETAILA = H5 + "/guarantee?type=a";
    public static final String GUARANTEEDETAILB = H5 + "/guarantee?type=b";
    public static final String VIPINDEX = H5 + "/vipIndex?v=1";
    /**
     * Like CUSTOMERSERVICE, this has no query string of its own.
     */
    public static final String INVITEPAGENEW = H5 + "/invite";
    public static final String MYWALLET = H5 + "/myWallet?v=1";
    public static final String favorites = H5 + "/favorites?v=1";
    public static final String follows = H5 + "/follows?v=1";
}
