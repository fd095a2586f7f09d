/*
 * Adds callbacks for a BeforePayKey, a Float point amount and a short link String.
 */
package com.obnoria.app.mvp.view

import com.obnoria.app.bean.BeforePayKey
import com.obnoria.app.mvp.MyBaseView

interface IJoinVipView : MyBaseView {
    fun gotoPay(data: BeforePayKey)

    fun setEnablePoints(conCredit: Float)

    fun setShortLink(shortLink: String)
}
