/*
 * Holds a points history as Gson decodes it: each SerializedName ties an upper-case JSON key to a
 * Kotlin property, the outer bean wraps the "list" array, and each nested item is one points
 * record.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

class MyPointListBean(@SerializedName("list")
                      var mList: List<MyPointItemBean> = emptyList()) {
    /**
     * The FROM_CON_NAME and FROM_CON_NO properties are String? with no default, so readers must
     * handle null; POINTS_TYPE arrives as an Int.
     */
    class MyPointItemBean(@SerializedName("BALANCE")
                          var mBALANCE: Float = 0.0f,
                          @SerializedName("CON_NAME")
                          var mCONNAME: String = "",
                          @SerializedName("CON_NO")
                          var mCONNO: String = "",
                          @SerializedName("CREATE_DT")
                          var mCREATEDT: String = "",
                          @SerializedName("FROM_CON_NAME")
                          var mFROMCONNAME: String?,
                          @SerializedName("FROM_CON_NO")
                          var mFROMCONNO: String?,
                          @SerializedName("POINTS_QTY")
                          var mPOINTSQTY: Float = 0.0f,
                          @SerializedName("POINTS_TYPE")
                          var mPOINTSTYPE: Int = 0,
                          @SerializedName("REMARK")
                          var mREMARK: String = "")
}
