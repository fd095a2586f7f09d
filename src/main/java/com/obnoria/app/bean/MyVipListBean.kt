/*
 * Describes one page of a paged member list as Gson decodes it. The outer bean keeps paging data
 * (page number, page size, total pages and rows, first and last flags) beside the "list" array of
 * items. A caller can decide whether to fetch another page from mLastPage or by comparing
 * mPageNumber with mTotalPage.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

/**
 * The paging properties are non-nullable and have no defaults, so building this bean in Kotlin
 * needs every argument.
 */
class MyVipListBean(@SerializedName("firstPage")
                    var mFirstPage: Boolean,
                    @SerializedName("lastPage")
                    var mLastPage: Boolean,
                    @SerializedName("pageNumber")
                    var mPageNumber: Int,
                    @SerializedName("pageSize")
                    var mPageSize: Int,
                    @SerializedName("totalPage")
                    var mTotalPage: Int,
                    @SerializedName("totalRow")
                    var mTotalRow: Int,
                    @SerializedName("list")
                    var mList: List<MyVipItemBean>) {
    /**
     * Unlike the paging fields, most item properties are nullable; the LEVEL_NO key fills the
     * property named isOwner and IS_PLUS fills isPlus, both as Int.
     */
    class MyVipItemBean(@SerializedName("CON_NAME")
                        var mCONNAME: String? = "",
                        @SerializedName("CON_NO")
                        var mCONNO: String? = "",
                        @SerializedName("CON_TYPE")
                        var mCONTYPE: Int? = 0,
                        @SerializedName("ID")
                        var mID: String? = "",
                        @SerializedName("ORDER_DT")
                        var mORDERDT: String? = "",
                        @SerializedName("ORDER_ID")
                        var mORDERID: String? = "",
                        @SerializedName("ORDER_TOTAL")
                        var mORDERTOTAL: Float? = 0f,
                        @SerializedName("PIC")
                        var mPIC: String? = "",
                        @SerializedName("REGISTER_DT")
                        var mREGISTERDT: String? = "",
                        @SerializedName("UP1_INTEGRAL")
                        var mUP1INTEGRAL: Float? = 0f,
                        @SerializedName("IS_PLUS")
                        var isPlus: Int = 0,
                        @SerializedName("LEVEL_NO")
                        var isOwner: Int = 0)
}
