/*
 * Receives the result of Unicorn.setUserInfo from CustomerServiceClickListener. Success opens the
 * customer service screen with a ConsultSource. A failure code or an exception shows an error
 * toast in the fragment's context.
 */
package com.obnoria.app.fragment

import com.netease.nimlib.sdk.RequestCallback
import com.qiyukf.unicorn.api.ConsultSource
import com.qiyukf.unicorn.api.Unicorn
import es.dmoral.toasty.Toasty

internal class ServiceRequestCallback(private val listener: CustomerServiceClickListener):RequestCallback<Void?> {
    /**
     * The code is not shown to the user; any failure gets the same network message.
     */
    override fun onFailed(code: Int) {
        Toasty.error(listener.fragment.mContext, "暂时无法连接,请检查网络").show();
    }

    override fun onSuccess(param: Void?) {
        // user info accepted, open the customer service page
        val source = ConsultSource(null,"咨询","custom information string")
        Unicorn.openServiceActivity(listener.fragment.mContext, "示例商城",source)
    }

    override fun onException(exception: Throwable?) {
        Toasty.error(listener.fragment.mContext, "请检查网络").show()
    }

}
