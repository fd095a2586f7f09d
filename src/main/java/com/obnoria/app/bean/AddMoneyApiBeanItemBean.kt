/*
 * Gson maps one recharge option from JSON: the amount paid, the points gained, extra upgrade
 * points, status flags and audit fields. Any key that is absent keeps its empty or zero default.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor, which lets those
 * defaults stand for keys missing from the JSON.
 */
class AddMoneyApiBeanItemBean(
    @SerializedName("CREATE_BY") var  mCREATEBY : String = "",
    @SerializedName("CREATE_DT") var mCREATEDT : String = "",
    @SerializedName("ENABLED") var  mENABLED : Int = 0,
    @SerializedName("GAIN_POINTS") var mGAINPOINTS : Float = 0f,
    @SerializedName("ID")var  mID : String = "",
    /**是否为特殊点数。1、是；0、否*/
    @SerializedName("IS_SPECIAL") var mISSPECIAL : Int = 0,
    /**充值的金额*/
    @SerializedName("RECHARGE_AMOUNT") var  mRECHARGEAMOUNT : Float = 0f,
    @SerializedName("REMARK") var mREMARK : Any = Any(),
    @SerializedName("STATUS") var  mSTATUS : Int = 0,
    @SerializedName("UPDATE_DT") var  mUPDATEDT : String = "",
    /**升级赠送点数*/
    @SerializedName("UP_GAIN_POINTS") var mUPGAINPOINTS : Float = 0f,
    @SerializedName("VERSION") var mVERSION : Int = 0
)
