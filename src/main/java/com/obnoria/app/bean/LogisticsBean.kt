/*
 * Models a shipment's carrier logo, carrier name, waybill number and tracking events, which Gson
 * fills from the JSON keys named in each annotation.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

class LogisticsBean(
    @SerializedName("logoUrl") var mLogoUrl: String,
    @SerializedName("name") var mName: String,
    @SerializedName("traces") var mTraces: List<Trace>,
    @SerializedName("wayBillNo") var mWayBillNo: String

) {
    /**
     * One tracking event, holding its description and update time as plain strings.
     */
    class Trace(
        @SerializedName("desc") var mDesc: String,
        @SerializedName("updateTime") var mUpdateTime: String
    )
}
