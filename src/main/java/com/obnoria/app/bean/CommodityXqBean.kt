/*
 * Gathers a product with its SKUs, photos, comments and comment count from JSON; every property
 * has a default, so absent keys keep empty values.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

class CommodityXqBean(
    @SerializedName("CMT")
    var mCMT: List<CMT> = listOf(),
    @SerializedName("CMT_NUM")
    var mCMTNUM: Int = 0,
    @SerializedName("photosList")
    var mPhotosList: List<Photos> = listOf(),
    @SerializedName("product")
    var mProduct: Product = Product(),
    @SerializedName("skuList")
    var mSkuList: List<Sku> = listOf()
)
