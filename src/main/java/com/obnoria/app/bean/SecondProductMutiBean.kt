/*
 * Product subclass that doubles as a multi-item list entity, picking its view type from isFull and
 * mSHOWTYPE.
 */
package com.obnoria.app.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class SecondProductMutiBean() :Product(), MultiItemEntity{
    companion object {
        const val IMAGE_TYPE_NoPadding = 0
        const val IMAGE_TYPE_Padding = 1
        const val IMAGE_TYPE_Grid = 2
    }

    var isFull = false



    /**
     * isFull wins: a full item gives 0 even when mSHOWTYPE is 1.
     */
    override val itemType: Int get() {
        return if (isFull) {
            IMAGE_TYPE_NoPadding
        } else if (this.mSHOWTYPE==1){
            IMAGE_TYPE_Grid
        } else {
            IMAGE_TYPE_Padding
        }
    }
}
