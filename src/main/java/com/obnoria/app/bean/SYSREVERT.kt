/*
 * Holds one comment or reply record for Gson, where every @SerializedName ties an upper-case JSON
 * key such as CON_ID to an m-prefixed mutable property. The constructor parameters share the
 * property names and only set the starting values, and there is no logic beyond storage.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

//评论数据
class SYSREVERT(
    mCONID: String,
    mCONNAME: String,
    mCONNO: String,
    mCONTENT: String,
    mCREATEBY: Any,
    mCREATEDT: String,
    mENABLED: Int,
    mID: String,
    mLIKEQTY: Int,
    mPARENTID: String,
    mPHOTOURL1: Any,
    mPHOTOURL2: Any,
    mPHOTOURL3: Any,
    mPIC: String,
    mREMARK: Any,
    mSOURCEID: String,
    mSTATUS: Int,
    mTOCONID: String,
    mTOCONNAME: String,
    mTOCONNO: String,
    mUPDATEDT: String,
    mVERSION: Int
) {
    //用户id
    @SerializedName("CON_ID")
    var mCONID = mCONID


    @SerializedName("CON_NAME")
    var mCONNAME//用户名
            : String = mCONNAME

    @SerializedName("CON_NO")
    var mCONNO
            : String = mCONNO


    @SerializedName("CONTENT")
    var mCONTENT//回复内容
            : String = mCONTENT


    /**
     * Typed Any, so Gson keeps whatever JSON value arrives here: a String, a Double for any
     * number, a map for an object, or null.
     */
    @SerializedName("CREATE_BY")
    var mCREATEBY
            : Any = mCREATEBY


    @SerializedName("CREATE_DT")
    var mCREATEDT//评论时间
            : String = mCREATEDT


    @SerializedName("ENABLED")
    var mENABLED
            : Int = mENABLED


    @SerializedName("ID")
    var mID//回复ID
            : String = mID


    /**
     * No type is declared, so Kotlin infers Int from the constructor parameter; the same holds for
     * mVERSION below.
     */
    @SerializedName("LIKE_QTY")
    var mLIKEQTY//点赞数量
            = mLIKEQTY


    @SerializedName("PARENT_ID")
    var mPARENTID//父id
            : String = mPARENTID


    /**
     * The three photo slots are separate Any fields, one per JSON key, not a list.
     */
    @SerializedName("PHOTO_URL1")
    var mPHOTOURL1//多图1
            : Any = mPHOTOURL1


    @SerializedName("PHOTO_URL2")
    var mPHOTOURL2//多图2
            : Any = mPHOTOURL2


    @SerializedName("PHOTO_URL3")
    var mPHOTOURL3//多图3
            : Any = mPHOTOURL3


    @SerializedName("PIC")
    var mPIC//头像
            : String = mPIC


    @SerializedName("REMARK")
    var mREMARK
            : Any = mREMARK


    @SerializedName("SOURCE_ID")
    var mSOURCEID//话题id
            : String = mSOURCEID


    @SerializedName("STATUS")
    var mSTATUS
            : Int = mSTATUS


    /**
     * TO_CON_ID, TO_CON_NAME and TO_CON_NO mirror the CON_* fields, but for the user being replied
     * to.
     */
    @SerializedName("TO_CON_ID")
    var mTOCONID//被回复对象id
            : String = mTOCONID


    @SerializedName("TO_CON_NAME")
    var mTOCONNAME//被回复对象名字
            : String = mTOCONNAME


    @SerializedName("TO_CON_NO")
    var mTOCONNO
            : String = mTOCONNO


    @SerializedName("UPDATE_DT")
    var mUPDATEDT//最新跟新时间
            : String = mUPDATEDT


    @SerializedName("VERSION")
    var mVERSION
            = mVERSION

}
