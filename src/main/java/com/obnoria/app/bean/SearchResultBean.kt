/*
 * Gson maps a search response's result code and item list here.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

data class SearchResultBean(
    @SerializedName("result")
    val result: Int,
    @SerializedName("data")
    val data: List<SearchResultItem>
)
