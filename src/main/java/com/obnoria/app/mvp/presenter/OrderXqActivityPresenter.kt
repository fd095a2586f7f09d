/*
 * Presenter for IOrderXqActivityView that runs in a MainScope coroutine scope; getOrderXq has an
 * empty body.
 */
package com.obnoria.app.mvp.presenter

import com.lc.basemvp.BasePresenter
import com.obnoria.app.mvp.view.IOrderXqActivityView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class OrderXqActivityPresenter : BasePresenter<IOrderXqActivityView>(),CoroutineScope by MainScope(){
    fun getOrderXq(pntId: String) {
    }
}
