/*
 * Base fragment for MVP pages. onAttach stores the context, and onCreateView inflates the layout
 * once and reuses it. onViewCreated attaches the lazily created presenter before initView and
 * initData. onDestroy detaches the presenter and clears its subscriptions.
 */
package com.lc.basemvp

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.kongzue.dialog.v3.WaitDialog
import es.dmoral.toasty.Toasty

/**
 * 其子类无须再重新生成或则调用关联创建Presenter 等方法
 */
abstract class BaseFragment<V : IBaseFragmentView, P : BasePresenter<V>> : Fragment(),
    IBaseFragmentView {

    /**
     * Created on first access, normally the attachView call in onViewCreated.
     */
    val mPresenter: P by lazy {
        createPresenter()
    }

    // 创建关联 Presenter
    abstract fun createPresenter(): P

    // 根据需求生成每个Fragment的同一布局方式或则不同布局
    abstract fun getLayoutId(): Int

    // 创建变量接收各自布局
    var rootView: View? = null

    // 实例Context
    lateinit var mContext: Context

    /**
     * 显示加载
     */
    override fun showLoading(message: String) {
        // The host must be an AppCompatActivity, because the context from onAttach is cast to one.
        // The dialog times out after 5000 ms.
        WaitDialog.show(mContext as AppCompatActivity, message)
            .setTipTime(5000)
            .setCancelable(true)
    }

    /**
     * 隐藏加载
     */
    override fun hideLoading() {
        WaitDialog.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        out("当前的设备是\t"+javaClass.simpleName)
        // 判断 view 是否为空
        if (rootView == null) {
            // 为空时 根据layoutId创建View
            rootView = inflater.inflate(getLayoutId(), container, false)
        }

        // 判断rootView 是否已经安装 其Parent
        (rootView!!.parent as? ViewGroup)?.removeView(rootView)
        // The cached view outlives onDestroyView, so a later onCreateView returns the same
        // instance. The removeView above first detaches it from its old parent, since a view that
        // still has a parent cannot be added again.
        return rootView

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs once the view exists so initView can look up widgets. The unchecked cast requires
        // the subclass to implement V.
        mPresenter?.attachView(this as V)
        initView()
        initData(savedInstanceState)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context

    }

    /**
     * Returns the context stored in onAttach. Calling it before onAttach throws, because mContext
     * is lateinit.
     */
    override fun getContext(): Context = mContext

    /**
     * 提示信息
     */
    override fun showMsg(msg: String) {
        Toasty.info(mContext, msg).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detached in onDestroy rather than onDestroyView, so the presenter keeps its view for as
        // long as the fragment instance lives.
        mPresenter.detachView()
    }
}
