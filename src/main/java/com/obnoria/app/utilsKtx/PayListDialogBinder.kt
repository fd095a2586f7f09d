/*
 * Binds the payment-choice dialog: it shows the price, fills the three Huabei rows from
 * caculateHBPriceAndFee and makes the five checkboxes behave as one radio group. Each row's click
 * listener clears every box in cb_list, checks its own and rewrites the total-fee line. The pay
 * button then reads which box is checked and hands the dialog to the matching IPayInterface call,
 * passing 3, 6 or 12 for Huabei. cb_list and fenqiMap are built once here and shared by all
 * listeners.
 */
package com.obnoria.app.utilsKtx

import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.obnoria.app.R
import com.obnoria.app.setClick

/**
 * Binds dialog_pay_list: WeChat, Alipay and Huabei in 3, 6 or 12 instalments for the given price;
 * showFee notes that the shop bears the instalment fee.
 */
class PayListDialogBinder(
    private val price: String,
    private val showFee: Boolean,
    private val showHB: Boolean,
    private val payImpl: IPayInterface
) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, rootView: View) {
        var tv_dialog_price = rootView.findViewById<TextView>(R.id.tv_dialog_price)
        tv_dialog_price.text = price.toFloat().toR2String()
        var tv_total_fee = rootView.findViewById<TextView>(R.id.tv_total_fee)

        var cb_alipay  = rootView.findViewById<CheckBox>(R.id.cb_dialogpay_alipay)
        var cb_wechat  = rootView.findViewById<CheckBox>(R.id.cb_dialogpay_wechat)


        var cb_hb_x3  = rootView.findViewById<CheckBox>(R.id.cb_dialogpay_hbx3)
        var cb_hb_x6  = rootView.findViewById<CheckBox>(R.id.cb_dialogpay_hbx6)
        var cb_hb_x12  = rootView.findViewById<CheckBox>(R.id.cb_dialogpay_hbx12)
        var cb_list  = mutableListOf(cb_alipay,cb_wechat,cb_hb_x3,cb_hb_x6,cb_hb_x12)


        var btn_dialog_pay = rootView.findViewById<QMUIRoundButton>(R.id.btn_dialog_pay)

        var feeNote = if (showFee)"(示例商城承担手续费)" else ""
        // Huabei is hidden below 100 or when showHB is false; for example, "99.5" hides it. The
        // rows below are still filled while hidden.
        if (price.toDouble() < 100 || !showHB){
            rootView.findViewById<LinearLayout>(R.id.ll_dialogpay_hb).visibility = View.GONE
        }
        // Each entry is keyed by instalment count. Index 0 is shown as the price per instalment
        // and index 1 as the fee per instalment. A missing key shows "null" in the text.
        var fenqiMap = caculateHBPriceAndFee(price.toDouble())
        rootView.findViewById<TextView>(R.id.tv_dialog_hb_price_x3).text = "¥${fenqiMap.get(3)?.get(0)} x 3期"
        rootView.findViewById<TextView>(R.id.tv_dialog_hb_price_x6).text = "¥${fenqiMap.get(6)?.get(0)} x 6期"
        rootView.findViewById<TextView>(R.id.tv_dialog_hb_price_x12).text = "¥${fenqiMap.get(12)?.get(0)} x 12期"

        rootView.findViewById<TextView>(R.id.tv_dialog_hb_fee_x3).text = "手续费：¥${fenqiMap.get(3)?.get(1)}/期"
        rootView.findViewById<TextView>(R.id.tv_dialog_hb_fee_x6).text = "手续费：¥${fenqiMap.get(6)?.get(1)}/期"
        rootView.findViewById<TextView>(R.id.tv_dialog_hb_fee_x12).text = "手续费：¥${fenqiMap.get(12)?.get(1)}/期"



        rootView.findViewById<FrameLayout>(R.id.fl_dialogpay_wechat).setOnClickListener {
            // Clearing every box before checking one keeps at most one checked, which the pay
            // button's if-chain relies on.
            cb_list.forEach { elementCB ->
                elementCB.isChecked = false
            }
            cb_wechat.isChecked = true
            // WeChat and Alipay carry no instalment fee, so the total-fee line is emptied.
            tv_total_fee.text = ""
        }
        rootView.findViewById<FrameLayout>(R.id.fl_dialogpay_alipay).setOnClickListener {
            cb_list.forEach { elementCB ->
                elementCB.isChecked = false
            }
            cb_alipay.isChecked = true
            tv_total_fee.text = ""
        }
        rootView.findViewById<LinearLayout>(R.id.ll_hb_x3).setOnClickListener {
            cb_list.forEach { elementCB ->
                elementCB.isChecked = false
            }
            cb_hb_x3.isChecked = true
            var priceAndFee = fenqiMap.get(3)
            // A missing or non-numeric fee counts as 0. The total is the fee per instalment times
            // the count; for example, 1.5 × 3 = 4.5, formatted by to2String, then feeNote is
            // appended.
            val hbFee = priceAndFee?.get(1)?.toFloatOrNull() ?: 0.0f
            tv_total_fee.text = "总手续费：¥${(hbFee * 3).to2String()}${feeNote}"
        }
        rootView.findViewById<LinearLayout>(R.id.ll_hb_x6).setOnClickListener {
            cb_list.forEach { elementCB ->
                elementCB.isChecked = false
            }
            cb_hb_x6.isChecked = true
            var priceAndFee = fenqiMap.get(6)
            val hbFee = priceAndFee?.get(1)?.toFloatOrNull() ?: 0.0f
            tv_total_fee.text = "总手续费：¥${(hbFee * 6).to2String()}${feeNote}"
        }
        rootView.findViewById<LinearLayout>(R.id.ll_hb_x12).setOnClickListener {
            cb_list.forEach { elementCB ->
                elementCB.isChecked = false
            }
            cb_hb_x12.isChecked = true
            var priceAndFee = fenqiMap.get(12)
            val hbFee = priceAndFee?.get(1)?.toFloatOrNull() ?: 0.0f
            tv_total_fee.text = "总手续费：¥${(hbFee * 12).to2String()}${feeNote}"
        }
        // setClick's handling is not shown. When no box is checked, this handler calls nothing.
        btn_dialog_pay.setClick {
            if (cb_wechat.isChecked){
                payImpl.payByWeChat(dialog)
            }else if (cb_alipay.isChecked){
                payImpl.payByAliPay(dialog)
            }else if (cb_hb_x3.isChecked){
                payImpl.payByHB(dialog,3)
            }else if (cb_hb_x6.isChecked){
                payImpl.payByHB(dialog,6)
            }else if (cb_hb_x12.isChecked){
                payImpl.payByHB(dialog,12)
            }
        }
    }
}
