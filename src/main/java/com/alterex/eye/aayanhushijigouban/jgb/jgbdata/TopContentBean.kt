/*
 * Holds paging input: pageNum starts at 1, while pageSize and userId start at 0.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbdata

data class TopContentBean(
    var pageSize:Int =0,
    var pageNum:Int =1,
    var userId:Int =0
)
