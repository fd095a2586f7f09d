/*
 * Gson model of one page of a paged profit list: first and last page flags, page number and size,
 * total page and row counts, and that page's entries in mList.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

class ProfitListBean(
    @SerializedName("firstPage")
    var mFirstPage: Boolean = false,
    @SerializedName("lastPage")
    var mLastPage: Boolean = false,
    @SerializedName("list")
    var mList: List<list> = emptyList(),
    @SerializedName("pageNumber")
    var mPageNumber: Int = 0,
    @SerializedName("pageSize")
    var mPageSize: Int = 0,
    @SerializedName("totalPage")
    var mTotalPage: Int = 0,
    @SerializedName("totalRow")
    var mTotalRow: Int = 0
)
