/*
 * A ViewModel holding a private observable list of address beans, which has no value until one is
 * set.
 */
package com.obnoria.app.mvp.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obnoria.app.bean.AddressBean

class MyAddressViewModel : ViewModel() {
    private val mAddressList = MutableLiveData<List<AddressBean>>()
}
