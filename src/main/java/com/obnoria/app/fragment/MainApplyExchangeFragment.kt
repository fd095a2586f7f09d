/*
 * Lets the user switch between a bank card exchange form and an Alipay exchange form. Both forms
 * are child fragments stacked in one container, and two checkable rows act as a radio pair over
 * them. On its first run only, initView adds both children, hides the Alipay one and attaches the
 * listeners. Each listener checks one row, unchecks the other and swaps which child is shown.
 * onResume then rebuilds both checkboxes from the card fragment's hidden state. setCanWdPoint
 * writes the withdrawable amount the presenter delivers.
 */
package com.obnoria.app.fragment

import android.os.Bundle
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.allen.library.SuperTextView
import com.lc.basemvp.BaseFragment
import com.qmuiteam.qmui.widget.QMUITopBar
import com.obnoria.app.R
import com.obnoria.app.init
import com.obnoria.app.bean.PreExchangeBean
import com.obnoria.app.mvp.presenter.MainApplyExchangePresenter
import com.obnoria.app.mvp.view.IMainApplyExchangeView

class MainApplyExchangeFragment :
    BaseFragment<IMainApplyExchangeView, MainApplyExchangePresenter>(), IMainApplyExchangeView {

    /**
     * Both children are created once with this fragment and kept for its lifetime, so every hide
     * or show transaction reuses the same instances.
     */
    private val mAliExchangeFragment = AliExchangeFragment()
    private val mCardExchangeFragment = BankCardExchangeFragment()
    /**
     * Set on the first initView so the children are added and the listeners attached only once per
     * fragment instance.
     */
    private var isCreate = false
    /**
     * Assigned in initView, and onResume reads both, so an onResume before initView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mShowAliExchange: SuperTextView
    lateinit var mShowBankCardExchange: SuperTextView

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_applyexchange
    }

    override fun createPresenter(): MainApplyExchangePresenter {
        return MainApplyExchangePresenter()
    }

    override fun initView() {
        requireView().findViewById<QMUITopBar>(R.id.mainexchange_top).init("申请提现", block = {
            (mContext as FragmentActivity).finish()
        })
        mShowAliExchange = requireView().findViewById<SuperTextView>(R.id.stv_show_aliExchange)
        mShowBankCardExchange = requireView().findViewById<SuperTextView>(R.id.stv_show_BankCardExchange)
        if (!isCreate) {
            isCreate = true
            //初始情况为银行卡兑换积分，将银行卡Fragment添加进来，支付宝Fragment隐藏着
            childFragmentManager.beginTransaction()
                .replace(R.id.fl_chose_exchangeType, mCardExchangeFragment, "CardExchangeFragment")
                .add(R.id.fl_chose_exchangeType, mAliExchangeFragment)
                .hide(mAliExchangeFragment)
                .commit()
            // Clicks on the row and clicks on its checkbox get separate listeners with the same
            // body, so tapping either part selects that row.
            mShowAliExchange.setOnSuperTextViewClickListener(object : SuperTextView.OnSuperTextViewClickListener {
                override fun onClickListener(view: SuperTextView) {
                    mShowAliExchange.setCbChecked(true)
                    mShowBankCardExchange.setCbChecked(false)
                    childFragmentManager.beginTransaction()
                        .hide(mCardExchangeFragment)
                        .show(mAliExchangeFragment).commit()
                }
            })
            mShowAliExchange.checkBox.setOnClickListener {
                mShowAliExchange.setCbChecked(true)
                mShowBankCardExchange.setCbChecked(false)
                childFragmentManager.beginTransaction()
                    .hide(mCardExchangeFragment)
                    .show(mAliExchangeFragment).commit()
            }
            mShowBankCardExchange.checkBox.setOnClickListener {
                mShowAliExchange.setCbChecked(false)
                mShowBankCardExchange.setCbChecked(true)
                childFragmentManager.beginTransaction()
                    .show(mCardExchangeFragment)
                    .hide(mAliExchangeFragment).commit()
            }

            mShowBankCardExchange.setOnSuperTextViewClickListener(object : SuperTextView.OnSuperTextViewClickListener {
                override fun onClickListener(view: SuperTextView) {
                    mShowAliExchange.setCbChecked(false)
                    mShowBankCardExchange.setCbChecked(true)
                    childFragmentManager.beginTransaction()
                        .show(mCardExchangeFragment)
                        .hide(mAliExchangeFragment).commit()
                }
            })
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    /**
     * The value is appended in its string form, so 100 gives "可提现100".
     */
    override fun setCanWdPoint(exChangePointBean: PreExchangeBean) {
        requireView().findViewById<TextView>(R.id.tv_applypoint_canPoints).text =
            "可提现" + exChangePointBean.mCANWD
    }

    /**
     * The title set here replaces the one passed in initView. Each resume checks the option whose
     * form is shown: bank card, the initial state chosen in initView, until Alipay is chosen.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<QMUITopBar>(R.id.mainexchange_top).setTitle("申请兑换")
        // Both checkboxes come from one flag, so after a resume exactly one of them is checked.
        mShowAliExchange.setCbChecked(mCardExchangeFragment.isHidden)
        mShowBankCardExchange.setCbChecked(!mCardExchangeFragment.isHidden)
    }
}
