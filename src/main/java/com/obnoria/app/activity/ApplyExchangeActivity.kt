/*
 * Sets a light status bar on white for the withdrawal screen. It also holds the chosen bank-card
 * position as state shared with its fragments, which read and write it through getChoicePosition
 * and setChoicePosition.
 */
package com.obnoria.app.activity

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.jaeger.library.StatusBarUtil
import com.lc.basemvp.BaseActivity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.obnoria.app.R
import com.obnoria.app.bean.BankCardBean
import com.obnoria.app.bean.PreExchangeBean
import com.obnoria.app.mvp.presenter.ApplyExchangePresenter
import com.obnoria.app.mvp.view.IApplyExchangeView

/**
 * 申请提现: hosts the nav_apply_exchange graph (start mainApplyExchangeFragment) and keeps the bank
 * card picked in ShowBankCardFragment for BankCardExchangeFragment.
 */
class ApplyExchangeActivity : BaseActivity<IApplyExchangeView, ApplyExchangePresenter>(), IApplyExchangeView {

    /**
     * 选中的银行卡位置，-1 表示还没有选择
     */
    private var mChoicePosition = -1

    /**
     * Returns -1 until a card is picked, so callers must check for it before indexing a card list.
     */
    fun getChoicePosition(): Int = mChoicePosition

    fun setChoicePosition(position: Int) {
        mChoicePosition = position
    }

    override fun createPresenter(): ApplyExchangePresenter = ApplyExchangePresenter()

    override fun getLayoutId(): Int = R.layout.activity_apply_exchange

    override fun initView() {
        // Light mode darkens the status bar icons so they stay visible on the white color set
        // next.
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white))
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun showApplyResult(success: Boolean) {
    }

    override fun setBankCardBean(bankCardBean: BankCardBean) {
    }

    override fun registerResult(success: Boolean) {
    }

    override fun updatePoint(bean: PreExchangeBean) {
    }
}
