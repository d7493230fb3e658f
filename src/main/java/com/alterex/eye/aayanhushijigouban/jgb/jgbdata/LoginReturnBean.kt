/*
 * Models a login reply: error and message strings around a nested payload, with every field
 * defaulted.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbdata

data class LoginReturnBean(
    var data: Data = Data(),
    var error: String = "",
    var msg: String = ""
) {
    /**
     * sctoken defaults to a bare Any instance, so it is never null.
     */
    data class Data(
        var sctoken: Any = Any(),
        /**
         * 登陆后的jwt token
         */
        var token: String = "",
        /**
         * 是否通过医生资质审核0-审核未通过,1-审核通过,2-审核中,3-不是医生，没有申请权限
         */
        var state: String = "",
        //是否是总管理员1：是 0：否
        var hospitalRole: String = "",
    )
}
