/*
 * Holds a label's four string fields, each defaulted so it builds with no arguments.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbdata

data class Label(var hospitalArchiveId: String = "", var id: String = "", var labelId: String = "", var name: String = "")
