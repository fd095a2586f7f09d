/*
 * Builds a cancelable bottom-aligned pay dialog from a layout and binder, and computes installment
 * plans for 3, 6 and 12 terms.
 */
package com.obnoria.app.utilsKtx

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.kongzue.dialog.v3.CustomDialog
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.obnoria.app.R
import com.obnoria.app.setClick
import java.math.BigDecimal
import java.math.RoundingMode

fun <T  : Context> T.showPayDialog(
    price: String,
    payImpl: IPayInterface,
    points: String = "0.0",
    showHB: Boolean = true,
    showFee : Boolean = false
): CustomDialog {
    // The receiver is cast to an activity, so calling this on a non-activity Context throws
    // ClassCastException.
    return CustomDialog.build(
        this as AppCompatActivity?,
        R.layout.dialog_pay_list,
        PayListDialogBinder(price, showFee, showHB, payImpl)
    ).setAlign(CustomDialog.ALIGN.BOTTOM).setCancelable(true)
}

/**
 * 分期扣率
 */
fun caculateHBPriceAndFee(price: Double): Map<Int,List<String>> {
    // Keys are term counts and values are fee rates charged once on the whole price.
    val fenqiFeeRate = mapOf(3 to 0.023, 6 to 0.045, 12 to 0.075)
    val resultMap = HashMap<Int,List<String>>()
    fenqiFeeRate.forEach {  feeMapElement ->
        val termCount = feeMapElement.key
        val feeRate = feeMapElement.value
        val priceInCents = 100 * price
        val pricePerTerm =  priceInCents.toBigDecimal().divide(BigDecimal(termCount),RoundingMode.DOWN).toLong()
        // Example: price 100.0 over 3 terms gives 10000 cents, 3333 cents principal per term
        // (rounded down) and a 230-cent fee, so 76 cents fee per term.
        val feeEveryTerm =  priceInCents.toBigDecimal().multiply(BigDecimal(feeRate)).setScale(0, RoundingMode.HALF_EVEN).toLong().toBigDecimal().divide(BigDecimal(termCount),RoundingMode.DOWN).toLong()
        // Index 0 holds principal plus fee per term and index 1 holds fee per term, converted back
        // from cents, e.g. "34.09" and "0.76".
        val singlePriceList =  listOf((( pricePerTerm +  feeEveryTerm ) / 100.0).toString(),(feeEveryTerm / 100.0).toString())
        resultMap.put(termCount,singlePriceList)
    }
    return resultMap
}
