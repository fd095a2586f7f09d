/*
 * Adds one callback that passes a List of AddressBean to an implementing view.
 */
package com.obnoria.app.mvp.view

import com.obnoria.app.bean.AddressBean
import com.obnoria.app.mvp.MyBaseView

interface IMyAddressListView : MyBaseView{
    fun addAddressList(address: List<AddressBean>)
}
