/*
 * Gson wrapper holding the ExchangedPointItemBean entries found under the JSON key list.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

class ExchangedPointBean(
    @SerializedName("list")
    var mList: List<ExchangedPointItemBean>
)
