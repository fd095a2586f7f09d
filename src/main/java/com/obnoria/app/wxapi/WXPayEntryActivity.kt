/*
 * Relays WeChat payment results inside the app as a local broadcast. onCreate and onNewIntent hand
 * the launching intent to the shared WeChat API, which calls back onResp; a pay response becomes a
 * "com.yslp.wechatpaySuccess" broadcast, and the activity then finishes.
 */
package com.obnoria.app.wxapi

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.lc.basemvp.out
import com.orhanobut.logger.Logger
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.obnoria.app.MyApplication

class WXPayEntryActivity() : AppCompatActivity(), IWXAPIEventHandler {

    /**
     * 本地广播
     */
    private val mManager by lazy { LocalBroadcastManager.getInstance(this) }

    override fun onResp(resp: BaseResp?) {
        when (resp!!.type) {
            //type为5的是微信支付返回的
            ConstantsAPI.COMMAND_PAY_BY_WX -> {
                // Only ERR_OK sets isSuccess true; every other code sends the same action with
                // false, so receivers read the extra to tell outcomes apart.
                if (resp.errCode == BaseResp.ErrCode.ERR_OK){
                    //在这里发送一条广播，支付结果的回调在广播中处理
                    val intent = Intent("com.yslp.wechatpaySuccess")
                    intent.putExtra("isSuccess", true)
                    Logger.d("发送成功了么？"+mManager.sendBroadcast(intent))
                }else{
                    val intent = Intent("com.yslp.wechatpaySuccess")
                    intent.putExtra("isSuccess", false)
                    Logger.d("发送成功了么？"+mManager.sendBroadcast(intent))
                }
            }
        }

        // This runs for every response type, not only payments.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyApplication.mWeChatApi.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // This keeps getIntent in step with the newest launch before the API reads it.
        setIntent(intent)
        MyApplication.mWeChatApi.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        out("发送小道收到哟")
    }
}
