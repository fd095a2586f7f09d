/*
 * Models a recommendation-module response that Gson fills from JSON: one MODULE header holding a
 * background image URL and a module name, and a list of PRODUCT entries. Each @SerializedName
 * string is the exact JSON key Gson reads into that var. Every field is a mutable var with a
 * default value, so a caller can edit the object after parsing.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor; when
 * Gson builds the object through it, any key missing from the JSON keeps its default, such as an
 * empty PRODUCT list.
 */
class MayYouLikeBean(@SerializedName(value = "MODULE") var mMODULE : MODULE = MODULE(),
    @SerializedName(value = "PRODUCT") var mPRODUCT : List<PRODUCT> = emptyList()
){
    /**
     * Both fields default to empty strings, so a response without a MODULE object still yields a
     * usable header.
     */
    class MODULE(@SerializedName(value = "BACKGROUND_URL") var mBACKGROUNDURL : String = "",
        @SerializedName(value = "MODULE_NAME") var mMODULENAME : String = ""
    )


    /**
     * One product per JSON element. Fields typed Any (BRAND_ID, CREATE_BY, REMARK) accept whatever
     * JSON type arrives, and Gson's usual mapping turns a number there into a Double and an object
     * into a map. Numeric fields default to 0 and text fields to an empty string.
     */
    class PRODUCT(
        @SerializedName(value = "ABB_NAME") var mABBNAME : String = "",
        @SerializedName(value = "BRAND_ID") var mBRANDID : Any = Any(),
        @SerializedName(value = "BRIEF_DESCRIPTION") var mBRIEFDESCRIPTION : String = "",
        @SerializedName(value = "CATEGORY") var mCATEGORY : String = "",
        @SerializedName(value = "CREATE_BY") var mCREATEBY : Any = Any(),
        @SerializedName(value = "CREATE_DT") var mCREATEDT : String = "",
        @SerializedName(value = "DISPLAY_SEQ") var mDISPLAYSEQ : Int = 0,
        @SerializedName(value = "ENABLED") var mENABLED : Int = 0,
        @SerializedName(value = "ID") var mID : String = "",
        @SerializedName(value = "IMAGE2_URL") var mIMAGE2URL : String = "",
        @SerializedName(value = "IMAGE3_URL") var mIMAGE3URL : String = "",
        @SerializedName(value = "IMAGE4_URL") var mIMAGE4URL : String = "",
        @SerializedName(value = "IMAGE_URL") var mIMAGEURL : String = "",
        @SerializedName(value = "INTEGRAL_SELF") var mINTEGRALSELF : Int = 0,
        @SerializedName(value = "INTEGRAL_SUP") var mINTEGRALSUP : Int = 0,
        @SerializedName(value = "INTEGRAL_TAG") var mINTEGRALTAG : Int = 0,
        @SerializedName(value = "IS_DELAYDELIVERY") var mISDELAYDELIVERY : Int = 0,
        @SerializedName(value = "IS_LIMIT") var mISLIMIT : Int = 0,
        @SerializedName(value = "IS_REBATE") var mISREBATE : Int = 0,
        @SerializedName(value = "IS_SPECIAL") var mISSPECIAL : Int = 0,
        @SerializedName(value = "LINK_TYPE") var mLINKTYPE : Int = 0,
        @SerializedName(value = "PIC_TYPE") var mPICTYPE : Int = 0,
        @SerializedName(value = "PRODUCT_CODE") var mPRODUCTCODE : String = "",
        @SerializedName(value = "PRODUCT_NAME") var mPRODUCTNAME : String = "",
        @SerializedName(value = "PRODUCT_TYPE") var mPRODUCTTYPE : Int = 0,
        @SerializedName(value = "PY_CODE") var mPYCODE : String = "",
        @SerializedName(value = "REMARK") var mREMARK : Any = Any(),
        @SerializedName(value = "SAL_PRICE") var mSALPRICE : Double = 0.0,
        @SerializedName(value = "SHOW_TYPE") var mSHOWTYPE : Int = 0,
        @SerializedName(value = "STATUS") var mSTATUS : Int = 0,
        @SerializedName(value = "STOCK") var mSTOCK : Int = 0,
        @SerializedName(value = "SUPPLIER_ID") var mSUPPLIERID : String = "",
        @SerializedName(value = "SUPPLIER_NAME") var mSUPPLIERNAME : String = "",
        @SerializedName(value = "THUMB_URL") var mTHUMBURL : String = "",
        @SerializedName(value = "TITLE") var mTITLE : String = "",
        @SerializedName(value = "UPDATE_DT") var mUPDATEDT : String = "",
        @SerializedName(value = "VERSION") var mVERSION : Int = 0
    )
}
