/*
 * Base screen for MVP or MVC pages. onCreate locks the screen to portrait, sets the layout and
 * attaches the lazily created presenter. It then runs initView and initData, in that order.
 * onDestroy detaches the presenter. The class also gives toast and wait-dialog helpers that
 * presenters reach through IBaseView.
 */
package com.lc.basemvp

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.kongzue.dialog.v3.WaitDialog
import es.dmoral.toasty.Toasty

// 此模板使用于 使用MVP、MVC框架的模式

abstract class BaseActivity<V : IBaseView, P : BasePresenter<V>> : AppCompatActivity(), IBaseView {


    /**
     * Built on first access, which is the attachView call in onCreate unless a subclass reads it
     * earlier.
     */
    val mPresenter: P by lazy {
        createPresenter()
    }


    // 创建关联 Presenter
    abstract fun createPresenter(): P

    abstract fun getLayoutId(): Int

    // 页面重新回到前台时调用，子类按需重写
    open fun exitButEnter() {
    }

    lateinit var mContext: Context

    override fun getContext(): Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 防止横屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        mContext = this
        // A layout id of 0 skips setContentView, so the subclass must set its own content.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId())
        }

        out("当前的设备是\t"+javaClass.simpleName)
        // Attached before initView and initData so that presenter calls made there find a view.
        // The cast is unchecked, so the subclass must itself implement V.
        mPresenter?.attachView(this as V)
        initView()
        initData(savedInstanceState)
    }


    override fun onRestart() {
        super.onRestart()
        exitButEnter()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * toast提示
     */
    override fun showMsg(msg: String) {
        Toasty.info(getContext(), msg).show()
    }

    /**
     * 显示加载
     */
    override fun showLoading(message: String) {
        // The dialog hides itself after 5000 ms and the user can cancel it.
        WaitDialog.show(this, message)
            .setTipTime(5000)
            .setCancelable(true)
            .show()

    }

    /**
     * 隐藏加载
     */
    override fun hideLoading() {
        WaitDialog.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.detachView()

    }
}
