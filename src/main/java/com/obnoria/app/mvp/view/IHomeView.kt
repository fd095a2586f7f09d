/*
 * Lists the callbacks an implementing view must provide on top of MyBaseView: title with scene,
 * theme colour, an Int logo type, a background URL and toolbar Bitmap, category and module image
 * lists, user and level beans, hot search text, a Long version, ads and the short link.
 */
package com.obnoria.app.mvp.view

import android.graphics.Bitmap
import com.obnoria.app.bean.CategoryBean
import com.obnoria.app.bean.HomeImageItemBean
import com.obnoria.app.bean.NewVipPriceBean
import com.obnoria.app.bean.UserLevelAndPointsInfoBean
import com.obnoria.app.bean.VipPriceBean
import com.obnoria.app.bean.VipShopData
import com.obnoria.app.bean.YsUserInfo
import com.obnoria.app.mvp.MyBaseView

interface IHomeView : MyBaseView {
    /**
     * scene is passed through together with the title.
     */
    fun setTitle(title:String,scene:Int)

    fun applyThemeColor(color:String)

    fun applyLogo(type: Int)

    fun applyBackground(url: String)

    fun applyToolbarBg(mBitmap: Bitmap)

    fun addHomeImage(data: List<CategoryBean>)

    fun addHomeModuleImage(data: List<HomeImageItemBean>)

    fun getVipShop(data: VipShopData)

    /**
     * User info and its level and points info arrive together in one call, so both beans must be
     * ready before it is made.
     */
    fun setUserInfo(body: YsUserInfo, level_info: UserLevelAndPointsInfoBean)

    fun showHotSearch(hotSearch:String)

    fun checkVersion(version: Long)

    fun setTopDescription(msg:String)

    fun setAdsBall(image:String)

    /**
     * Receives the short link that HomePresenter.createShort asked for.
     */
    fun setShortUrl(shortUrl:String)

    fun setVipLogo()

    /**
     * Differs from setNewAdsPic only in the bean it takes: VipPriceBean here, NewVipPriceBean
     * below.
     */
    fun setAdsPic(data: VipPriceBean)

    fun setNewAdsPic(data: NewVipPriceBean)

}
