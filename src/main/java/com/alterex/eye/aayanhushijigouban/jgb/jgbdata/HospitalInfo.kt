/*
 * Holds a hospital record as mutable, fully defaulted values: HospitalInfo wraps one Data with
 * error and msg strings, so both classes can be built with no arguments and filled in later.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbdata

/**
 * With no arguments, data is a default Data and error and msg are empty strings, and the generated
 * equals and copy cover all three properties.
 */
data class HospitalInfo(
    var data: Data = Data(),
    var error: String = "",
    var msg: String = ""
) {
    /**
     * Properties typed Any default to a new Any() object, not null, and Any compares by identity,
     * so two separately defaulted Data instances are never equal. Typed fields default to empty
     * strings or 0, and code reading an Any property must check its runtime type first.
     */
    data class Data(
        var address: Any = Any(),
        var applyHospital: Any = Any(),
        var areaCode: Any = Any(),
        var areaId: Any = Any(),
        var businessAddress: Any = Any(),
        var businessHours: Any = Any(),
        var businessLicenseName: Any = Any(),
        var businessLicensePhoto: Any = Any(),
        var certificateList: Any = Any(),
        var chainId: Any = Any(),
        var city: Any = Any(),
        var code: Any = Any(),
        var district: Any = Any(),
        var foundTime: Any = Any(),
        var hospital: String = "",
        var roleName: String = "",
        var hospitalHeadimg: String = "",
        var hospitalId: Int = 0,
        var hospitalIntroduction: String = "",
        var id: Int = 0,
        var jgUsername: Any = Any(),
        var latitude: Any = Any(),
        var legalPersonName: Any = Any(),
        var legalPersonPhone: Any = Any(),
        var legalPersonSno: Any = Any(),
        var legalPersonSnoPhoto: Any = Any(),
        var longitude: Any = Any(),
        var name: String = "",
        var ownerId: Int = 0,
        var password: Any = Any(),
        var phone: String = "",
        var practiceLicencePhoto: Any = Any(),
        var province: Any = Any(),
        var pwd: Any = Any(),
        var refuseReason: Any = Any(),
        var role: Int = 0,
        var state: Int = 0,
        var telephone: Any = Any(),
        var tips: Any = Any(),
        var title: Any = Any(),
        var type: Any = Any(),
        var unifiedSocialCode: Any = Any(),
        var username: String = "",
        var vipType: String = "",
        var vipExpire: String = "",
        var qwAgentId: String = "",
        var qwAppId: String = "",
        var qwSchema: String = "",
        var qwSecret: String = "",
        var versionName: String = ""
    )
}
