/*
 * Carries login credentials and role settings; every field has a default, role being 1 (doctor).
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbdata

data class LoginUserDataBean(
    var username: String = "",
    var pwd: String = "",
    var  encryptPwd:String ="",
    var role:Int=1,//是否角色，1-医生，3-护士，2-健康管家
    var hospitalRole:String ="",//是否是总管理员1：是 0：否
    var accountId:String ="" //登陆账号
)
