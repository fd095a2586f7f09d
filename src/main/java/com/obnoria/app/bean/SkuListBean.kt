/*
 * Wraps one page of a paged SKU list response with its paging counters, filled by Gson.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so a reply without "list" keeps an empty list and the counters
 * read zero and false.
 */
class SkuListBean constructor(@SerializedName("firstPage")
                              var mFirstPage: Boolean = false,
                              @SerializedName("lastPage")
                              var mLastPage: Boolean = false,
                              @SerializedName("list")
                              var mList: List<skuList> = emptyList(),
                              @SerializedName("pageNumber")
                              var mPageNumber: Int = 0,
                              @SerializedName("pageSize")
                              var mPageSize: Int = 0,
                              @SerializedName("totalPage")
                              var mTotalPage: Int = 0,
                              @SerializedName("totalRow")
                              var mTotalRow: Int = 0)
