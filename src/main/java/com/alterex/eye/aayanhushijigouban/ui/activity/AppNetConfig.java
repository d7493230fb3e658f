/*
 * Holds the app's server addresses as static strings and picks which host they use when the class
 * loads. An optional override, read from the app.server property or the APP_SERVER variable, is
 * applied through onServer, which swaps the scheme and host of a URL. A static block placed after
 * the fixed constants runs prodSettings. That method reads the stored region through SPUtil and
 * calls one of two setters, which fill domainName and the other non-final address fields. The
 * final constants declared after that block are then built from domainName, so they capture its
 * value once, at class initialization. Later calls to the setters change only the non-final
 * fields.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.util.Log;

import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;

/**
 * 保存网络的配置
 */
public class AppNetConfig {

    /**
     * 服务器地址的设置：系统属性 app.server（没有时读环境变量 APP_SERVER），如 -Dapp.server=http://127.0.0.1:8080。
     * 设了，onServer 把下面用到的地址的主机换成它；没设就用代码里的主机。
     */
    private static final String appServer = System.getProperty("app.server", System.getenv("APP_SERVER"));

    public static String onServer(String url) {
        return appServer == null || appServer.isEmpty() ? url : url.replaceFirst("^[a-z]+://[^/]+", appServer);
    }

    public static final boolean testMode = false;
    public static final String releaseWay = "";
    public static final String releaseCodeYYB = "1";

    /**
     * baseURL, and every constant built only from it and literals (such as CHECKASK), is a
     * compile-time constant. None of them pass through onServer, so the app.server override never
     * reaches them, and other classes that read them get the literal value inlined at compile
     * time.
     */
    public static final String baseURL = "https://m.clinic-portal.example/wxaward/eye/index.php?r=eye/";

    /**
     * This address uses the Inquiry/ route in the r parameter instead of the eye/ route in
     * baseURL, so it is written out in full rather than appended to baseURL.
     */
    public static final String WHENZHEN_QUESTION = "https://m.clinic-portal.example/wxaward/eye/index.php?r=Inquiry/AddAskApi";

    public static final String CHECKASK = baseURL + "CheckAsk";
    public static final String AddAskNewsComment = baseURL + "AddAskNewsComment";
    /**
     * Uses the inquiry/ route, which baseURL cannot supply, so it repeats the host and script path
     * literally.
     */
    public static final String GetAskNewsCommentList = "https://m.clinic-portal.example/wxaward/eye/index.php?r=inquiry/GetAskNewsCommentList";
    public static final String CheckLookAsk = baseURL + "CheckLookAsk";

    /**
     * chenwujianh5 and helpUrl start as the bare host, but both setters overwrite them, so these
     * initial values last only if the stored region matches neither branch.
     */
    public static String chenwujianh5 = "https://m.clinic-portal.example";
    public static String helpUrl = "https://m.clinic-portal.example";
    /**
     * appServer is declared above this first call to onServer. Static fields initialize in textual
     * order, so the override is already read here. Both setters later reassign kaiPingUrl and
     * zhikongh5.
     */
    public static String kaiPingUrl = onServer("https://m.clinic-portal.example");
    public static String zhikongh5 = onServer("https://m.clinic-portal.example");
    /**
     * Stays null until one of the setters assigns it. Both setters assign the same text.
     */
    public static String kf_imid;
    /**
     * Both setters write the same text back into this field, so its value does not depend on the
     * region.
     */
    public static String WECHATSECRET = "YOUR_WECHAT_APP_ID";

    /**
     * These three start empty. Each setter fills them, and gxBaseUrl is made equal to
     * gxLoginBaseUrl.
     */
    public static String gxLoginBaseUrl = "";
    public static String gxLoginBaseFlex = "";
    public static String gxBaseUrl = "";
    /**
     * chooseVersion sets this to the same literal host without onServer. The partner setter
     * replaces it with domainName.
     */
    public static String gxCommomDiseasesBaseUrl = "https://m.clinic-portal.example";

    public static final String CHOUJIANG = "https://m.clinic-portal.example/wxaward/eye/index.php?r=shop/integraldraw";
    public static final String SignSuccess = baseURL + "addscore";
    public static final String USERNUMBER = "https://m.clinic-portal.example/wxaward/eye/index.php?r=inquiry/UserNumber";
    public static final String getVideoInfo = "https://m.clinic-portal.example/wxaward/eye/index.php?r=inquiry/GetAskNewsDetails";
    public static final String ASignData = baseURL + "ASignData";
    public static final String TrainVideo = baseURL + "TrainVideo";
    public static final String agreeProtocol = baseURL + "doc";
    public static final String ScoreStatus = baseURL + "ScoreStatus";
    public static final String Activity = baseURL + "Activity";
    /**
     * Holds the same string as Activity, so both names point at one endpoint.
     */
    public static final String GETACTIVITYICON = baseURL + "Activity";
    public static final String GETADINFO = baseURL + "getAdInfo";
    public static final String IHELPUURl = baseURL + "Recommend";
    public static final String getIntegarlRecord = baseURL + "Applevellog";
    public static final String getV3AppFind = baseURL + "AppFind";
    public static final String FinishTrain = baseURL + "FinishTrain";
    public static final String TrainList = baseURL + "TrainList";
    public static final String GetTopicPvURl = baseURL + "TopicPv";
    public static final String ScoreGoodsListApi = baseURL + "ScoreGoodsListApi";
    public static final String EYEHEALTH = "https://m.clinic-portal.example/wxaward/eye/index.php?r=inquiry/MedicalPackageListApi";
    public static final String LIVESHOWHODLERUID = "200450";
    public static final String TESTFASTASKUID = "220022";
    public static final String FASTASKUID = "118265";
    public static final String getEveryIntegral = baseURL + "AppDayStatus";
    public static final String LOOKSHARE = baseURL + "lookshare";
    /**
     * Same value as GETADINFO, built the same way from baseURL.
     */
    public static final String getAdInfoURL = baseURL + "getAdInfo";
    public static final String USER_PRIVACY = "https://m.clinic-portal.example/doc/eye-app-org-privacypolicy.html";

    /**
     * Passed through onServer, unlike the baseURL constants, so it follows the override. Being
     * final, it is computed once, when the class loads.
     */
    public static final String UPDATEHISTORY = onServer("https://m.clinic-portal.example/mall/pub/updateLog?type=4");
    public static final String MER_RONG_AD = baseURL + "MassageAd";
    public static final String getMendianInfo = baseURL + "ShopSetAd";

    /**
     * These two hold only a path and query, with no scheme or host, so they form a full address
     * only when joined to a base. The detail form ends with an open fno= parameter whose value
     * must be appended.
     */
    public static final String SHAICHAJILU_TIJIAN = "missingitems?v=1";
    public static final String SHAICHAJILUDETAIL_TIJIAN = "missingitems/detail?fno=";
    public static final String BEIAN_CHECK = "https://beian.miit.gov.cn";

    /**
     * A mutable process-wide flag that starts false. Nothing in this class sets it.
     */
    public static boolean copy_traindata_success = false;

    /**
     * Both stay null until a setter runs. domainNameWeb is domainName plus a branch-specific
     * suffix.
     */
    public static String domainName;
    public static String domainNameWeb;
    /**
     * Starts empty. Each setter assigns a URL ending in /wxaward/web/.
     */
    public static String huanJing = "";
    public static final String gzkjPreLoadURL = "https://m.clinic-portal.example/enurse/eye/updateCookie.html";
    /**
     * Ends with an open token= parameter, so the token value has to be appended to complete the
     * request.
     */
    public static final String preLoadURL = "https://m.clinic-portal.example/wxaward/eye/index.php?r=eye/SetWebViewCookieX&token=";
    /**
     * Written as a literal and not passed through onServer. gzkjCheckUpdateURL and
     * gzkjCheckUpdateURLNew below are derived from domainName instead.
     */
    public static final String checkUpdate = "https://m.clinic-portal.example/newdeparture/open/app/checkUpdate";
    public static final String getV3DayreReport = "getV3DayReport.php";

    /**
     * These two addresses use plain http with explicit ports and bypass onServer, so app.server
     * has no effect on them.
     */
    public static final String LONGCONNECTIONURL = "http://longlink.clinic-app.example:3338";
    public static final String LONGCONNECTIONURLTEST = "http://203.0.113.61:3335";
    public static final boolean USE_NEW = true;

    // The region must be resolved before the domain-based URLs below are built
    static {
        // Static initializers run in textual order. By this point appServer and every field above
        // are set, and the fields below this block are not yet evaluated. Moving this block below
        // them would make them read domainName while it is still null.
        prodSettings();
    }

    /**
     * Public, so it can run again after load. A repeat call reassigns only the non-final fields,
     * while every final URL below keeps the domain captured at first load. The stored region is
     * compared with equals against two ConstantValue keys, with NATION passed as SPUtil's fallback
     * argument. A region equal to neither key leaves every field at its declared value, domainName
     * included, so each domainName-based constant below would begin with the text null.
     */
    public static void prodSettings() {
        String region = SPUtil.getString(ConstantValue.REGION,ConstantValue.NATION);
        if(region.equals(ConstantValue.NATION)){
            chooseVersion();
        }else {
            // Checked only after the NATION comparison fails. A region equal to neither key skips
            // both setters.
            if(region.equals(ConstantValue.HUAXIASHIGUANG)){
                chooseVersionHuaxiashiguang();
            }
        }

    }

    public static void chooseVersion() {
        // Logs which branch ran at error level under a fixed tag, so the chosen region shows in
        // the log whatever the log filter level.
        Log.e("testaaaaaa", "全国");
        domainName = onServer("https://m.clinic-portal.example");
        // Built after domainName, so it already carries any override without a second onServer
        // call.
        domainNameWeb = domainName + "/yyh5";
        huanJing = onServer("https://m.clinic-portal.example/wxaward/web/");
        // Writes a static field of ConstantValue, so this setter also changes state outside this
        // class. Both branches write the same prefix.
        ConstantValue.CHECK_EYE_15_SHENG_PREFIX = "http://images-output.imaging-partner.example/prod/";
        gxLoginBaseUrl = onServer("https://m.clinic-portal.example/newdeparture/cloud/");
        gxLoginBaseFlex = onServer("https://m.clinic-portal.example/newdeparture/screen/");
        // The order matters: gxLoginBaseUrl must be assigned first, because gxBaseUrl and then
        // kaiPingUrl copy it, leaving all three equal.
        gxBaseUrl = gxLoginBaseUrl;
        kaiPingUrl = gxBaseUrl;
        gxCommomDiseasesBaseUrl = "https://m.clinic-portal.example";
        helpUrl = "https://m.clinic-portal.example/manager/document/listScreenDocument";
        chenwujianh5 = "https://m.clinic-portal.example/wxaward/web/h5/ampminspection/";
        zhikongh5 = onServer("https://m.clinic-portal.example/yyh5/org/");
        kf_imid = "120";
        WECHATSECRET = "YOUR_WECHAT_APP_ID";
    }

    public static void chooseVersionHuaxiashiguang() {
        Log.e("testaaaaaa", "合作机构");
        domainName = onServer("https://partner.clinic-group.example");
        domainNameWeb = domainName + "/yyh5partner";
        huanJing = domainName + "/wxaward/web/";
        ConstantValue.CHECK_EYE_15_SHENG_PREFIX = "http://images-output.imaging-partner.example/prod/";
        gxLoginBaseUrl = domainName + "/newdeparture/cloud/";
        gxLoginBaseFlex = domainName + "/newdeparture/screen/";
        // Same aliasing as the other setter: gxBaseUrl and kaiPingUrl end up equal to
        // gxLoginBaseUrl, so that field must be set first.
        gxBaseUrl = gxLoginBaseUrl;
        kaiPingUrl = gxBaseUrl;
        gxCommomDiseasesBaseUrl = domainName;
        helpUrl = domainName + "/manager/document/listScreenDocument";
        chenwujianh5 = domainName + "/wxaward/web/h5/ampminspection/";
        zhikongh5 = domainName + "/yyh5/org/";
        kf_imid = "120";
        WECHATSECRET = "YOUR_WECHAT_APP_ID";
    }

    public static final String gzkjBaseUrl = domainName + "/eye/";
    /**
     * A mutable empty string that nothing in this class assigns again.
     */
    public static String eyenurseBoxIp = "";
    public static final String getV3DayreReportNew = gzkjBaseUrl + "getV3DayReport.php";
    public static final String updateUseInfo = gzkjBaseUrl + "updateUserInfo.php";
    /**
     * Joined to domainName directly rather than to gzkjBaseUrl, so the address has no /eye/
     * segment.
     */
    public static final String updateAppUserAccount = domainName + "/newdeparture/app/account/updateAppUserAccount";
    public static final String gzkjCheckUpdateURL = gzkjBaseUrl + "checkUpdate.php";
    public static final String gzkjVerifyURL = gzkjBaseUrl + "sendShortMsg.php";
    public static final String gzkjRegisterURL = gzkjBaseUrl + "register.php";
    public static final String gzkjLoginURL = gzkjBaseUrl + "phoneLogin.php";
    public static final String gzkjFindPswURL = gzkjBaseUrl + "resetPassword.php";
    public static final String gzkjLoginByWX = gzkjBaseUrl + "weixinLogin.php";
    public static final String gzkjVerifyPhoneNum = gzkjBaseUrl + "checkPhone.php";
    public static final String gzkjPictureCodeURL = gzkjBaseUrl + "getImgCode.php";
    public static final String gzkjGetAdInfoURL = gzkjBaseUrl + "getAdInfo.php";
    public static final String gzkjGetInfoURL = gzkjBaseUrl + "getUserInfo.php";

    public static final String getDaySignImage = gzkjBaseUrl + "getDailySaying.php";

    public static final String getAroundUser = gzkjBaseUrl + "searchAroundData.php";
    public static final String searchMap = gzkjBaseUrl + "searchMap.php";
    public static final String getPokerChat = gzkjBaseUrl + "pokeChat.php";
    public static final String getV3EyeReport = gzkjBaseUrl + "getV3EyeReport.php";
    public static final String GetPartnerURl = gzkjBaseUrl + "getPartner.php";
    public static final String GetWenZhenListURl = gzkjBaseUrl + "getTopicList.php";
    /**
     * FaceAnalyzeURL and FACEDETECT below hold the same string, both ending in faceDetect.php.
     */
    public static final String FaceAnalyzeURL = gzkjBaseUrl + "faceDetect.php";
    public static final String GETFACETOKENURL = gzkjBaseUrl + "faceShare.php";
    public static final String GET_TOPIC_AD = gzkjBaseUrl + "getTopicAd.php";
    public static final String DIALOG_TIP = gzkjBaseUrl + "rewardTips.php";
    public static final String GETHOMETRAIN = gzkjBaseUrl + "getHomeTrain.php";
    public static final String MONEY_LOG = gzkjBaseUrl + "getMoneyLog.php";
    public static final String ARTICLEDETAIL = gzkjBaseUrl + "getArticleDetails.php";
    /**
     * Unlike ARTICLEDETAIL, which targets a PHP script under /eye/, this goes to the
     * /newdeparture/eye/hospital service path on the same domain.
     */
    public static final String ARTICLEDETAILNEW = domainName + "/newdeparture/eye/hospital/getArticleDetails";
    public static final String GETTODAYCOMMEND = gzkjBaseUrl + "getTodayCommend.php";
    public static final String KNOWLEGELIST = gzkjBaseUrl.replace("eye/", "") + "serviceconfig/AppselectServiceConfigList.jhtml";
    public static final String GETPERSONREPORT = gzkjBaseUrl + "getPersonReport.php";
    public static final String GETPERSONDATA = gzkjBaseUrl + "getPersonData.php";
    public static final String GUARDERS = gzkjBaseUrl + "guarders.php";
    public static final String FACEDETECT = gzkjBaseUrl + "faceDetect.php";
    public static final String GETSCHOOLLIST = gzkjBaseUrl + "getSchoolList.php";
    public static final String UPDATEVISIONARCHIVE = gzkjBaseUrl + "updateVisionArchive.php";
    public static final String FIDHOSPITAS = gzkjBaseUrl + "getLicenseHospitalList.php";
    public static final String ADDHOSPITAL = gzkjBaseUrl + "choiceLicenseHospital.php";
    public static final String GETFACEDETECTSTATE = gzkjBaseUrl + "getFaceDetectState.php";
    public static final String CARE_EYE_LOG = gzkjBaseUrl + "careEyeLog.php";
    public static final String WITHDRAW_MONRY = gzkjBaseUrl + "withdrawMoney.php";
    public static final String GET_MONEY = gzkjBaseUrl + "getMoneys.php";
    public static final String AWARD_RANK = gzkjBaseUrl + "awardRanking.php";
    public static final String SEARCHSHOP = gzkjBaseUrl + "searchShop.php";
    public static final String searchPartner = gzkjBaseUrl + "searchPartner.php";


    /**
     * With either setter this string equals gxLoginBaseUrl + uploadFile at load time. It is
     * computed separately and is final, so a later prodSettings call changes gxLoginBaseUrl but
     * not this value.
     */
    public static final String UPLOAD_IMAGE = domainName + "/newdeparture/cloud/uploadFile";
    /**
     * This constant and the two after it are the last ones in this class built on gzkjBaseUrl.
     */
    public static final String UPLOADEYEDATA = gzkjBaseUrl + "saveEyeData.php";
    public static final String SYNCEYEDATA = gzkjBaseUrl + "getEyeDataByDate.php";
    public static final String UPDATEUSERLOCATION = gzkjBaseUrl + "updateUserLocation.php";


    public static final String REWARD_MONEY = gzkjBaseUrl + "rewardMoney.php";
    public static final String OTHER_PERSON_INFO = gzkjBaseUrl + "getPersonInfo.php";
    public static final String ISFOLLOW = gzkjBaseUrl + "isFollow.php";
    public static final String CHECK_LIVE = gzkjBaseUrl + "checkLive.php";
    public static final String DAILY_SHARE = gzkjBaseUrl + "getDailyShare.php";
    public static final String FOLLOWERS = gzkjBaseUrl + "followers.php";
    public static final String HOT_GAMES = gzkjBaseUrl + "hotGames.php";
    public static final String FOLLOW_ME = gzkjBaseUrl + "followMe.php";
    public static final String FOLLOW_ME_NEW = gzkjBaseUrl + "followUser.php";
    public static final String WAKEUP = gzkjBaseUrl + "wakeUp.php";
    public static final String CARED_SHARE = gzkjBaseUrl + "caredShare.php";
    public static final String TREATMENT_WATCH = gzkjBaseUrl + "treatmentWatch.php";
    public static final String SELFEYESIGHT = gzkjBaseUrl + "jSelfEyesight.php";
    public static final String UPDATEEYESIGHT = gzkjBaseUrl + "updateEyesight.php";
    public static final String GETEYESIGHTLIST = gzkjBaseUrl + "jGetEyesightList.php";
    public static final String GETEYESIGHTSTATE = gzkjBaseUrl + "getEyesightState.php";
    public static final String GETDOCTORINQPRICE = gzkjBaseUrl + "getDoctorInquiryPrice.php";

    /**
     * From here on, every constant joins domainName directly with a service path, mostly under
     * /newdeparture/. domainName already carries any app.server override, so these follow it
     * without calling onServer.
     */
    public static final String GETINQUIRYTIMES = domainName + "/newdeparture/app/inquiry/getInquiryTimes";
    public static final String deletePhoneInquiry = domainName + "/newdeparture/app/inquiry/deletePhoneInquiry";
    public static final String createPhoneInquiry = domainName + "/newdeparture/app/inquiry/createPhoneInquiry";
    public static final String updatePhoneInquiry = domainName + "/newdeparture/app/inquiry/updatePhoneInquiry";
    public static final String getLastIllness = domainName + "/newdeparture/app/inquiry/getLastIllness";
    public static final String updatePatientArchive = domainName + "/newdeparture/app/account/updatePatientArchive";
    /**
     * One of the few paths here outside /newdeparture/, ending in a .jhtml page on the same
     * domain.
     */
    public static final String getPatientArchive = domainName + "/app/patient/getPatientArchive.jhtml";
    public static final String getDoctorInquiryTime = domainName + "/newdeparture/app/inquiry/getDoctorInquiryTime";
    public static final String confirmInterrogation = domainName + "/newdeparture/app/order/confirmInterrogation";
    public static final String createDoctorComment = domainName + "/newdeparture/app/order/createDoctorComment";
    public static final String getCommentDetailByOrder = domainName + "/newdeparture/app/order/getCommentDetailByOrder";
    public static final String getDoctorCommentList = domainName + "/newdeparture/app/order/getDoctorCommentList";
    public static final String confirmInquiry = domainName + "/newdeparture/app/order/confirmInquiry";
    public static final String updateCallTime = domainName + "/newdeparture/app/order/updateCallTime";
    public static final String updateOrderState = domainName + "/newdeparture/app/order/updateOrderState";
    public static final String getCallTime = domainName + "/newdeparture/app/order/getCallTime";
    public static final String updateInquiryTimes = domainName + "/newdeparture/app/order/updateInquiryTimes";
    /**
     * The path carries a V2 segment, so the version is part of the address rather than a
     * parameter.
     */
    public static final String countUserOrders = domainName + "/newdeparture/app/order/V2/countUserOrders";
    public static final String refundByOrder = domainName + "/newdeparture/app/order/refundByOrder";
    public static final String doctorHome = domainName + "/newdeparture/app/doctor/doctorHome";
    public static final String getMoneys = domainName + "/newdeparture/app/account/getMoneys";
    public static final String getNewInterrogationList = domainName + "/newdeparture/app/order/getNewInterrogationList";
    public static final String getLiveListByPage = domainName + "/newdeparture/app/live/getLiveListByPage";
    public static final String listLiveGoods = domainName + "/newdeparture/app/doctor/listLiveGoods";
    public static final String getUserGoldCoins = domainName + "/newdeparture/app/account/getUserGoldCoins";
    public static final String listGift = domainName + "/newdeparture/app/account/listGift";
    public static final String givingGift = domainName + "/newdeparture/app/account/givingGift";
    public static final String listGiftRecharge = domainName + "/newdeparture/app/account/listGiftRecharge";
    public static final String createGiftRechargeOrder = domainName + "/newdeparture/app/account/createGiftRechargeOrder";
    public static final String deleteLiveGoods = domainName + "/newdeparture/app/account/deleteLiveGoods";
    public static final String createLiveGoods = domainName + "/newdeparture/app/doctor/createLiveGoods";
    public static final String listGoods = domainName + "/newdeparture/app/doctor/listGoods";
    public static final String userSubscribe = domainName + "/newdeparture/app/live/userSubscribe";
    public static final String userCancelSubscribe = domainName + "/newdeparture/app/live/userCancelSubscribe";
    public static final String closeLive = domainName + "/newdeparture/app/live/closeLive";
    public static final String getLiveAdList = domainName + "/newdeparture/app/live/getLiveAdList";
    public static final String getLive = domainName + "/newdeparture/app/live/getLive";
    public static final String getLiveDetail = domainName + "/newdeparture/app/live/getLiveDetail";
    public static final String listUserArchive = domainName + "/newdeparture/eye/hospital/patient/listUserArchive";
    public static final String pushWxMessage = domainName + "/newdeparture/eye/hospital/patient/pushWxMessage";
    public static final String followUser = domainName + "/newdeparture/app/followUser";
    public static final String getDocLiveListByPage = domainName + "/newdeparture/app/live/getDocLiveListByPage";
    public static final String updateLiveVersion = domainName + "/newdeparture/app/live/updateLiveVersion";
    public static final String getConfig = domainName + "/newdeparture/app/live/getConfig";
    public static final String giftRechargePayment = domainName + "/newdeparture/app/account/giftRechargePayment";
    /**
     * uploadFile, UPLOAD_IMAGE and uploadFileNew name three different upload paths on the same
     * domain, so the upload target depends on which constant the caller picks.
     */
    public static final String uploadFile = domainName + "/newdeparture/app/uploadFile";
    public static final String getDoctorInfo = domainName + "/newdeparture/app/doctor/getDoctorInfo";
    public static final String sendLiveRemind = domainName + "/newdeparture/app/live/sendLiveRemind";
    public static final String addViewers = domainName + "/newdeparture/app/live/addViewers";
    public static final String saveChatRecord = domainName + "/newdeparture/app/live/saveChatRecord";
    public static final String listDoctorOutpatientScheduling = domainName + "/newdeparture/app/hospital/listDoctorOutpatientScheduling";
    public static final String getDoctorOutpatientScheduling = domainName + "/newdeparture/app/hospital/getDoctorOutpatientScheduling";
    public static final String unbindWx = domainName + "/newdeparture/app/account/unbindWx";
    public static final String listRegistrationOrder = domainName + "/newdeparture/app/hospital/listRegistrationOrder";
    public static final String listUserRegistrationOrder = domainName + "/newdeparture/app/account/getUserRegistrationOrder";
    public static final String createMedicalAdvice = domainName + "/newdeparture/app/order/createMedicalAdvice";
    public static final String getMedicalAdvice = domainName + "/newdeparture/app/order/getMedicalAdvice";
    public static final String getEyeAdList = domainName + "/newdeparture/open/app/getEyeAdList";
    public static final String listPatientArchive = domainName + "/newdeparture/app/account/listPatientArchive";
    public static final String listHospitalPatientArchiveByPaging = domainName + "/newdeparture/eye/hospital/patient/listHospitalPatientArchiveByPaging";
    public static final String createEyeHospitalConsultations = domainName + "/newdeparture/eye/hospital/createEyeHospitalConsultations";
    public static final String getUserInquiryOrderList = domainName + "/newdeparture/app/order/getUserInquiryOrderList";
    public static final String getLiveShowHoderMsgs = domainName + "/newdeparture/app/listLiveNotice";
    public static final String getUserConsultationAurora = domainName + "/newdeparture/app/hospital/getUserConsultationAurora";
    public static final String recordConsultationDoctorMessage = domainName + "/newdeparture/app/hospital/recordConsultationDoctorMessage";
    public static final String userCloseConsultation = domainName + "/newdeparture/app/hospital/userCloseConsultation";
    public static final String listMyFollow = domainName + "/newdeparture/app/listMyFollow";
    public static final String getNewCommendList = domainName + "/newdeparture/app/getNewCommendList";
    public static final String createUserBehavior = domainName + "/newdeparture/app/createUserBehavior";
    public static final String createConsultingHospital = domainName + "/newdeparture/app/hospital/createConsultingHospital";
    public static final String getGoodsInfo = domainName + "/newdeparture/app/goods/getGoodsInfo";
    public static final String getChatRecord = domainName + "/newdeparture/app/live/getChatRecord";
    public static final String getHospitalInfoRight = domainName + "/newdeparture/open/app/getHomeHospitalInfoRight";
    public static final String getEyeNoteList = domainName + "/newdeparture/app/getFirstPageEyeNoteList";
    public static final String getOrderInformation = domainName + "/newdeparture/app/order/getOrderInformation";
    public static final String getPatientArchiveInfo = domainName + "/newdeparture/eye/hospital/patient/V2/getPatientArchiveInfo";
    public static final String BIND_ACCOUNT = domainName + "/newdeparture/app/bondAccount";
    public static final String GETDOCTORFASTINQUIRYUID = domainName + "/newdeparture/app/getConfigUser";
    public static final String EXPERONLINELIST = domainName + "/newdeparture/app/expertOnlineList";
    public static final String getExpertList = domainName + "/newdeparture/eye/getExpertList";


    public static final String checkIsVip = domainName + "/newdeparture/app/goods/checkIsVip";
    public static final String getGoodsList = domainName + "/newdeparture/app/goods/getGoodsList";


    public static final String editDoctor = domainName + "/newdeparture/app/account/editDoctor";

    public static final String weixinLogin = domainName + "/newdeparture/eye/hospital/account/wxLogin";
    /**
     * The v1 and v2 WeChat login and bind-phone paths differ only by the v2 segment, and both
     * versions remain defined.
     */
    public static final String weixinLoginv2 = domainName + "/newdeparture/eye/hospital/account/v2/wxLogin";
    public static final String wxLoginBindPhone = domainName + "/newdeparture/eye/hospital/account/wxLoginBindPhone";
    public static final String wxLoginBindPhonev2 = domainName + "/newdeparture/eye/hospital/account/v2/wxLoginBindPhone";
    public static final String phoneLogin = domainName + "/newdeparture/eye/hospital/account/sysLogin";
    public static final String timSigUrl = domainName + "/newdeparture/eye/hospital/getHospitalConfig";
    public static final String phoneVerificationCodeLogin = domainName + "/newdeparture/eye/hospital/account/hospitalVerificationCodeLogin";
    public static final String registerHospital = domainName + "/newdeparture/eye/hospital/account/registerHospital";
    public static final String getUserInfo = domainName + "/newdeparture/app/account/getUserInfo";
    public static final String getWorkbenchDataStatistics = domainName + "/newdeparture/eye/hospital/workbench/getWorkbenchDataStatistics";
    public static final String getHospitalAppInfo = domainName + "/newdeparture/eye/hospital/workbench/getHospitalAppInfo";
    public static final String updateAccountPassword = domainName + "/newdeparture/app/account/updateAccountPassword";
    public static final String accountBindWx = domainName + "/newdeparture/app/account/accountBindWx";
    public static final String recordUserLocation = domainName + "/newdeparture/app/account/recordUserLocation";
    public static final String checkBindPhone = domainName + "/newdeparture/eye/hospital/account/checkBindPhone";
    public static final String getExportStatus = domainName + "/newdeparture/app/getExportStatus";
    public static final String getDoctorBusinessList = domainName + "/newdeparture/app/inquiry/getDoctorBusinessList";
    public static final String createInterrogationOrder = domainName + "/newdeparture/app/account/createInterrogationOrder";
    public static final String getVideoInquiryInfo = domainName + "/newdeparture/app/account/getVideoInquiryInfo";
    public static final String cancelAccount = domainName + "/newdeparture/app/account/cancelAccount";
    public static final String createVideoConsultation = domainName + "/newdeparture/app/consultation/createVideoConsultation";
    public static final String updateVideoConsultation = domainName + "/newdeparture/app/consultation/updateVideoConsultation";
    public static final String updateEyeHospitalConsultationsById = domainName + "/newdeparture/eye/hospital/updateEyeHospitalConsultationsById";
    public static final String countHospitalVideoOrders = domainName + "/newdeparture/app/consultation/countHospitalVideoOrders";
    public static final String checkIsHospitalCustomer = domainName + "/newdeparture/app/account/checkIsHospitalCustomer";
    public static final String updateUserInfo = domainName + "/newdeparture/eye/updateUserInfo";
    public static final String resetAccountPassword = domainName + "/newdeparture/eye/hospital/account/resetAccountPassword";
    /**
     * Produces the same string as gzkjCheckUpdateURL, since gzkjBaseUrl is domainName plus /eye/.
     */
    public static final String gzkjCheckUpdateURLNew = domainName + "/eye/checkUpdate.php";
    public static final String getHospitalAccountMenuTree = domainName + "/newdeparture/eye/hospital/account/getHospitalAccountMenuTree";

    public static final String uploadFileNew = domainName + "/newdeparture/sight/uploadFile";
    public static final String createVisualContrastData = domainName + "/newdeparture/eye/hospital/createVisualContrastData";
    public static final String getVisualContrastData = domainName + "/newdeparture/eye/hospital/getVisualContrastData";
    public static final String slidingVerification = domainName + "/newdeparture/open/app/slidingVerification";
    public static final String isValidationPassed = domainName + "/newdeparture/open/app/isValidationPassed";
    public static final String sendShortMsgCode = domainName + "/newdeparture/open/app/sendShortMsgCode";
    public static final String writeOffRegOrders = domainName + "/newdeparture/eye/hospital/order/writeOffRegOrders";
    public static final String writeOffCoupon = domainName + "/newdeparture/eye/hospital/coupon/writeOffCoupon";
    public static final String writeServiceGoods = domainName + "/newdeparture/eye/hospital/order/writeServiceGoods";
    public static final String writeOffVisualTrainReg = domainName + "/newdeparture/eye/hospital/visual/training/writeOffVisualTrainReg";
    /**
     * The screen paths here equal gxLoginBaseFlex plus the method name at load time. As finals
     * they do not follow later changes to gxLoginBaseFlex.
     */
    public static final String getVisionScreenStatics = domainName + "/newdeparture/screen/getVisionScreenStatics";
    public static final String getScreenerInfo = domainName + "/newdeparture/screen/getScreenerInfo";
    public static final String createVisionScreen = domainName + "/newdeparture/screen/createVisionScreen";
    public static final String getVisionScreenInfo = domainName + "/newdeparture/screen/getVisionScreenInfo";
    public static final String listVisionScreen = domainName + "/newdeparture/screen/listVisionScreen";
    public static final String updateVisionScreen = domainName + "/newdeparture/screen/updateVisionScreen";
    public static final String getIfShowGuaHaoDan = domainName + "/newdeparture/eye/hospital/patient/getIsRegStrip";

    public static final String getAccountWallet = domainName + "/newdeparture/eye/hospital/getAccountWallet";

    public static final String shouyeGuangGao = domainName + "/newdeparture/eye/hospital/workbench/getViewLaunchAds";
    public static final String getWeChatPayInfo = domainName + "/newdeparture/eye/hospital/account/createVipOrder";
    public static final String getHospitalVipPrice = domainName + "/newdeparture/eye/hospital/account/getHospitalVipPrice";
    public static final String redeemInvitationCode = domainName + "/newdeparture/eye/hospital/account/redeemInvitationCode";
    public static final String getPartnerPlan = domainName + "/newdeparture/eye/hospital/marketing/getPartnerPlan";
    public static final String showFastInquiry = domainName + "/newdeparture/eye/hospital/account/getIsQuickDiagnosis";
    /**
     * These switch-login paths sit under the same hospital account prefix as sysLogin and
     * hospitalVerificationCodeLogin above.
     */
    public static final String listSwitchLoginAccount = domainName + "/newdeparture/eye/hospital/account/listSwitchLoginAccount";
    public static final String switchSysLogin = domainName + "/newdeparture/eye/hospital/account/switchSysLogin";
    public static final String switchHospitalVerificationCodeLogin = domainName + "/newdeparture/eye/hospital/account/switchHospitalVerificationCodeLogin";


}
