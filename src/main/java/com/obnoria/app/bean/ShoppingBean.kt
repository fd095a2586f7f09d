/*
 * LitePal-persisted product and SKU record with quantity, checked state, rebate flag and string
 * price; defaulted arguments allow no-argument construction.
 */
package com.obnoria.app.bean

import org.litepal.crud.LitePalSupport

open class ShoppingBean constructor(
    var ProductID: String? = null,
    var SkuProductID: String? = null,
    var SkuImageUri: String? = null,
    var ProductName: String? = null,
    var ProductSkuName: String? = null,
    var PRODUCT_TYPE: Int = 0
    , var count: Int = 0, var isCheck: Boolean = false,
    var PRODUCT_IS_REBATE: Int = 0, var sellPrice: String? = null
) : LitePalSupport() {
    var id = 1
}
