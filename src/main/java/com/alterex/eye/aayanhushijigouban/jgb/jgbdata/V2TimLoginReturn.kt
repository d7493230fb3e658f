/*
 * Models a login response: a Data payload plus error and msg strings, each field defaulted so
 * no-argument construction works.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbdata

data class V2TimLoginReturn(
    var `data`: Data = Data(),
    var error: String = "",
    var msg: String = ""
) {
    data class Data(
        var cosInfo: CosInfo = CosInfo(),
        var expires: Int = 0,
        var roomServiceSsign: RoomServiceSsign = RoomServiceSsign()
    )
}
