/*
 * Gson fills this row from the JSON keys MODULE and PRODUCT, and the itemType that MultiItemEntity
 * requires tells a multi-type adapter which layout to use, defaulting to 0.
 */
package com.obnoria.app.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

data class HomeImageItemBean(


        @SerializedName("MODULE")
        var mMODULE: MODULE?,
        @SerializedName("PRODUCT")
        var mPRODUCT: List<ModulePRODUCT>?,
        override var itemType: Int = 0
) : MultiItemEntity
