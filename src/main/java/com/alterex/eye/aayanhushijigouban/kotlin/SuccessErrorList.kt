/*
 * Every property has a default, so constructing with no arguments yields empty lists and an empty
 * error string.
 */
package com.alterex.eye.aayanhushijigouban.kotlin

/**
 * 新增档案批量上传的返回：error 为 "-1" 时成功；successlist 为上传成功的档案（本地 sno 对应服务器 archive_id），
 * errorlist 为失败的档案
 */
data class SuccessErrorList(
    var data: Data = Data(),
    var error: String = ""
) {
    data class Data(
        var errorlist: List<Any> = emptyList(),
        var successlist: List<Successlist> = emptyList()
    )
}
