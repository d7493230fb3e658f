/*
 * Holds an sdkAppID, userID and userSig, defaulting to zero or empty.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbdata

data class RoomServiceSsign(
    var sdkAppID: Int = 0,
    var userID: String = "",
    var userSig: String = ""
)
