package com.alterex.eye.aayanhushijigouban.kotlin

/**
 * 上传成功的一条档案：sno 为本地学生 id，archive_id 为服务器分配的档案 id
 */
data class Successlist(var archive_id: Int = 0, var sno: String = "")
