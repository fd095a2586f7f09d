/*
 * Holds a price and three URL strings that Gson reads from the PRICE, URL1, URL2 and URL3 keys;
 * they default to zero and empty strings.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

class VipPriceBean {
    @SerializedName("PRICE")
    var mPrice:Float = 0f
    @SerializedName("URL1")
    var mPresonURL:String = ""
    @SerializedName("URL2")
    var mXqBeanURL:String = ""
    @SerializedName("URL3")
    var mAds:String = ""
}
