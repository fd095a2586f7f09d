package com.obnoria.app

import com.obnoria.app.bean.NewVipPriceBean

/**
 * The home page's latest super-VIP advert (pnt/getSuperPlus), kept for the app's lifetime.
 */
object AdsInfo {
    var ads: NewVipPriceBean? = null
}
