/*
 * Loads the address list from the server and adds it to the view's list; nothing happens on screen
 * when no view is attached.
 */
package com.obnoria.app.mvp.presenter

import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.IMyAddressListView

class MyAddressListPersenter : MyBasePresenter<IMyAddressListView>() {

    fun getAddress() {
        setObservableCallback(HttpHelp.build().getAddress(), success = { addresses ->
            mView?.addAddressList(addresses)
        })
    }
}
