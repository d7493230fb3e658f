/*
 * Holds one grid cell: string id, localId, drawable resource imgRes and the display name.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbdata

data class ImgNameBean(var id: String = "0", var localId: Int = 0, var imgRes: Int = 0, var name: String = "")
