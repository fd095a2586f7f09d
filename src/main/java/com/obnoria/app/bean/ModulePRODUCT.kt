/*
 * Holds one product record that Gson maps to and from JSON, each constructor property bound to an
 * upper-case snake-case key through @SerializedName. Flags, counts and codes such as ENABLED,
 * STOCK and DISPLAY_SEQ are Int, the retail price is Float, and identifiers, text, image URLs and
 * timestamps are String.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

class ModulePRODUCT(

    /**
     * 简称
     */
    @SerializedName("ABB_NAME")
    var mABBNAME: String = "",

    /**
     * 品牌
     */
    @SerializedName("BRAND_ID")
    var mBRANDID: String = "",

    /**
     * 简短描述
     */
    @SerializedName("BRIEF_DESCRIPTION")
    var mBRIEFDESCRIPTION: String = "",

    /**
     * 商品分类
     */
    @SerializedName("CATEGORY")
    var mCATEGORY: String = "",

    /**
     * 创建者
     */
    @SerializedName("CREATE_BY")
    var mCREATEBY: String = "",

    /**
     * 创建时间
     */
    @SerializedName("CREATE_DT")
    var mCREATEDT: String = "",

    /**
     * 排序id
     */
    @SerializedName("DISPLAY_SEQ")
    var mDISPLAYSEQ: Int = 0,

    /**
     * 是否可用
     */
    @SerializedName("ENABLED")
    var mENABLED: Int = 0,

    @SerializedName("ID")
    var mID: String = "",

    /**
     * 图片地址
     */
    @SerializedName("IMAGE2_URL")
    var mIMAGE2URL: String = "",

    /**
     * 图片地址
     */
    @SerializedName("IMAGE3_URL")
    var mIMAGE3URL: String = "",

    /**
     * 图片地址
     */
    @SerializedName("IMAGE4_URL")
    var mIMAGE4URL: String = "",

    /**
     * 图片地址
     */
    @SerializedName("IMAGE_URL")
    var mIMAGEURL: String = "",

    /**
     * 自身赠送积分
     */
    @SerializedName("INTEGRAL_SELF")
    var mINTEGRALSELF: Int = 0,

    /**
     * 上级赠送积分
     */
    @SerializedName("INTEGRAL_SUP")
    var mINTEGRALSUP: Int = 0,

    /**
     * 赠送方式
     */
    @SerializedName("INTEGRAL_TAG")
    var mINTEGRALTAG: Int = 0,

    /**
     * 延时发货标记
     */
    @SerializedName("IS_DELAYDELIVERY")
    var mISDELAYDELIVERY: Int = 0,

    /**
     * 是否限购
     */
    @SerializedName("IS_LIMIT")
    var mISLIMIT: Int = 0,

    /**
     * 是否返利
     */
    @SerializedName("IS_REBATE")
    var mISREBATE: Int = 0,

    /**
     * 是否特价
     */
    @SerializedName("IS_SPECIAL")
    var mISSPECIAL: Int = 0,

    /**
     * 跳转链接类型
     */
    @SerializedName("LINK_TYPE")
    var mLINKTYPE: Int = 0,

    @SerializedName("PIC_TYPE")
    var mPICTYPE: Int = 0,

    /**
     * 商品编号
     */
    @SerializedName("PRODUCT_CODE")
    var mPRODUCTCODE: String = "",

    /**
     * 商品名称
     */
    @SerializedName("PRODUCT_NAME")
    var mPRODUCTNAME: String = "",

    /**
     * 商品类型
     */
    @SerializedName("PRODUCT_TYPE")
    var mPRODUCTTYPE: Int = 0,

    /**
     * 商品简拼
     */
    @SerializedName("PY_CODE")
    var mPYCODE: String = "",

    /**
     * 备注
     */
    @SerializedName("REMARK")
    var mREMARK: String = "",

    /**
     * 零售价格
     */
    @SerializedName("SAL_PRICE")
    var mSALPRICE: Float = 0f,

    /**
     * 展示方式
     */
    @SerializedName("SHOW_TYPE")
    var mSHOWTYPE: Int = 0,

    /**
     * 状态
     */
    @SerializedName("STATUS")
    var mSTATUS: Int = 0,

    /**
     * 库存
     */
    @SerializedName("STOCK")
    var mSTOCK: Int = 0,

    /**
     * 供应商Id
     */
    @SerializedName("SUPPLIER_ID")
    var mSUPPLIERID: String = "",

    /**
     * 供应商名称
     */
    @SerializedName("SUPPLIER_NAME")
    var mSUPPLIERNAME: String = "",

    @SerializedName("THUMB_URL")
    var mTHUMBURL: String = "",

    /**
     * 标题
     */
    @SerializedName("TITLE")
    var mTITLE: String = "",

    /**
     * 修改时间
     */
    @SerializedName("UPDATE_DT")
    var mUPDATEDT: String = "",

    @SerializedName("VERSION")
    var mVERSION: Int = 0
)
