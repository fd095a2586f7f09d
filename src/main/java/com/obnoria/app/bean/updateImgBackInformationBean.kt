package com.obnoria.app.bean

/**
 * One uploaded file of file/upload's answer; url is where the server keeps it.
 */
data class updateImgBackInformationBean(
    val url: String
)
