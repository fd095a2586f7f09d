/*
 * Wraps a VipShopData payload together with an integer result code.
 */
package com.obnoria.app.bean

data class VipShopBean(
    val `data`: VipShopData,
    val result: Int
)
