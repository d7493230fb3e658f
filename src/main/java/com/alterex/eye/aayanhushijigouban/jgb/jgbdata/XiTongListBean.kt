/*
 * Holds one list row of three strings, each empty by default.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbdata

data class XiTongListBean(
    var time:String = "",
    var renWuLeiXing:String = "",//任务类型
    var xiangQing:String ="",//详情

)
