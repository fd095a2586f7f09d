/*
 * Collects an account, a name, a phone number, an ID card number and a points amount, checks them,
 * and passes them to a confirmation screen through navigation. initData asks the presenter for
 * saved account details and withdrawable points, and the IExchangeView overrides write those
 * results into the fields and the balance text. The ID card listener keeps isIdCardFinish up to
 * date as the text changes, and submitExchange combines that flag with its own field checks.
 * Details that were loaded or built from the form are kept in mExchangeBean, which is what the
 * confirmation screen receives.
 */
package com.obnoria.app.fragment

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController

import com.lc.basemvp.BaseFragment
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.xw.repo.XEditText
import com.obnoria.app.R
import com.obnoria.app.UserInfo
import com.obnoria.app.setClick
import com.obnoria.app.bean.getExchangeBean
import com.obnoria.app.mvp.presenter.ExchangePresenter
import com.obnoria.app.mvp.view.IExchangeView

import es.dmoral.toasty.Toasty

/**
 * Acts as its own IExchangeView; createPresenter supplies the ExchangePresenter used in initData,
 * and getLayoutId names the layout that every view lookup below searches.
 */
class AliExchangeFragment : BaseFragment<IExchangeView, ExchangePresenter>(), IExchangeView {

    /**
     * Uses view!!, so this callback throws if it arrives after the fragment's view is destroyed;
     * empty lists are ignored.
     */
    override fun setExchangeInformation(list: List<getExchangeBean>) {
        if (list!=null&&list.isNotEmpty()) {
            val bean = list[0]
            view!!.findViewById<EditText>(R.id.et_aliName).setText(bean.mIDNAME)
            view!!.findViewById<EditText>(R.id.et_aliAccount).setText(bean.mBANKNO)
            view!!.findViewById<XEditText>(R.id.xet_phoneNumber).setText(bean.mMOBILE)
            view!!.findViewById<XEditText>(R.id.et_mainExchange_IDCard).setText(bean.mIDNO)
            mExchangeBean = bean
        }
    }

    /**
     * The Float is appended in its own string form, so 12.5f shows as 12.5 and 100f as 100.0 after
     * the prefix.
     */
    override fun setCanWdPoint(canWdPoints: Float) {
        val textView: TextView = view!!.findViewById(R.id.tv_applypoint_canPoints)
        val message = "可提现积分为" + canWdPoints
        textView.text = message
    }

    override fun showDataError() {
        super.showDataError()
    }

    fun success() {

    }

    override fun showError(errorData: String) {
        super.showError(errorData)
    }

    override fun createPresenter(): ExchangePresenter {
        return ExchangePresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_ali_exchange
    }

    /**
     * The listener sees only text set after it is attached, so a loaded ID number updates the flag
     * only if it arrives after this runs.
     */
    override fun initView() {

        view!!.findViewById<XEditText>(R.id.et_mainExchange_IDCard)
            .setOnXTextChangeListener(object : XEditText.OnXTextChangeListener {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    // Only the character count is tested, not the content: any 18 characters pass,
                    // while 17 or 19 clear the flag.
                    if (s.length != 18) {
                        isIdCardFinish = false
                    } else {
                        isIdCardFinish = true

                    }

                }

            })
        val btnSubmitExchange: QMUIRoundButton = view!!.findViewById(R.id.btn_submitExchange)
        btnSubmitExchange.setClick {
            submitExchange(this)
        }

    }

    /**
     * Both requests start here; the fields and the balance are filled only by the IExchangeView
     * callbacks, not by this method.
     */
    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.getBankList(1)
        mPresenter.canWdPoint();
    }

    /**
     * Fills the form the same way as setExchangeInformation, but takes nullable elements; the
     * first one is forced with !!, so a list that starts with null throws here.
     */
    fun setInformation(list: List<getExchangeBean?>) {

        if (list.isNotEmpty()) {
            val bean = list[0]!!
            view!!.findViewById<EditText>(R.id.et_aliName).setText(bean.mIDNAME)
            view!!.findViewById<EditText>(R.id.et_aliAccount).setText(bean.mBANKNO)
            view!!.findViewById<XEditText>(R.id.xet_phoneNumber).setText(bean.mMOBILE)
            view!!.findViewById<XEditText>(R.id.et_mainExchange_IDCard).setText(bean.mIDNO)
            mExchangeBean = bean
        }
    }

    private var mExchangeBean: getExchangeBean? = null
    fun submitExchange(v: View) {
        var isFinish = true
        // Each check sets an error on its own field and clears isFinish without returning early,
        // so one tap marks every failing field; for example, a four-character account fails here.
        if (view!!.findViewById<EditText>(R.id.et_aliAccount).text.length < 5) {
            view!!.findViewById<EditText>(R.id.et_aliAccount).error = "请输入支付宝账号"
            isFinish = false
        }
        // The length of textTrimmed is what counts, so the number must have exactly 11 characters
        // after XEditText's trimming; 10 or 12 fail.
        if (11 != view!!.findViewById<XEditText>(R.id.xet_phoneNumber).textTrimmed.length) {
            view!!.findViewById<XEditText>(R.id.xet_phoneNumber).error = "请输入正确手机号码"
            isFinish = false
        }
        if (view!!.findViewById<EditText>(R.id.et_aliName).text.length == 0) {
            view!!.findViewById<EditText>(R.id.et_aliName).error = "请输入姓名"
            isFinish = false
        }
        if (view!!.findViewById<EditText>(R.id.et_applypoint_points).text.length == 0) {
            view!!.findViewById<EditText>(R.id.et_applypoint_points).error = "请输入兑换积分"
            isFinish = false
        } else {
            try {
                val applyPoints  = view!!.findViewById<EditText>(R.id.et_applypoint_points).text.toString()
                    .toFloat()
                // toFloat accepts forms such as "0.5" or "1e2"; "0.5" gives 0.5, which is below 1
                // and shows a warning, while "1e2" gives 100 and passes.
                if (applyPoints  < 1) {
                    isFinish = false
                    Toasty.warning(mContext!!, "兑换积分需要大于等于1元").show()
                }

            } catch (e: NumberFormatException) {
                // Text that cannot be parsed, such as "abc", empties the field and shows an error
                // toast instead of throwing.
                isFinish = false
                view!!.findViewById<EditText>(R.id.et_applypoint_points).setText("")
                Toasty.error(mContext!!, "你输入的不是一个数字").show()
            }
            // This error is set only inside this branch, so with an empty points field a wrong ID
            // length shows no error, although the final check still stops submission.
            if (!isIdCardFinish) {
                view!!.findViewById<XEditText>(R.id.et_mainExchange_IDCard).error= "身份证号码错误"
            }
        }
        // and is Kotlin's non-short-circuit Boolean operator; both flags must be true to move on.
        if (isFinish and isIdCardFinish) {
            // A bean delivered by setExchangeInformation or setInformation takes the typed fields;
            // with none loaded, a new bean is made from them.
            if (mExchangeBean == null) {
                mExchangeBean = getExchangeBean(
                    "",
                    "",
                    view!!.findViewById<EditText>(R.id.et_aliAccount).text.toString(),
                    UserInfo.conId,
                    "",
                    "",
                    0,
                    "",
                    view!!.findViewById<EditText>(R.id.et_aliName).text.toString(),
                    view!!.findViewById<XEditText>(R.id.et_mainExchange_IDCard).textTrimmed,
                    "",
                    0,
                    view!!.findViewById<XEditText>(R.id.xet_phoneNumber).textTrimmed,
                    "",
                    0,
                    "",
                    0
                )
            } else {
                // copy keeps every other field of the loaded bean and replaces only these four
                // with the form's current values.
                mExchangeBean = mExchangeBean!!.copy(
                    mBANKNO = view!!.findViewById<EditText>(R.id.et_aliAccount).text.toString(),
                    mIDNAME = view!!.findViewById<EditText>(R.id.et_aliName).text.toString(),
                    mIDNO = view!!.findViewById<XEditText>(R.id.et_mainExchange_IDCard).textTrimmed,
                    mMOBILE = view!!.findViewById<XEditText>(R.id.xet_phoneNumber).textTrimmed
                )
            } /* 下一个fragment */
            // Reaching here means the points text already parsed to a Float of at least 1, so this
            // second toFloat does not throw; the bundle carries 2 under the ensure key, that Float
            // and the bean.
            findNavController().navigate(
                R.id.action_mainApplyExchangeFragment_to_ensureExchangeFragment,
                bundleOf(
                    "com.obnoria.ensure" to 2,
                    "com.obnoria.point" to view!!.findViewById<EditText>(R.id.et_applypoint_points).text.toString()
                        .toFloat(),
                    "com.obnoria.bean" to mExchangeBean
                )
            )
        }
    }

    /**
     * Starts false, so an ID card field that is never filled fails the check; only a text of
     * length 18, typed or loaded, sets it true.
     */
    private var isIdCardFinish: Boolean = false
}
