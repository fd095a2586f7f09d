/*
 * Holds one list entry parsed by Gson from upper snake case JSON keys, and turns its numeric level
 * into a drawable resource id for display.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName
import com.obnoria.app.R

class skuList (

    @SerializedName("CON_NAME")
    var mCONNAME: String = "",

    @SerializedName("CON_NO")
    var mCONNO: String = "",

    @SerializedName("ID")
    var mID: String = "",

    @SerializedName("LEVEL_NAME")
    var mLEVELNAME: Any = Any(),

    @SerializedName("LEVEL_NO")
    var mLEVELNO: Int = 0,

    @SerializedName("PIC")
    var mPIC: String = "",

    @SerializedName("SUB_NUM")
    var mSUBNUM: Int = 0,

    @SerializedName("SUB_NUM1")
    var mSUBNUM1: Int = 0,

    @SerializedName("VIPNUM")
    var mVIPNUM: Int = 0
) {

    // Level 0 is a regular member, 1 is VIP, anything higher uses the plus badge
    fun getLevelImage():Int{
        // The when covers every Int, so the method always returns one of three drawable ids;
        // negative levels also fall to the else branch.
        return  when(mLEVELNO){
            0->R.drawable.ico_putong
            1->R.drawable.ico_level_vip
             else->R.drawable.ico_level_puls
        }
    }
}
