/*
 * Confirms an exchange of points to a bank card (type 1) or Alipay (any other type). newInstance
 * packs the type, the point amount and the account bean into arguments, and initView reads them
 * back. initView then asks the presenter for the tax, which comes back through setTax and fills in
 * the amounts shown. The button calls ensureExchange, which shows loading and starts the matching
 * presenter call. The presenter answers with jumpResult (success screen), showError (failure
 * screen) or showErrorData (toast), and each of them hides the loading first.
 */
package com.obnoria.app.fragment

import android.os.Bundle
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController

import com.allen.library.SuperTextView
import com.lc.basemvp.BaseFragment
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.obnoria.app.R
import com.obnoria.app.bean.BankExchangeBean
import com.obnoria.app.bean.getExchangeBean
import com.obnoria.app.init
import com.obnoria.app.mvp.presenter.EnsureExchangePresenter
import com.obnoria.app.mvp.view.IEnsureExchangeView
import com.obnoria.app.setClick
import es.dmoral.toasty.Toasty

import java.math.BigDecimal

class EnsureExchangeFragment : BaseFragment<IEnsureExchangeView, EnsureExchangePresenter>(),
        IEnsureExchangeView {

    companion object {
        const val EXTRA_EXCHANGE_TYPE = "com.obnoria.ensure"
        const val EXTRA_POINT = "com.obnoria.point"
        const val EXTRA_BEAN = "com.obnoria.bean"
        /**
         * The bean goes in as a Serializable, so getExchangeBean must implement it for
         * putSerializable to accept it.
         */
        fun newInstance(
                exchangeType: Int, point: Float,
                exchangeBean: getExchangeBean
        )
                : EnsureExchangeFragment {
            return EnsureExchangeFragment().also {
                it.arguments = Bundle().apply {
                    putInt(EXTRA_EXCHANGE_TYPE, exchangeType)
                    putFloat(EXTRA_POINT, point)
                    putSerializable(EXTRA_BEAN, exchangeBean)
                }
            }
        }
    }

    private var mExchangeType = 0  //兑换帐号类型  1:银行卡兑换 2:支付宝兑换
    private var mPoint = 0f   //兑换积分
    private var mExchangeBean: getExchangeBean? = null


    override fun createPresenter(): EnsureExchangePresenter = EnsureExchangePresenter()

    override fun initView() {
        val topBar = requireView().findViewById<QMUITopBar>(R.id.top_ensureExchange)
        topBar.init("确认兑换信息") { (mContext as FragmentActivity).onBackPressed() }
        // A missing type falls back to 1, the bank card path.
        mExchangeType = arguments?.getInt(EXTRA_EXCHANGE_TYPE, 1) ?: 1
        // A missing key gives 0f, but a missing arguments Bundle gives 1f.
        mPoint = arguments?.getFloat(EXTRA_POINT, 0f) ?: 1f
        // The tax result comes back through setTax, which reads mPoint, so mPoint must be set
        // before this call.
        mPresenter.calculateRealityExchange(mPoint)
        // ensureExchange dereferences this with !!, so confirming needs the bean in the arguments.
        mExchangeBean = arguments?.getSerializable(EXTRA_BEAN) as getExchangeBean?
        val tvShowExchangeAmount = requireView().findViewById<TextView>(R.id.tv_showExchangeAmount)
        tvShowExchangeAmount.text = "$mPoint"
        if (mExchangeType == 1) {
            val stvShowExchangeType =
                    requireView().findViewById<SuperTextView>(R.id.stv_showExchangeType)
            stvShowExchangeType.rightString = "银行卡"
        } else {
            val stvShowExchangeType =
                    requireView().findViewById<SuperTextView>(R.id.stv_showExchangeType)
            stvShowExchangeType.rightString = "支付宝"
        }
        val btnEnsureExchange =
                requireView().findViewById<QMUIRoundButton>(R.id.btn_ensureExchange)
        btnEnsureExchange.setClick {
            ensureExchange()
        }
    }

    //确认兑换
    private fun ensureExchange() {
        // Each of jumpResult, showError and showErrorData calls hideLoading, so the presenter must
        // answer through one of them.
        showLoading()
        //银行卡兑换
        if (mExchangeType == 1) {
            with(mPresenter) {
                // The bank path sends only the account's mID and the points as a string.
                startExchange(
                        mExchangeBean!!.mID,
                        (mPoint.toString()) + ""
                )
            }
        }
        //支付宝兑换
        else {
            with(mPresenter) {
                // The Alipay path sends the account holder's fields and the points as a Float.
                startAliExchange(
                        mExchangeBean!!.mBANKNO, mExchangeBean!!.mIDNAME,
                        mExchangeBean!!.mIDNO, mExchangeBean!!.mMOBILE, mPoint
                )
            }
        }
    }

    override fun setTax(tax: Float) {
        // Building from the Float's string avoids its binary expansion, so tax 1.005f becomes
        // "1.005" and rounds half up to 1.01.
        val taxDecimal = BigDecimal(tax.toString())
        val roundedTax = taxDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toFloat()
        val tvShowAmountPaid = requireView().findViewById<TextView>(R.id.tv_showAmountPaid)
        // The amount paid shows the unrounded tax.
        tvShowAmountPaid.text = "$tax"
        val tvShowRealExchange = requireView().findViewById<TextView>(R.id.tv_showRealExchange)
        // The rounded tax is subtracted, so point 100 and tax 1.005 show about 98.99.
        tvShowRealExchange.text = "" + (mPoint - roundedTax)
    }

    /**
     * Unlike showError, this keeps the user on this screen, with the message as a toast.
     */
    override fun showErrorData(error: String) {
        hideLoading()
        Toasty.error(mContext, error).show()

    }

    override fun jumpResult(bankExchangeBean: BankExchangeBean) {
        hideLoading()
        // The receiving fragment reads the result under "com.obnoria.result".
        findNavController().navigate(
                R.id.action_ensureExchangeFragment_to_showExchangeSuccessFragment,
                bundleOf("com.obnoria.result" to bankExchangeBean)
        )
    }

    override fun showError(error: String) {
        hideLoading()
        // The failure screen reads the message under "com.lc.fail".
        findNavController().navigate(
                R.id.action_ensureExchangeFragment_to_showExchangeFailFragment,
                bundleOf("com.lc.fail" to error)
        )
    }

    /**
     * This is left empty because initView does all the setup.
     */
    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun getLayoutId(): Int = R.layout.fragment_ensurechange
}
