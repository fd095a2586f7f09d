/*
 * Runs an Alipay PayTask payment on an IO thread, then reports the outcome on the main thread
 * through the success or error callback.
 */
package com.obnoria.app.utilsKtx

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.alipay.sdk.app.PayTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

fun startAliPay(
    context: Context,
    info: String,
    success: () -> Unit,
    error: (String?) -> Unit
) {
    if (context !is AppCompatActivity){
        throw Exception("不支持该context")
    }

    // This scope is new and not tied to the activity, so the payment is not cancelled when the
    // activity finishes.
    CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
        val result = PayTask(context).payV2(info, true)

        launch(Dispatchers.Main) {
            val resultStatus = result["resultStatus"]
            // Only "9000" counts as success; any other value, including a missing key, goes to
            // error.
            if (resultStatus == "9000") {
                success()
            } else {
                error(resultStatus)
            }
        }
    }

}
