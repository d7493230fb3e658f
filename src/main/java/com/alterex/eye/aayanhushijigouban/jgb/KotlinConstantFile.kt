/*
 * Holds app-wide values: status and gender label maps keyed by integer codes, web page links, two
 * parallel name/icon arrays, dp/px conversion, and two pairs of functions that translate between
 * string result codes and small indexes. The link properties are rebuilt on every read from
 * AppNetConfig.domainNameWeb, so a change to that domain shows up in the next read. downJgb and
 * fuwuXieYiUrl are set once, when the file's properties are initialized, through
 * AppNetConfig.onServer. getResultByStr reverses getResult for indexes 0–6, and getResult2ByStr
 * reverses getResult2 for indexes 0–9.
 */
package com.alterex.eye.aayanhushijigouban.jgb

import com.alterex.eye.aayanhushijigouban.EApplication
import com.alterex.eye.aayanhushijigouban.R
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig

/**
 * Fixed address (only app.server moves it); unlike the links below, it does not follow the configured web domain.
 */
@JvmField
val downJgb = AppNetConfig.onServer("https://m.vendor.example/mall/org/download")

//-------------------------------------服务协议--------------------------------------------------------

@JvmField
val fuwuXieYiUrl = AppNetConfig.onServer("https://m.vendor.example/doc/eye-app-org-user-agreement.html")

//-------------------------------------认证状态--------------------------------------------------------

//0 待审核  1 通过  2 未通过  -1 认证
var shenHeMap: Map<Int, String> = mapOf(
    -1 to "立即认证 >",
    0 to "待处理",
    1 to "审核通过",
    2 to "未通过"
)

/**
 * Same keys as shenHeMap plus 3. Map.get returns null for any code outside -1..3, so callers must
 * handle that case.
 */
var shenHeMapZhenSuo: Map<Int, String> = mapOf(
    // 0 审核中
    //1 通过
    //2 未通过
    //3 20%
    -1 to "立即认证 >",
    0 to "待审核 >",
    1 to "已认证 >",
    2 to "未通过 >",
    3 to "已完成20%，去认证 >"
)

/**
 * Only codes 1 and 2 are mapped; any other gender code, such as 0, reads as null.
 */
@JvmField
var genderMap: Map<Int, String> = mapOf(
    1 to "男",
    2 to "女"
)

@JvmField
var USER_INFO = "USER_INFO"

// Each web link below is built from the current web domain; the stored value is ignored by the getter.
var huanzheXiangqing = ""
    get() = getWebUrlByBuildType() + "/org/followupdetail?token="
    set(value) { field = value }
/**
 * This property has no explicit setter, so the default setter stores the value, but the getter
 * never reads it.
 */
var yuYueGuanLi = ""
    get() = getWebUrlByBuildType() + "/org/appointment?token="
var aiDaoZhenTai = ""
    get() = getWebUrlByBuildType() + "/org/ai?token="
var suiFangGuanLi = ""
    get() = getWebUrlByBuildType() + "/org/followuplist?dayType=today&token="
var shuangxiangZhuanZhen = ""
    get() = getWebUrlByBuildType() + "/org/childeyecare/dualreferral?token="
/**
 * It ends in "id=", not "token=", so callers append an appointment id.
 */
var mianfeiShiLiJianCha = ""
    get() = getWebUrlByBuildType() + "/org/appointment/detail?type=check&id="
var yuanchengXieZhu = ""
    get() = getWebUrlByBuildType() + "/org/intelligentScreening/remoteList?token="
var keTiYanJiu = ""
    get() = getWebUrlByBuildType() + "/org/projectresearch/project-list?token="
var guaHaoTiaoJiezhen = ""
    get() = getWebUrlByBuildType() + "/org/patientfile/add-ocr?to=quick&token="
var yuanchengPeiXun = ""
    get() = getWebUrlByBuildType() + "/org/videos?token="
var huanZheGuanLi = ""
    get() = getWebUrlByBuildType() + "/org/patientfile/list?token="
    set(value) { field = value }
var shipinHuiZhen = ""
    get() = getWebUrlByBuildType() + "/org/patientfile/aaaaaaa?token="
    set(value) { field = value }
var ertongYanBaoJian = ""
    get() = getWebUrlByBuildType() + "/org/childeyecare/childfilelist?mode=childeyecare&token="
    set(value) { field = value }
var yujianFenzhen = ""
    get() = getWebUrlByBuildType() + "/org/outpatient/preflight?token="
    set(value) { field = value }
var jianchaGuanli = ""
    get() = getWebUrlByBuildType() + "/org/outpatient/checklist?token="
    set(value) { field = value }
var jiuzhenGuanli = ""
    get() = getWebUrlByBuildType() + "/org/outpatient?token="
    set(value) { field = value }
/**
 * Callers append a hospital id here, not a token.
 */
var yiYuanZhuYe = ""
    get() = getWebUrlByBuildType() + "/h5/hospitalHome?id="
    set(value) { field = value }
var keHuLeiDa = ""
    get() = getWebUrlByBuildType() + "/org/nearbyusers?token="
    set(value) { field = value }
var kuaiSuJieZhen = ""
    get() = getWebUrlByBuildType() + "/org/quickreception?token="
    set(value) { field = value }
var jiGouRenZheng = ""
    get() = getWebUrlByBuildType() + "/org/attestation/statuspage?token="
    set(value) { field = value }
/**
 * jiGouZhenSuoShare and jiGouZhenSuoOpenVip build the same URL.
 */
var jiGouZhenSuoShare = ""
    get() = getWebUrlByBuildType() + "/org/share?token="
    set(value) { field = value }
var jiGouZhenSuoOpenVip = ""
    get() = getWebUrlByBuildType() + "/org/share?token="
    set(value) { field = value }
var yankeyiyuanHomePage = ""
    get() = getWebUrlByBuildType() + "/org/workbench-hospital?token="
    set(value) { field = value }
var fuyoubaojianyuanHomePage = ""
    get() = getWebUrlByBuildType() + "/org/workbench-child?token="
    set(value) { field = value }
var jiGouZhenSuoHomePage = ""
    get() = getWebUrlByBuildType() + "/org/workbench?token="
    set(value) { field = value }
var yanWaiGuan = ""
    get() = getWebUrlByBuildType() + "/org/intelligentScreening/checkList?type=YWG&token="
    set(value) { field = value }
var yanDiXiang = ""
    get() = getWebUrlByBuildType() + "/org/intelligentScreening/checkList?type=YDX&token="
    set(value) { field = value }
/**
 * Each name lines up by position with the drawable at the same index in jiuGongGeImgResArray; both
 * hold seven entries. These are the same seven indexes, 0–6, that getResult handles.
 */
var jiuGongGeNameArray = arrayOf("儿童眼保健","患者管理","视频会诊","快速接诊","随访管理","双向转诊","业务培训")
var jiuGongGeImgResArray = arrayOf(R.drawable.etybj, R.drawable.huan_zhe_guan_li,R.drawable.sphz,R.drawable.ksjz,R.drawable.sui_fang_guan_li,R.drawable.sxzz,R.drawable.ycpx)
/**
 * There are ten names, matched by position with the ten drawables in jiuGongGeImgResArray2. These
 * are the same ten indexes, 0–9, that getResult2 handles.
 */
var jiuGongGeNameArray2 = arrayOf("就诊管理","预检/分诊","客户雷达","检查管理","预约管理","订单管理","入校筛查","商品管理","报表统计","公众号搭建")
var jiuGongGeImgResArray2 = arrayOf(R.drawable.jzgl,R.drawable.yjfz,R.drawable.ke_hu_lei_da,R.drawable.jcgl,R.drawable.yygl,R.drawable.ddgl,R.drawable.ru_xiao_shai_cha,R.drawable.spgl,R.drawable.bbtj,R.drawable.gzhdj)
/**
 * Callers append a user id to this URL and to orgList.
 */
var doctorList = ""
    get() = getWebUrlByBuildType() +"/registered/experts?from=chat_app&userId="
    set(value) { field = value }
var orgList = ""
    get() = getWebUrlByBuildType() +"/registered/hospitals?from=chat_app&userId="
    set(value) { field = value }
var doctorHome = ""
    get() = getWebUrlByBuildType() +"/registered/expertsDetail?from=chat_detail&id="
    set(value) { field = value }
var orgHome = ""
    get() = getWebUrlByBuildType() +"/h5/hospitalHome?from=chat_detail&id="
    set(value) { field = value }
var baseRenzheng = ""
    get() = getWebUrlByBuildType() +"/org/login-sg?v=1&token="
    set(value) { field = value }
var createArchive = ""
    get() = getWebUrlByBuildType() + "/org/patient-file/file-add-new?token="
    set(value) { field = value }
var yaoQingFenYong = ""
    get() = getWebUrlByBuildType()  + "/org/divide-commission?token="
    set(value) { field = value }
/**
 * Callers append an order id. With no explicit setter, writes are stored but ignored.
 */
var orderDetail = ""
    get() = getWebUrlByBuildType()  + "/org/order-detail?id="
var vipBuyByType = ""
    get() = getWebUrlByBuildType()  + "/org/service-subscription?token="
    set(value) { field = value }

/**
 * The domain is read on each call, so every link getter above uses the value AppNetConfig holds at
 * that moment.
 */
private fun getWebUrlByBuildType(): String = AppNetConfig.domainNameWeb

// Maps a result code to its item index; -1 when the code is unknown.
fun getResultByStr(val1:String) :Int{
    // For example, "14" maps to 1, and getResult(1) gives back "14". The codes 10000, 10003 and
    // 10004 pass through unchanged, so they never clash with the indexes 0–6 or with -1.
    return when (val1) {
        "8" -> 3
        "14" -> 1
        "23" -> 2
        "89" -> 4
        "96" -> 0
        "97" -> 5
        "99" -> 6
        "10000" -> 10000
        "10003" -> 10003
        "10004" -> 10004
        else -> -1
    }
}
/**
 * This reverses getResult2. For example, "100" maps to 2 and getResult2(2) returns "100". The
 * codes 10001 and 10002 pass through unchanged, and any other string gives -1.
 */
fun getResult2ByStr(val1:String) :Int{
    return when (val1) {
        "5" -> 4
        "6" -> 1
        "8" -> 0
        "10" -> 3
        "29" -> 9
        "34" -> 7
        "37" -> 5
        "64" -> 8
        "81" -> 6
        "100" -> 2
        "10001" -> 10001
        "10002" -> 10002
        else -> -1
    }
}

/**
 * Divides by the screen density and adds 0.5 before truncating, which rounds non-negative results.
 * At density 3.0, 100px becomes 33.33 + 0.5 = 33.83, which gives 33. Negative input truncates
 * toward zero. It needs the EApplication instance to be available.
 */
fun ktpx2dip(pxValue: Float): Int {
    val scale = EApplication.getInstance().resources.displayMetrics.density
    return (pxValue / scale + 0.5f).toInt()
}

/**
 * At density 2.75, 10dp becomes 27.5 + 0.5 = 28.0, which gives 28px.
 */
fun ktdip2px(dpValue: Float): Int {
    val scale = EApplication.getInstance().resources.displayMetrics.density
    return (dpValue * scale + 0.5f).toInt()
}

/**
 * Index 3 returns "8". Any index outside 0–6 returns an empty string.
 */
fun getResult(val1: Int): String {
    when (val1) {
        0 -> return "96"
        1 -> return "14"
        2 -> return "23"
        3 -> return "8"
        4 -> return "89"
        5 -> return "97"
        6 -> return "99"
    }
    return ""
}

/**
 * Index 2 returns "100". Any index outside 0–9 returns an empty string.
 */
fun getResult2(val1: Int): String {
    when (val1) {
        0 -> return "8"
        1 -> return "6"
        2 -> return "100"
        3 -> return "10"
        4 -> return "5"
        5 -> return "37"
        6 -> return "81"
        7 -> return "34"
        8 -> return "64"
        9 -> return "29"
    }
    return ""
}
