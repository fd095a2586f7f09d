/*
 * Gson fills mListItem from the JSON key "list"; the list starts empty.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

class OrderListBean(
    @SerializedName("list")
    var mListItem: List<orderListItem> = listOf(
    )
)
