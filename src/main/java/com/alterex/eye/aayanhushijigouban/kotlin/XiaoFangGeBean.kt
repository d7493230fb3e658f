package com.alterex.eye.aayanhushijigouban.kotlin

/**
 * 入校筛查首页的一个筛查入口小方格：图标、名称、说明和筛查项 id
 */
data class XiaoFangGeBean(val img: Int, val name: String, val detail: String, val id: Int)
