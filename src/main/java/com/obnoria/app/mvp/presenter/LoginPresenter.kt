/*
 * Presenter for ILoginView that adds nothing to BasePresenter.
 */
package com.obnoria.app.mvp.presenter

import com.lc.basemvp.BasePresenter
import com.obnoria.app.mvp.view.ILoginView

class LoginPresenter : BasePresenter<ILoginView>() {

}
