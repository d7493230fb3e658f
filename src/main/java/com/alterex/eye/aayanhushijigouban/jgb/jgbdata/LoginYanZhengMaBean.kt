/*
 * Carries account, phone and code for login, defaulting hospitalRole to "1" and role to 0.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbdata

data class LoginYanZhengMaBean(
    var accountId:String = "",
    var phone:String = "",
    var code:String = "",
    var hospitalRole:String="1",
    var role:Int=0
)
