/*
 * Holds SHOP_PNT and VIP_PNT values alongside two mutable SHOPSKU lists.
 */
package com.obnoria.app.bean

data class VipShopData(
    val SHOP_PNT: SHOPPNT,
    val SHOP_SKU: MutableList<SHOPSKU>,
    val VIP_PNT: VIPPNT,
    val VIP_SKU: MutableList<SHOPSKU>
)
