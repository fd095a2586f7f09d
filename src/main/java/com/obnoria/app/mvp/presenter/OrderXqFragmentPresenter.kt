/*
 * Binds IOrderXqFragmentView to BasePresenter and adds no behavior of its own.
 */
package com.obnoria.app.mvp.presenter

import com.lc.basemvp.BasePresenter
import com.obnoria.app.mvp.view.IOrderXqFragmentView

class OrderXqFragmentPresenter : BasePresenter<IOrderXqFragmentView>()
