package com.obnoria.app.bean

//好物
data class SHOPPNT(
    val ID: String,
    val IMAGE4_URL: String,
    val IMAGE5_URL: String
)
