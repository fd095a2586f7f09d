package com.obnoria.app.bean

//多商品
data class SHOPSKU(
    val ID: String,
    val PRODUCT_ID: String,
    val SAL_PRICE: Float,
    val SEL_DEFAULT: Int,
    val SKU: String,
    val THUMB_URL: String,
    val VIP_NUM: Int
)
