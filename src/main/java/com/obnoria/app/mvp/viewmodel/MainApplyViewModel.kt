/*
 * A ViewModel holding one private, late-initialized observable Float value.
 */
package com.obnoria.app.mvp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

class MainApplyViewModel:ViewModel() {
    private lateinit var canWdPoint: LiveData<Float>
}
