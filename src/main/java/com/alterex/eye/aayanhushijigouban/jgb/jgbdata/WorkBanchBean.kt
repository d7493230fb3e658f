/*
 * Models a workbench statistics response as a Data payload of counters, with error and msg strings
 * beside it.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbdata

data class WorkBanchBean(
    var `data`: Data = Data(),
    var error: String = "",
    var msg: String = ""
) {
    /**
     * Every counter is a mutable Int starting at zero, while conversionRate alone is a Float, so
     * it can hold a fractional value such as 0.25.
     */
    data class Data(
        var conversionRate: Float = 0f,
        var pendingOrdersNum: Int = 0,
        var todayRegistration: Int = 0,
        var peripheralUsersNum:Int = 0,
        var repliedNum: Int = 0,
        var todayAppointmentNum: Int = 0,
        var todayConsultationNum: Int = 0,
        var todayFollowUpNum: Int = 0,
        var todayOrderNum: Int = 0,
        var todayToStoreNum: Int = 0,
        var todayViewsNum: Int = 0,
        var totalOrderNum: Int = 0,
        var wxTotalFollowNum: Int = 0
    )
}
