/*
 * Adds callbacks carrying point totals, postage, a String discount rate, user and address beans
 * and a BeforePayKey, plus show and dismiss calls for a waiting dialog.
 */
package com.obnoria.app.mvp.view

import com.obnoria.app.bean.AddressBean
import com.obnoria.app.bean.BeforePayKey
import com.obnoria.app.bean.YsUserInfo
import com.obnoria.app.mvp.MyBaseView

interface IEnsureOderView : MyBaseView {
    fun setPoint(mPointTotal: Float)

    fun setIsNew(userInfo: YsUserInfo)

    fun setPostage(postage: Float)

    fun setDiscountRate(discountRate: String)

    fun setAddressList(body: AddressBean)

    /**
     * Both values come in one call: the extended points total first, then the amount that may be
     * used.
     */
    fun setExtendPoint(extendPointsTotal: Float, canUseExtendPoint: Float )

    fun gotoPay(data: BeforePayKey)

    fun showWaitingDialog()

    fun dismissWaitingDialog()
}
