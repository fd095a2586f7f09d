/*
 * Contract that the base activity and fragment implement and that presenters call into.
 * showLoading has a default message.
 */
package com.lc.basemvp

import android.content.Context
import android.os.Bundle

interface IBaseView {

    fun getContext(): Context

    // 初始化数据
    fun initData(savedInstanceState: Bundle?)

    fun showMsg(msg: String)

    fun showLoading(message: String = "请稍后")

    fun hideLoading()

    // 显示错误
    fun showError(errorData: String)

    fun initView()

}
