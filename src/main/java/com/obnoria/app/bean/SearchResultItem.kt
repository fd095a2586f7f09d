/*
 * Holds one product record parsed from JSON by Gson and makes it usable as a row in a
 * BaseRecyclerViewAdapterHelper multi-type list. Each property is bound to an upper-case JSON key
 * by @SerializedName, so Gson matches the keys and the Kotlin names never need to equal them. The
 * adapter asks each item for its itemType to pick a layout.
 */
package com.obnoria.app.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

/**
 * Gson creates these instances reflectively and does not apply Kotlin's non-null checks. A key
 * missing from the JSON therefore leaves its String property null and its Int or Double property
 * zero, even though the declared types are non-null.
 */
data class SearchResultItem(
    @SerializedName("INTEGRAL_SUP")
    val iNTEGRAL_SUP: Int,
    @SerializedName("IS_SPECIAL")
    val iS_SPECIAL: Int,
    @SerializedName("SAL_PRICE")
    val sAL_PRICE: Double,
    @SerializedName("SUPPLIER_ID")
    val sUPPLIER_ID: String,
    @SerializedName("IMAGE5_URL")
    val iMAGE5_URL: String,
    @SerializedName("INTEGRAL_SELF")
    val iNTEGRAL_SELF: Int,
    @SerializedName("IS_DELAYDELIVERY")
    val iS_DELAYDELIVERY: Int,
    @SerializedName("IS_VIP_PRICE")
    val iS_VIP_PRICE: Int,
    @SerializedName("PRODUCT_CODE")
    val pRODUCT_CODE: String,
    @SerializedName("STOCK")
    val sTOCK: Int,
    @SerializedName("IS_LIMIT")
    val iS_LIMIT: Int,
    @SerializedName("PY_CODE")
    val pY_CODE: String,
    @SerializedName("ABB_NAME")
    val aBB_NAME: String,
    @SerializedName("BRAND_ID")
    val bRAND_ID: String,
    @SerializedName("BRIEF_DESCRIPTION")
    val bRIEF_DESCRIPTION: String,
    @SerializedName("STATUS")
    val sTATUS: Int,
    @SerializedName("SHOW_TYPE")
    val sHOW_TYPE: Int,
    @SerializedName("PIC_TYPE")
    val pIC_TYPE: Int,
    @SerializedName("LINK_TYPE")
    val lINK_TYPE: Int,
    @SerializedName("IS_REBATE")
    val iS_REBATE: Int,
    @SerializedName("CATEGORY")
    val cATEGORY: String,
    @SerializedName("ID")
    val iD: String,
    @SerializedName("SUPPLIER_NAME")
    val sUPPLIER_NAME: String,
    @SerializedName("REMARK")
    val rEMARK: String,
    @SerializedName("IMAGE_URL")
    val iMAGE_URL: String,
    @SerializedName("IMAGE2_URL")
    val iMAGE2_URL: String,
    @SerializedName("LOWER_REBATE")
    val lOWER_REBATE: Int,
    @SerializedName("THUMB_URL")
    val tHUMB_URL: String,
    @SerializedName("PRODUCT_NAME")
    val pRODUCT_NAME: String,
    @SerializedName("UPDATE_DT")
    val uPDATE_DT: String,
    @SerializedName("IMAGE3_URL")
    val iMAGE3_URL: String,
    @SerializedName("PRODUCT_TYPE")
    val pRODUCT_TYPE: Int,
    @SerializedName("CREATE_DT")
    val cREATE_DT: String,
    @SerializedName("DISPLAY_SEQ")
    val dISPLAY_SEQ: Int,
    @SerializedName("VERSION")
    val vERSION: Int,
    @SerializedName("CREATE_BY")
    val cREATE_BY: String,
    @SerializedName("TITLE")
    val tITLE: String,
    @SerializedName("ENABLED")
    val eNABLED: Int,
    @SerializedName("IMAGE4_URL")
    val iMAGE4_URL: String,
    @SerializedName("INTEGRAL_TAG")
    val iNTEGRAL_TAG: Int
) : MultiItemEntity {
    // Every instance returns 0, so a multi-type adapter gives every item the layout it registered
    // for type 0.
    override val itemType: Int get() = 0
}
