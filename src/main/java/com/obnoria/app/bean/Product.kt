/*
 * Holds one product record as parsed from JSON by Gson: each property is bound to an upper-case
 * key through its `@SerializedName` annotation rather than through its own name, so renaming a
 * property leaves parsing unchanged while editing an annotation string changes which key fills it.
 * The class has no methods and does no checking; callers read and write the public mutable
 * properties directly.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. Gson
 * can build the object through it, and any key missing from the JSON then keeps its default, such
 * as "" or 0. `BRAND_ID` and `REMARK` are typed `Any`, so Gson fills them with whatever shape the
 * JSON holds, for example a string, a number (as a `Double`), a map or a list. The class is
 * `open`, so subclasses inherit every mapping here.
 */
open class Product(
    @SerializedName("ABB_NAME")
    var mABBNAME: String = "",
    @SerializedName("BRAND_ID")
    var mBRANDID: Any = Any(),
    @SerializedName("BRIEF_DESCRIPTION")
    var mBRIEFDESCRIPTION: String = "",
    @SerializedName("CATEGORY")
    var mCATEGORY: String = "",
    @SerializedName("CREATE_BY")
    var mCREATEBY: String = "",
    @SerializedName("CREATE_DT")
    var mCREATEDT: String = "",
    @SerializedName("DISPLAY_SEQ")
    var mDISPLAYSEQ: Int = 0,
    @SerializedName("ENABLED")
    var mENABLED: Int = 0,
    @SerializedName("ID")
    var mID: String = "",
    @SerializedName("IMAGE2_URL")
    var mIMAGE2URL: String = "",
    @SerializedName("IMAGE3_URL")
    var mIMAGE3URL: String = "",
    @SerializedName("IMAGE4_URL")
    var mIMAGE4URL: String = "",
    @SerializedName("IMAGE5_URL")
    var mIMAGE5URL: String = "",
    @SerializedName("IMAGE_URL")
    var mIMAGEURL: String = "",
    @SerializedName("INTEGRAL_SELF")
    var mINTEGRALSELF: Int = 0,
    @SerializedName("INTEGRAL_SUP")
    var mINTEGRALSUP: Int = 0,
    @SerializedName("INTEGRAL_TAG")
    var mINTEGRALTAG: Int = 0,
    @SerializedName("IS_DELAYDELIVERY")
    var mISDELAYDELIVERY: Int = 0,
    @SerializedName("IS_LIMIT")
    var mISLIMIT: Int = 0,
    @SerializedName("IS_REBATE")
    var mISREBATE: Int = 0,
    @SerializedName("IS_SPECIAL")
    var mISSPECIAL: Int = 0,
    @SerializedName("LINK_TYPE")
    var mLINKTYPE: Int = 0,
    @SerializedName("PIC_TYPE")
    var mPICTYPE: Int = 0,
    @SerializedName("PRODUCT_CODE")
    var mPRODUCTCODE: String = "",
    @SerializedName("PRODUCT_NAME")
    var mPRODUCTNAME: String = "",
    @SerializedName("PRODUCT_TYPE")
    var mPRODUCTTYPE: Int = 0,
    @SerializedName("PY_CODE")
    var mPYCODE: String = "",
    @SerializedName("REMARK")
    var mREMARK: Any = Any(),
    @SerializedName("SAL_PRICE")
    var mSALPRICE: Float = 0.0f,
    @SerializedName("SHOW_TYPE")
    var mSHOWTYPE: Int = 0,
    @SerializedName("STATUS")
    var mSTATUS: Int = 0,
    @SerializedName("STOCK")
    var mSTOCK: Int = 0,
    @SerializedName("SUPPLIER_ID")
    var mSUPPLIERID: String = "",
    @SerializedName("SUPPLIER_NAME")
    var mSUPPLIERNAME: String = "",
    @SerializedName("THUMB_URL")
    var mTHUMBURL: String = "",
    @SerializedName("TITLE")
    var mTITLE: String = "",
    @SerializedName("UPDATE_DT")
    var mUPDATEDT: String = "",
    @SerializedName("VERSION")
    var mVERSION: Int = 0,
    @SerializedName("IS_VIP_PRICE")
    var mISVIPPRICE: Int = 0,
    @SerializedName("FREE_PNT")
    var FREE_PNT: Int = 0
)
