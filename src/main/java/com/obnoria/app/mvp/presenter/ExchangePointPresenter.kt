/*
 * Shows a user's exchangeable and total points and submits point conversions; each method sends
 * one request whose result goes to the view. The presenter is itself a CoroutineScope whose
 * context comes from a MainScope it owns.
 */
package com.obnoria.app.mvp.presenter

import com.obnoria.app.UserInfo
import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.IExchangePointView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlin.coroutines.CoroutineContext

class ExchangePointPresenter : MyBasePresenter<IExchangePointView>(),CoroutineScope {
    private val scope: CoroutineScope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    fun getPoint() {
        setObservableCallback(HttpHelp.build().getExchangePoint(UserInfo.conId),{
            mView?.setPointTextView(it)
        })
        setObservableCallback(HttpHelp.build().getTotalPoint(),{
            mView?.setTotalPointTextView(it.mEXTPOINTSTOTAL)
        })
    }

    /**
     * Converts withdrawable promotion points into consume points; the answer goes to TransformationResult.
     */
    fun startTransformationPoint(points: String) {
        // The points value is sent exactly as the caller gives it, as a string; no parsing or
        // range check happens here.
        setObservableCallback(HttpHelp.build().startTransformationPoint(points = points), {
            mView?.TransformationResult(it)
        })
    }
}
