/*
 * Presenter for IMyOrderView that adds nothing to MyBasePresenter.
 */
package com.obnoria.app.mvp.presenter

import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.IMyOrderView

class MyOrderPresenter : MyBasePresenter<IMyOrderView>() {

}
