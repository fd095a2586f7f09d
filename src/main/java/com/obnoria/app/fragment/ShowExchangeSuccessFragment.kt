/*
 * Shows the summary of a finished withdrawal from a BankExchangeBean passed in the arguments under
 * EXTRA_RESULT. onAttach keeps the context. onViewCreated then sets up the top bar, binds the four
 * text views, fills them and wires the two buttons. initView must run before initData, because
 * initData writes to the fields that initView binds.
 */
package com.obnoria.app.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.allen.library.SuperTextView
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.obnoria.app.R
import com.obnoria.app.init
import com.obnoria.app.setClick
import com.obnoria.app.activity.MainActivity
import com.obnoria.app.bean.BankExchangeBean

class ShowExchangeSuccessFragment : Fragment(R.layout.fragment_exchange_success) {
    private lateinit var mStvExhangeType: SuperTextView
    lateinit var mTvExchangePoint: SuperTextView
    private var mTvDeducatioinAmount: SuperTextView? = null
    private var mTvRealPrice: SuperTextView? = null
    private lateinit var mContext: Context
    private var bankExchangeBean: BankExchangeBean? = null

    /**
     * The context is kept because the button handlers use it to finish or start activities after
     * the view exists.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mTopBarCommon = requireView().findViewById<QMUITopBar>(R.id.english_success_top)
        // The lambda given to init finishes the host activity.
        mTopBarCommon.init("提现成功"){activity?.finish()}
        initView()
        initData(savedInstanceState)

        val mButtonBacktoMain = requireView().findViewById<QMUIRoundButton>(R.id.btn_back_main)
        mButtonBacktoMain.setClick { backtoMain() }

        val mButtonBackPersonCenter = requireView().findViewById<QMUIRoundButton>(R.id.btn_backpersonCenter)
        mButtonBackPersonCenter.setClick { personCenter() }

    }

    private fun initView() {
        mStvExhangeType = requireView().findViewById(R.id.tv_exchange_Type)

        mTvExchangePoint = requireView().findViewById(R.id.tv_exchange_Point)
        mTvDeducatioinAmount = requireView().findViewById(R.id.tv_exchange_DeductionAmount)
        mTvRealPrice = requireView().findViewById(R.id.tv_exchange_realPrice)
    }

    fun initData(savedInstanceState: Bundle?) {
        if (arguments != null) {
            bankExchangeBean = requireArguments().getParcelable(EXTRA_RESULT)
            // The account type label has two choices: the value "BANK" picks the first, and any
            // other value picks the second.
            mStvExhangeType.setCenterString(
                if (bankExchangeBean!!.mACCOUNTTYPE
                        .equals("BANK")
                ) "银行卡" else "支付宝")
            mTvExchangePoint.setCenterString("${bankExchangeBean!!.mAMOUNT}")
            mTvDeducatioinAmount!!.setCenterString("${bankExchangeBean!!.mTAX}")
            // The paid amount is the amount minus the tax. For example, an amount of 100 and a tax
            // of 5 show ¥95. This view also gets its own text color.
            mTvRealPrice!!.setCenterString("¥${bankExchangeBean!!.mAMOUNT - bankExchangeBean!!.mTAX}")
            mTvRealPrice!!.setCenterTextColor(Color.parseColor("#FFFF4D4D"))
        }

    }

    /**
     * Finishing the host activity returns to whatever screen started it.
     */
    private fun personCenter() {
        (mContext as FragmentActivity).finish()
    }

    /**
     * CLEAR_TOP finishes any activities above an existing MainActivity in the task, so the user
     * lands back on it.
     */
    private fun backtoMain() {
        val intent = Intent(mContext, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        mContext.startActivity(intent)
    }
    companion object{
        const val EXTRA_RESULT = "com.obnoria.result"
    }
}
