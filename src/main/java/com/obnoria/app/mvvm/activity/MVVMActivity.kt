/*
 * Base activity that pairs a data-binding layout with a view model and fixes the startup order:
 * status bar styling, error observing, then the subclass's initView and initData. Both the binding
 * and the view model come lazily from the subclass hooks. Errors posted to the view model's
 * errorData show as error toasts while the activity is at least started.
 */
package com.obnoria.app.mvvm.activity

import android.graphics.Color
import android.os.Bundle

import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import androidx.annotation.UiThread
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.jaeger.library.StatusBarUtil
import com.kongzue.dialog.v3.WaitDialog
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.obnoria.app.mvvm.viewmodel.MVVMViewModel

import es.dmoral.toasty.Toasty

/**
 * Describe: MVVM-MVVMActivity:Activity基类
 */
abstract class MVVMActivity<VM : MVVMViewModel<*>, out B : ViewDataBinding> : AppCompatActivity() {
    /**
     * Created on first read, which is when the subclass's hook sets the content view; the base
     * class itself never reads it.
     */
    protected val dataBinding: B by lazy {
        getLayoutDataBinding()
    }
    protected val viewModel: VM by lazy { getViewModelInstance() }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarFixedColor()
        init()
        initView()
        initData(savedInstanceState)
    }

    /**
     * 本质获取的是layout布局文件
     */
    @UiThread
    abstract fun getLayoutDataBinding(): B

    /**
     * 获取ViewModel实例
     */
    @MainThread
    abstract fun getViewModelInstance(): VM

    abstract fun initData(savedInstanceState: Bundle?)

    /**
     * 初始化视图
     */
    abstract fun initView()

    protected fun showLoadingDialog() {
        WaitDialog.show(this, "")
    }

    protected fun dismissLoadingDialog() {
        WaitDialog.dismiss()
    }

    private fun init() {
        // This first read of viewModel is what calls getViewModelInstance, so the view model
        // exists before initView runs.
        viewModel.errorData.observe(this, Observer {
            Toasty.error(this@MVVMActivity, it).show()
        })
    }

    private fun setStatusBarFixedColor() {
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        StatusBarUtil.setColorNoTranslucent(this, Color.TRANSPARENT)
    }


    /**
     * NewInstanceFactory needs a no-argument constructor, and the same owner gets back the same
     * stored instance for that class.
     */
    protected fun newViewModelInstance(owner: ViewModelStoreOwner, modelClass: Class<VM>): VM =
        ViewModelProvider(owner, ViewModelProvider.NewInstanceFactory()).get(modelClass)
}
