/*
 * Gson wrapper mapping a comment list from the JSON key list.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

class ShowAllCmtBean (
    @SerializedName("list")
    var mList: List<ShowAllCmtList>
)
