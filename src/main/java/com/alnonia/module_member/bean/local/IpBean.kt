/*
 * Gson fills these fields from either look-up's JSON, because each field also accepts its
 * alternate name. addressDetail drops null and blank parts: country "Japan", region "Tokyo" and
 * city "" give "Japan Tokyo".
 */
package com.alnonia.module_member.bean.local

import com.google.gson.annotations.SerializedName

/**
 * Where the device's IP is, as the IP look-ups answer (ipwho.is names, or ip-api.com's in alternate).
 */
class IpBean {
    @SerializedName(value = "ip", alternate = ["query"])
    var ip: String? = null

    @SerializedName(value = "country_code", alternate = ["countryCode"])
    var countryCode: String? = null

    var country: String? = null

    @SerializedName(value = "region", alternate = ["regionName"])
    var region: String? = null

    var city: String? = null

    /**
     * The comparison is exact, so a null or lowercase code gives false.
     */
    val isChina: Boolean
        get() = countryCode == "CN"

    /** Country, region and city, those that are known. */
    val addressDetail: String
        get() = listOfNotNull(country, region, city).filter { it.isNotBlank() }.joinToString(" ")
}
