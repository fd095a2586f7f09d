package com.obnoria.app.bean

//mate资源
data class ResourceData(
    val IS_CHANGE: Int,
    val TOP_COLOUR: String,
    val TOP_PIC: String,
    val TOP_PIC2: String
)
