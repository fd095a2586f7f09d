/*
 * Holds an observable Int position, which has no value until it is first set.
 */
package com.obnoria.app.mvp.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MyOrderViewModel :ViewModel(){
    var position = MutableLiveData<Int>()
}
