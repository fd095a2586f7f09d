/*
 * Holds the list of transfer records in a point history reply.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

class TransformPointHistoryBean constructor(
        @SerializedName("list")
        var mList: List<TransformPointHistoryItemBean> = emptyList()
)
