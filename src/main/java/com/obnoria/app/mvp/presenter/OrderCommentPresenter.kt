/*
 * Presenter for IOrderCommentView that adds nothing to MyBasePresenter.
 */
package com.obnoria.app.mvp.presenter

import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.IOrderCommentView

class OrderCommentPresenter: MyBasePresenter<IOrderCommentView>() {
}
