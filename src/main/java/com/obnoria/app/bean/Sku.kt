/*
 * Holds one SKU record as decoded by Gson from a JSON object whose keys are upper-case names bound
 * to each property through SerializedName. Every constructor parameter has a default, so Kotlin
 * also emits a no-argument constructor; Gson can build the object with it and then overwrite only
 * the keys present, leaving absent ones at their defaults. Properties typed Any take whatever JSON
 * value arrives.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

/**
 * Prices, weight and express fee use Float, counts and flags use Int, and ids and dates stay
 * String, so a JSON value that does not fit its declared type makes Gson fail for the whole
 * object.
 */
class Sku constructor(
    @SerializedName("BRIEF_DESCRIPTION")
    var mBRIEFDESCRIPTION: Any = Any()
    , @SerializedName("CREATE_BY")
    var mCREATEBY: Any = Any()
    ,
    @SerializedName("CREATE_DT")
    var mCREATEDT: String = ""
    ,
    @SerializedName("DISPLAY_SEQ")
    var mDISPLAYSEQ: Int = 0
    ,
    @SerializedName("ENABLED")
    var mENABLED: Int = 0
    ,
    @SerializedName("FIRST_INTEGRAL_SELF")
    var mFIRSTINTEGRALSELF: Int = 0
    ,
    @SerializedName("FIRST_INTEGRAL_SUP")
    var mFIRSTINTEGRALSUP: Int = 0
    ,
    @SerializedName("H5_PRICE")
    var mH5PRICE: Any = Any()
    ,
    @SerializedName("ID")
    var mID: String = ""
    ,// sku id
    @SerializedName("IMAGE_URL")
    var mIMAGEURL: Any = Any()
    ,// goods image
    @SerializedName("INTEGRAL_SELF")
    var mINTEGRALSELF: Int = 0
    ,
    @SerializedName("INTEGRAL_SUP")
    var mINTEGRALSUP: Int = 0
    ,
    @SerializedName("INTEGRAL_TAG")
    var mINTEGRALTAG: Int = 0,
    @SerializedName("IS_SPECIAL")
    var mISSPECIAL: Int = 0,
    @SerializedName("PRODUCT_ID")
    var mPRODUCTID: String = ""
    ,
    @SerializedName("PRODUCT_TYPE")
    var mPRODUCTTYPE: Int = 0
    ,
    @SerializedName("REMARK")
    var mREMARK: String = ""
    ,// current price
    @SerializedName("SAL_PRICE")
    var mSALPRICE: Float = 0f
    ,
    @SerializedName("SEL_DEFAULT")
    var mSELDEFAULT: Int = 0,
    @SerializedName("SKU")
    var mSKU: String = "",
    @SerializedName("SPECIAL_PRICE")
    var mSPECIALPRICE: Float = 0f,
    @SerializedName("STATUS")
    var mSTATUS: Int = 0,
    @SerializedName("STOCK")
    var mSTOCK: Int = 0,
    @SerializedName("THUMB_URL")// thumb image url
    var mTHUMBURL: String = "",
    @SerializedName("UNIT")// unit
    var mUNIT: String = "",
    @SerializedName("UPDATE_DT")
    var mUPDATEDT: String = ""
    ,
    @SerializedName("VERSION")
    var mVERSION: Int = 0,
    @SerializedName("WEIGHT")
    var mWEIGHT: Float = 0f, // weight
    @SerializedName("VIP_PRICE")
    var mVIPPRICE: Float = 0f,// vip price
    @SerializedName("HBFQ_SELLER_PERCENT")
    var sellerPercent: Int = 0,

    @SerializedName("EXPRESS_PRICE")
    var expressPrice: Float = 0f
)
