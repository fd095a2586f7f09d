/*
 * Wraps a JSON object whose list key holds point-detail entries. Gson builds the outer bean, then
 * one nested item for each array element.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

// CHECKSTYLE:OFF
class PointdetailAddMoenyBean(
        @SerializedName("list")
        var mList: List<PointdetailAddMoenyItem> = listOf()
) {
    /**
     * Amounts are Float, so fractional values such as 0.1 are stored only approximately.
     */
    class PointdetailAddMoenyItem(
            // 金额
            @SerializedName("AMOUNT")
            var mAMOUNT: Float = 0f,
            // 订单编号
            @SerializedName("CON_NO")
            var mCONNO: String = "",
            // 创建日期
            @SerializedName("CREATE_DT")
            var mCREATEDT: String = "",
            // 返利金额
            @SerializedName("REBATE_AMOUNT")
            var mREBATEAMOUNT: Float = 0f,
            // 状态
            @SerializedName("TYPE")
            var mTYPE: Int = 0
    )
}
