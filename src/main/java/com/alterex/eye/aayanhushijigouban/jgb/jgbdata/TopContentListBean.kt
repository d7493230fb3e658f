/*
 * Models a response that carries a list of person records along with error and msg strings. Every
 * property has a default, so both classes can be built with no arguments.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbdata

/**
 * Each instance owns its own list reference. Data classes compare by this list and both strings,
 * so two responses with equal contents are equal.
 */
data class TopContentListBean(
    var `data`: List<Data> = emptyList(),
    var error: String = "",
    var msg: String = ""
) {
    /**
     * Properties typed Any start as a fresh Any() object rather than null, so null checks never
     * match the default. Only the Int, String and list properties carry typed values here.
     */
    data class Data(
        var address: Any = Any(),
        var age: Int = 0,
        var archiveNumber: Any = Any(),
        var areaCode: Any = Any(),
        var birthday: Any = Any(),
        var city: Any = Any(),
        var createTime: Any = Any(),
        var district: Any = Any(),
        var hasKid: Int = 0,
        var hospitalArchiveId: String = "",
        var hospitalId: Any = Any(),
        var id: Int = 0,
        var labelList: List<Label> = emptyList(),
        var labelListJson: Any = Any(),
        var lastVisitDate: Any = Any(),
        var mno: Any = Any(),
        var month: Any = Any(),
        var name: String = "",
        var patientArchiveId: Any = Any(),
        var patientHistory: Any = Any(),
        var profession: Any = Any(),
        var province: Any = Any(),
        var relation: Any = Any(),
        var remarks: Any = Any(),
        var sex: Int = 0,
        var sno: Any = Any(),
        var source: Any = Any(),
        var telephone: Any = Any(),
        var updateTime: Any = Any(),
        var userArchiveId: Any = Any(),
        var userId: Any = Any(),
        var visitTimes: Int = 0

    )
}
