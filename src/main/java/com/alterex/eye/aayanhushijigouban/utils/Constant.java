/*
 * Holds the app's shared constants: notification channel ids and names, key strings, role codes,
 * message and event type tags, date patterns, and a nested set of vision-test codes. Every final
 * field initialised with a literal is a compile-time constant, so Java copies its value into each
 * class that reads it, and those readers must be rebuilt after a change. Four fields are not
 * final: isAllowSwitchType, chattingUser, ble_connecting_state and isCalling. They are
 * process-wide mutable state that any class can read or overwrite. There are no methods, so there
 * is no call order to keep.
 */
package com.alterex.eye.aayanhushijigouban.utils;

/**
 * Every member is static, so nothing here depends on an instance, though Java's implicit public
 * constructor still exists.
 */
public class Constant {
    //通知渠道的id
    public static final String CHANNEL_ID = "120";
    //通知渠道名，用户可见
    public static final String CHANNEL_NAME = "护眼蓝光提醒";
    //通知渠道的id
    public static final String CHANNEL_PILAO_ID = "130";
    //通知渠道名，用户可见
    public static final String CHANNEL_PILAO_NAME = "眼疲劳状态";
    //通知渠道的id
    public static final String CHANNEL_PUSH_ID = "140";
    //通知渠道名，用户可见
    public static final String CHANNEL_PUSH_NAME = "新消息通知";
    public static final String HOSPITAL_ID = "test";
    /**
     * These key strings are compared by value, so changing the literal, not the field name, is
     * what alters behaviour; two fields with the same literal act as the same key.
     */
    public static final String SP_NAME = "jordan";
    public static final String SP_DOWNLOAD_PATH = "download.path";  //记录下载的地址
    public static final String ROLE_TYPE = "roleZhangSan";         //身份类别区分变量
    /**
     * The four role codes 6, 99, 4 and 47 are distinct ints, so a comparison against any one of
     * them selects exactly one role; a new role needs a value not already used here.
     */
    public static final int BAN_ZHU_REN = 6;                    //代表是班主任
    public static final int ZHIJIANYUAN = 99;                    //代表是质检员
    public static final int XIAO_YI = 4;                    //代表是校医
    public static final int SHAI_CHA_YUAN = 47;                    //代表是筛查员
    /**
     * Not final: it starts true and any code can flip it at run time, and the change is seen
     * across the process because it is a single static field.
     */
    public static boolean isAllowSwitchType = true;                    //是否可以切换身份
    /**
     * Also mutable; as one static String it holds one value at a time, so each assignment replaces
     * the last.
     */
    public static String chattingUser = "";                    //记录接收到消息后，判断消息发送者
    /**
     * Same literal as VISION_TYPE.VISION_TYPE_SP at the bottom of this class, so the two constants
     * are interchangeable as keys.
     */
    public static final String ENTER_TYPE = "visionType"; //代表用户运行的视力项目类型
    public static final String ACCOUNT = "account";
    public static final String PWD = "password";
    public static final String MOUTHK = "MOUTHK";
    public static final String LASTPLANTYPE = "LASTPLANTYPE";
    /**
     * The message-type constants in this block use their own field name as the literal, so field
     * and value can be searched alike.
     */
    public static final String CreateMedicalRecordWasSuccessful = "CreateMedicalRecordWasSuccessful";//添加新学生成功通知
    public static final String ThePatientRegistrationWasSuccessful = "ThePatientRegistrationWasSuccessful";//随访模式下的病人挂号成功 然后创建病历信息 成功 通知
    public static final String ImgFastInquiryOrderToDoc = "ImgFastInquiryOrderToDoc";//有用户的图文快捷问诊订单可以领取了 推送给医生
    public static final String ImgFastInquiryOrderToUser = "ImgFastInquiryOrderToUser";//有用户的图文快捷问诊单，已被医生领取了 推送给用户
    public static final String PhoneFastInquiryOrderToDoc = "PhoneFastInquiryOrderToDoc";//有用户的电话快捷问诊订单可以领取了 推送给医生
    public static final String VideoFastInquiryOrderToDoc = "VideoFastInquiryOrderToDoc";//有用户的视频快捷问诊订单可以领取了 推送给医生
    /**
     * All three patterns carry year, month, day, hour, minute and second in that order and differ
     * only in separators, so text produced with one will not parse with another; in Java date
     * patterns MM is month, mm is minute and HH is the 0–23 hour, so changing the letter case
     * changes the field.
     */
    public static final String TIME_FORMAT_01 = "yyyy:MM:dd:HH:mm:ss";     //时间格式转换
    public static final String TIME_FORMAT_02 = "yyyy-MM-dd HH:mm:ss";     // 时间格式转换
    public static final String TIME_FORMAT_03 = "yyyy年MM月dd日HH时mm分ss秒";     //时间格式转换
    public static final String LICENCEPICURL = "LICENCEPICURL";// 执照图片url
    public static final String LICENCENUM = "LICENCENUM";
    public static final String IS_SPECIAL_DIAL = "IS_SPECIAL_DIAL";// 特定的电话类型
    public static final String FIRSTLOGIN = "FIRSTLOGIN"; // 是否首次登录
    public static final String FLEXUSERNAME = "FLEXUSERNAME";
    public static final String FLEXNAME = "FLEXNAME";

    public static final String ACCOUNTNAME = "ACCOUNTNAME";
    public static final String ACCOUNTPASSWORD = "ACCOUNTPASSWORD";
    public static final String AUTO_LOGIN = "auto_login";
    public static final String REFRESH_VIP_STATUS = "REFRESH_VIP_STATUS"; //处理VIP页面刷新
    public static final String SHOW_VIP_DIALOG = "SHOW_VIP_DIALOG";
    public static final String VIP_PRICE_SAVED_TO_SHOW = "VIP_PRICE_SAVED_TO_SHOW";

    /**
     * 注册码推送消息类型相关
     */
    public static final String ACCOUNT_TYPE = "accountType";
    /**
     * The value USER_REG_CONFIRM differs from the field name, so searching for the name will not
     * find the string itself.
     */
    public static final String ADD_REGISTER = "USER_REG_CONFIRM"; // 注册码推送至病人消息类型
    public static final String REGISTER_SUCCESS = "REGISTER_SUCCESS"; //注册码推送消息通知页类型
    /**
     * 资讯相关，变量
     */
    public static final String HOME_CHANGE_YUANCE = "home_change_yuance";
    /**
     * callState, shareProduct and youStartedInquiry are the distinct one-digit strings 2, 1 and 3,
     * and a new code in this set must avoid those digits to stay distinguishable. This is
     * unrelated to CALL_STATE below, whose value is the word callState.
     */
    public static final String callState = "2";            //设置电话正在响铃时候的状态
    public static final String shareProduct = "1";            //发起了和医生聊天,去商城增加一个分享商品界面
    public static final String youStartedInquiry = "3";            //发起了和医生聊天
    /**
     * Mutable; it starts as readable status text, and as a single static String each assignment
     * overwrites the previous state.
     */
    public static String ble_connecting_state = "未连接";
    public static final String ROOM = "room";
    public static final String USERINFO = "userInfo";                     //用户信息
    public static final String CHAT_INFO = "chatInfo";                     //传递聊天信息：用户名称和用户ID
    public static final String IS_OFFLINE_PUSH_JUMP = "is_offline_push"; // 处理通知离线跳转
    public static final String CALL_STATE = "callState";
    public static final String ICON_URL = "icon_url";
    public static final String CALL_MODEL = "callModel";
    public static final String LOGOUT = "logout";
    public static final String suowei800data = "suowei800data";
    public static final String eyerobodata = "eyerobodata";
    public static final String sendTimCunstomMsg = "sendTimCunstomMsg";
    public static final String consultationAudioMessageBegin = "consultationAudioMessageBegin";
    public static final String consultationAudioMessageEnd = "consultationAudioMessageEnd";
    public static final String consultationVideoMessageBegin = "consultationVideoMessageBegin";
    public static final String consultationVideoMessageEnd = "consultationVideoMessageEnd";
    public static final String consultationVideoMessageArchive = "consultationVideoMessageArchive";
    public static final String consultationVideoMessageReject = "consultationVideoMessageReject";
    public static final String closeMainActivity = "closeMainActivity";
    public static final String followUpTask = "followUpTask";
    public static final String callingDialogAu = "callingDialogAu";
    public static final String callingDialogVe = "callingDialogVe";
    public static final String rejectCallAu = "rejectCallAu";
    public static final String rejectCallVi = "rejectCallVi";
    public static final String initSdkListeners = "initSdkListeners";
    public static final String startSelf = "startSelf";
    public static final String initCallService = "initCallService";
    public static final String changeMsgTab = "changeMsgTab";
    public static final String totalUnreadCount = "totalUnreadCount";
    /**
     * The literal topicReplyNew differs from the field name TOPIC_REPLY, so anything matching on
     * the string must use the literal.
     */
    public static final String TOPIC_REPLY = "topicReplyNew";
    public static final String CLICKABLE_TOP_BOTTOM_HOME = "CLICKABLE_TOP_BOTTOM_HOME";
    public static final String initQiYeWeChat = "initQiYeWeChat";
    public static final String userEnterMessage = "userEnterMessage";
    public static final String refreshDataHomeWeb = "refreshDataHomeWeb";
    public static final String callingCancel = "callingCancel";
    public static final String hospitalVipRenew = "hospitalVipRenew";
    public static final String familyDoctorOpenSuccess = "familyDoctorOpenSuccess";
    /**
     * doctorSuggestion through filesInfo use snake_case literals while their field names are
     * camelCase, so the field name is not the value.
     */
    public static final String doctorSuggestion = "doctor_suggestion";
    public static final String patientInfo = "patient_info";
    public static final String doctorInfo = "doctor_info";
    public static final String orgInfo = "org_info";
    public static final String orderMsg = "orderMsg";
    public static final String refractionData = "refractionData";
    public static final String filesInfo = "files_info";
    public static final String MIN_GAN_ITEM = "minganitem";
    public static final String checkStorage = "checkStorage";
    public static final String checkStorageAndCamera = "checkStorageAndCamera";
    public static final String topNotifyClicked = "topNotifyClicked";
    public static final String hospitalTransReminder = "hospitalTransReminder";
    /**
     * The value vipOpenSuccess does not match the field name vipPageIndex; code comparing incoming
     * strings sees vipOpenSuccess.
     */
    public static final String vipPageIndex = "vipOpenSuccess";//协商订单 退回到VipOpen界面
    public static final String orderAskToShow = "orderAskToShow";//该条随访任务已经存在，订单未支付，协商交后继续支付还是放弃任务
    public static final String freeVisualCheckMsg = "freeVisualCheckMsg";
    public static final String remindAppointmentForVisualInspection = "remindAppointmentForVisualInspection";
    public static final String userRegCheckMsg = "userRegCheckMsg";
    public static final String hospitalCertificationReminder = "hospitalCertificationReminder";
    public static final String unusedMembershipRights = "unusedMembershipRights";
    public static final String hospitalCertificationBuyed = "hospitalCertificationBuyed";
    public static final String remindUsersToSettleClaims = "remindUsersToSettleClaims";
    public static final String insureCertificateToUser = "insureCertificateToUser";
    public static final String publicInquirySuccessToDoctor = "publicInquirySuccessToDoctor";
    public static final String publicInquirySuccessToUser = "publicInquirySuccessToUser";
    public static final String videoInquirySuccessToUser = "videoInquirySuccessToUser";
    public static final String videoInquirySuccessToDoctor = "videoInquirySuccessToDoctor";
    public static final String imgInquiryOrderedToUser = "imgInquiryOrderedToUser";
    public static final String imgInquiryOrderedToDoc = "imgInquiryOrderedToDoc";
    public static final String userCreateOKGlassesOrder = "userCreateOKGlassesOrder";
    public static final String docCreateOKGlassesOrder = "docCreateOKGlassesOrder";
    public static final String tryDocCreateOKGlassesOrder = "tryDocCreateOKGlassesOrder";

    public static final String publicInquiryConfirmReceptionToUser = "publicInquiryConfirmReceptionToUser";  //公益问诊接诊
    public static final String publicInquiryIsOverToUser = "publicInquiryIsOverToUser";  //公益问诊用户结束
    public static final String publicInquiryIsOverToDoctor = "publicInquiryIsOverToDoctor";  //公益问诊医生结束
    public static final String videoInquiryConfirmReceptionToUser = "videoInquiryConfirmReceptionToUser"; //视频问诊确认接诊
    public static final String versionNotice = "versionNotice"; //版本过期通知
    /**
     * Each ww key sits beside a constant with the Default suffix, and the two are paired only by
     * name; nothing in this class links them.
     */
    public static final String wwAppid = "wwAppid";
    public static final String wwAppidDefault = "";
    public static final String wwSchema = "wwSchema";
    public static final String wwSchemaDefault = "";
    public static final String wwAgentid = "wwAgentid";
    public static final String wwAgentidDefault = "";
    public static final String VideoOrderNotice = "VideoOrderNotice";//视频问诊领取前通知医生
    public static final String VideoInquiryMsg = "VideoInquiryMsg";//视频问诊领取后订单回调
    public static final String PhoneOrderNotice = "PhoneOrderNotice";//电话问诊领取前通知医生
    public static final String ReceiveDocAdvice = "ReceiveDocAdvice";//电话问诊领取后订单回调
    /**
     * A mutable flag starting false; as one static field it is shared by all code in the process
     * and reflects whatever value was written last.
     */
    public static boolean isCalling = false;

    /**
     * A nested static class grouping the vision-test codes, reached through Constant.VISION_TYPE;
     * every value in it is distinct, so each one identifies a single test type.
     */
    public static class VISION_TYPE {
        public static final String VISION_TYPE_SP = "visionType";
        public static final String C = "C";
        public static final String E = "E";
        public static final String MINGANDU = "MGD";     //敏感度
        public static final String ZHUDAOYAN = "ZDY";
        public static final String AMUSILEBIAO = "AMSL";   //阿姆斯勒表
        public static final String CHILDREN = "Children";
        public static final String XIAOZHUSHOU = "XZS";   // 小助手
        public static final String SEJUE = "SJ";   // 色觉
    }
}
