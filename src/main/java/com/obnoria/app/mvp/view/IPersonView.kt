/*
 * Declares what an implementing view must show: a notification dot and list, recommended products,
 * order counts, saved money, and level and points.
 */
package com.obnoria.app.mvp.view

import com.obnoria.app.bean.MayYouLikeBean
import com.obnoria.app.bean.NotificationData
import com.obnoria.app.bean.OrderNumBean
import com.obnoria.app.bean.UserLevelAndPointsInfoBean
import com.obnoria.app.mvp.MyBaseView

interface IPersonView:MyBaseView {
    fun showNotificationDot(show:Boolean)
    fun showMayYouLike(bean: MayYouLikeBean)
    fun addLike(list: List<MayYouLikeBean.PRODUCT>)
    fun setQr(conType: Int?)
    /**
     * This is the only callback here that returns a value, so the implementer hands a Boolean back
     * to its caller.
     */
    fun onNotificationResult(notifications:List<NotificationData>):Boolean
    fun onGrantResult(res:Boolean,msg:String)
    fun setNum(orderNum: OrderNumBean)
    fun showSavedMoney(money:Float)
    fun setLevelAndPoints(info: UserLevelAndPointsInfoBean)
    fun refreshLevelPointsData()
}
