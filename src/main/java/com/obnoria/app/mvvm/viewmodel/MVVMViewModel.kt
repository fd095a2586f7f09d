/*
 * Base view model whose model is created on first use by getModelInstance and cleared together
 * with the view model.
 */
package com.obnoria.app.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obnoria.app.mvvm.model.MVVMModel

abstract class MVVMViewModel<M : MVVMModel> : ViewModel() {

    protected val model: M by lazy { getModelInstance() }

    val errorData by lazy { MutableLiveData<String>() }

    abstract fun getModelInstance(): M

    override fun onCleared() {
        super.onCleared()
        // Reading model here creates it if it was never used.
        model.clear()
    }
}
