/*
 * Holds one points-transfer history record that Gson reads from JSON, binding each upper-case key
 * to a property through @SerializedName. Every property is a mutable var with a default, so a key
 * missing from the JSON leaves zero, an empty string or a bare Any in place.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor
 * that Gson can call before it fills the fields. CREATE_BY is typed Any, so Gson stores whatever
 * JSON value arrives there, such as a string, a number or a map.
 */
class TransformPointHistoryItemBean(
        @SerializedName("BALANCE")
        var mBALANCE:Float = 0f,
        @SerializedName("COMMISSION_CAN_WD")
        var mCOMMISSIONCANWD:Float = 0f,
        @SerializedName("CON_ID")
        var mCONID:String = "",
        @SerializedName("CON_NAME")
        var mCONNAME:String = "",
        @SerializedName("CON_NO")
        var mCONNO:String = "",
        @SerializedName("CREATE_BY")
        var mCREATEBY:Any = Any(),
        @SerializedName("CREATE_DT")
        var mCREATEDT:String = "",
        @SerializedName("ENABLED")
        var mENABLED:Int = 0,
        @SerializedName("FROM_CON_ID")
        var mFROMCONID:String = "",
        @SerializedName("FROM_CON_NAME")
        var mFROMCONNAME:String = "",
        @SerializedName("FROM_CON_NO")
        var mFROMCONNO:String = "",
        @SerializedName("GAIN_POINTS")
        var mGAINPOINTS:Float= 0f,
        @SerializedName("ID")
        var mID:String = "",
        @SerializedName("MMA_CAN_WD")
        var mMMACANWD:Float = 0f,
        @SerializedName("POINTS_QTY")
        var mPOINTSQTY:Float= 0f,
        @SerializedName("RECHARGE_CAN_WD")
        var mRECHARGECANWD:Float = 0f,
        @SerializedName("REMARK")
        var mREMARK:String = "",
        @SerializedName("STATUS")
        var mSTATUS:Int = 0,
        @SerializedName("UPDATE_DT")
        var mUPDATEDT:String = "",
        @SerializedName("UP_GAIN_POINTS")
        var mUPGAINPOINTS:Float = 0f,
        @SerializedName("VERSION")
        var mVERSION:Int = 0
) {
}
