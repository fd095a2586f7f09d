/*
 * One Gson-read account record keyed by upper-case JSON names; AMOUNT is read as Double but TAX as
 * Float, so TAX keeps fewer digits of precision.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

class ExchangedPointItemBean(
    @SerializedName("ACCOUNT_TYPE")
    var mACCOUNTTYPE: String,
    @SerializedName("AMOUNT")
    var mAMOUNT: Double,
    @SerializedName("CREATE_DT")
    var mCREATEDT: String,
    @SerializedName("ORDER_NO")
    var mORDERNO: String,
    @SerializedName("REMARK")
    var mREMARK: String,
    @SerializedName("STATUS")
    var mSTATUS: Int,
    @SerializedName("TAX")
    var mTAX: Float
)
