/*
 * Receives the callbacks that WeChat sends back to the app. Whether the activity is newly created
 * or already running, its Intent goes to the shared MyApplication.mWeChatApi, which then calls
 * onReq or onResp here. A successful login passes its code on to LoginActivity. A failed result
 * shows a toast.
 */
package com.obnoria.app.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lc.basemvp.out
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.obnoria.app.MyApplication
import com.obnoria.app.R
import es.dmoral.toasty.Toasty

class WeChatActivity : AppCompatActivity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this as the handler is what routes the callbacks to onReq and onResp below.
        MyApplication.mWeChatApi.handleIntent(intent, this);
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // When the activity is already running, the next result arrives here instead of through
        // onCreate.
        MyApplication.mWeChatApi.handleIntent(intent, this);
    }

    override fun onResp(resp: BaseResp?) {
        out("我进入微信了")
        // The !! means a null response throws here, before any branch runs.
        out("wechat:${resp!!.errCode}")
        // Holds a string resource id. Only the error branches assign it, because the ERR_OK branch
        // returns before it is read.
        var result: Int = 0
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_AUTH_DENIED -> result = R.string.errcode_deny
            BaseResp.ErrCode.ERR_USER_CANCEL -> result = R.string.errcode_cancel
            BaseResp.ErrCode.ERR_UNSUPPORT -> result = R.string.errcode_unsupported
            BaseResp.ErrCode.ERR_OK -> {
                when (resp.type) {
                    ConstantsAPI.COMMAND_SENDAUTH -> {
                        // The cast relies on the response type being COMMAND_SENDAUTH, which the
                        // enclosing branch has checked.
                        var code = (resp as SendAuth.Resp).code
                        out("wechat success:${code}")
                        //授权成功
                        var intent = Intent(this, LoginActivity::class.java)
                        // LoginActivity reads the code from this extra. Calling finish removes
                        // this relay screen from the back stack.
                        intent.putExtra(LoginActivity.EXTRA_LOGINCODE, code)
                        startActivity(intent)
                        finish()
                    }
                    ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> {
                        finish()
                    }
                    else -> {
                    }
                }
                // Success never reaches the toast below, including response types that this code
                // does not handle.
                return
            }
            else -> result = R.string.errcode_unknown
        }
        // Reached only for error codes. For example, a user cancel shows errcode_cancel.
        showMsg(getString(result))

    }

    /**
     * Requests are only logged and never answered.
     */
    override fun onReq(req: BaseReq?) {
        if (req?.type == ConstantsAPI.COMMAND_SENDAUTH) {
            out("执行到这里了的0234234234")
        } else {
            out("执行到这里了的")
        }
    }

    fun showMsg(msg: String) {
        Toasty.info(this, msg).show()
    }
}
