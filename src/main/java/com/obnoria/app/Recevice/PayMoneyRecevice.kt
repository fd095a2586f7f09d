package com.obnoria.app.Recevice

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.obnoria.app.fragment.OrderDetailsActivity
import es.dmoral.toasty.Toasty

/**
 * Receives WXPayEntryActivity's "com.yslp.wechatpaySuccess" broadcast for one order and opens that
 * order's details, marked paid when "isSuccess" is true, as the Alipay branches do.
 */
class PayMoneyRecevice(private val context: Context, private val orderId: String) : BroadcastReceiver() {

    override fun onReceive(c: Context?, intent: Intent?) {
        val success = intent?.getBooleanExtra("isSuccess", false) ?: false
        if (success) Toasty.success(context, "支付成功").show() else Toasty.info(context, "支付失败").show()
        val details = Intent(context, OrderDetailsActivity::class.java)
        details.putExtra(OrderDetailsActivity.EXTRA_ORDERID, orderId)
        if (success) details.putExtra(OrderDetailsActivity.PAY_SUCCESS, true)
        context.startActivity(details)
        (context as? Activity)?.finish()
    }
}
