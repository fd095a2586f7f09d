/*
 * Declares three payment callbacks, each given a CustomDialog, with payByHB also taking an integer
 * fq.
 */
package com.obnoria.app.utilsKtx

import com.kongzue.dialog.v3.CustomDialog

interface IPayInterface {
    /**
     * aliPay支付接口
     */
    fun payByAliPay(customDialog: CustomDialog)

    /**
     * 微信支付
     */
    fun payByWeChat(customDialog: CustomDialog)

    /**
     * 花呗支付
     */
    fun payByHB(customDialog: CustomDialog, fq: Int)
}
