/*
 * Mutable holder whose fields, all nullable and starting null, carry comment text, several ids, a
 * name and three photo URLs.
 */
package com.obnoria.app.bean

class SendCommentsBean {

    /**
     * 发表评论
     */
    var CONTENT: String? = null
    var CON_ID: String? = null
    var ITEM_ID: String? = null
    var PARENT_ID: String? = null
    var PHOTO_URL1: String? = null
    var PHOTO_URL2: String? = null
    var PHOTO_URL3: String? = null
    var PNT_NAME: String? = null
    var SOURCE_ID: String? = null


}
