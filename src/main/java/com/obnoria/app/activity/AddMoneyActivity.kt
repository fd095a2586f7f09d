/*
 * Lets the user buy points. The presenter reports the current balance and one package per
 * addButton call, and each package becomes a button. A tap opens the pay dialog, and the chosen
 * method hands the dialog and the package to the presenter, which answers through gotoPay. gotoPay
 * then either launches Alipay and closes the dialog on its result, or starts a WeChat payment
 * whose result comes back as a local broadcast to AddMoneyPayRecevice, which is given the dialog
 * to close.
 */
package com.obnoria.app.activity

import android.content.IntentFilter
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.kongzue.dialog.v3.CustomDialog
import com.lc.basemvp.BaseActivity
import com.qmuiteam.qmui.widget.QMUITopBar
import com.obnoria.app.MyApplication
import com.obnoria.app.R
import com.obnoria.app.Recevice.AddMoneyPayRecevice
import com.obnoria.app.bean.AddMoneyApiBeanItemBean
import com.obnoria.app.bean.AliPayAndWechatBean
import com.obnoria.app.bean.WeChatPrePayBean
import com.obnoria.app.init
import com.obnoria.app.mvp.presenter.AddMoneyPresenter
import com.obnoria.app.mvp.view.IAddMoneyView
import com.obnoria.app.utilsKtx.IPayInterface
import com.obnoria.app.utilsKtx.showPayDialog
import com.obnoria.app.utilsKtx.startAliPay
import com.obnoria.app.utilsKtx.startPay
import com.obnoria.app.utilsKtx.toR2String

import es.dmoral.toasty.Toasty

/**
 * 积分充值：当前积分和每个充值套餐一个按钮，点击套餐选择支付方式
 */
class AddMoneyActivity : BaseActivity<IAddMoneyView, AddMoneyPresenter>(), IAddMoneyView {

    private lateinit var mManager: LocalBroadcastManager
    /**
     * Created and registered on the first WeChat payment only, so later payments reuse that one
     * registration.
     */
    private lateinit var mReceiver: AddMoneyPayRecevice
    // The pay dialog stays open until the payment result arrives.
    private lateinit var mPayDialog: CustomDialog

    override fun createPresenter(): AddMoneyPresenter = AddMoneyPresenter()

    override fun getLayoutId(): Int = R.layout.activity_add_money

    override fun initView() {
        mManager = LocalBroadcastManager.getInstance(this)
        findViewById<QMUITopBar>(R.id.top_add_money).init("积分充值") {
            finish()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.getPoint()
        mPresenter.pointAndButton()
    }

    override fun setTvPointNow(point_value: String) {
        findViewById<TextView>(R.id.tv_add_money_point_now).text = point_value
    }

    /**
     * Called once per package; each call appends a button after those already in the list.
     */
    override fun addButton(bean: AddMoneyApiBeanItemBean) {
        val button = Button(this)
        button.text = "充值${bean.mRECHARGEAMOUNT.toR2String()}  得${bean.mGAINPOINTS}积分"
        button.setOnClickListener {
            showPayDialog(bean.mRECHARGEAMOUNT.toString(), object : IPayInterface {
                override fun payByAliPay(customDialog: CustomDialog) {
                    // Stored before the presenter call because gotoPay closes mPayDialog, and
                    // reading it while still unset throws.
                    mPayDialog = customDialog
                    mPresenter.payByAli(bean)
                }

                override fun payByWeChat(customDialog: CustomDialog) {
                    mPayDialog = customDialog
                    mPresenter.payByWeChat(bean)
                }

                override fun payByHB(customDialog: CustomDialog, fq: Int) {
                    mPayDialog = customDialog
                    // The instalment count reaches the presenter as a string, so 3 becomes "3".
                    mPresenter.payByHuaBei(bean, fq.toString())
                }
            }).show()
        }
        findViewById<LinearLayout>(R.id.ll_add_money_buttons).addView(button)
    }

    override fun gotoPay(aliPayAndWechatBean: AliPayAndWechatBean) {
        // An empty Alipay order string means the server prepared a WeChat payment instead.
        if (aliPayAndWechatBean.mAliBuyPoints.isEmpty()) {
            aliPayAndWechatBean.run {
                // The WeChat result arrives as a local broadcast.
                if (!this@AddMoneyActivity::mReceiver.isInitialized) {
                    mReceiver = AddMoneyPayRecevice()
                    // Listens for the same action that WXPayEntryActivity sends;
                    // LocalBroadcastManager delivers only broadcasts sent within this process.
                    mManager.registerReceiver(mReceiver, IntentFilter("com.yslp.wechatpaySuccess"))
                }
                // Set again on every payment, so the receiver closes the dialog of the latest
                // payment.
                mReceiver.setDialog(mPayDialog)
                MyApplication.mWeChatApi.startPay(
                    WeChatPrePayBean(mAppid, mPartnerid, mPrepayid, mPackageX, mNoncestr, mTimestamp, mPaySign),
                    "充值"
                )
            }
        } else {
            // The first lambda handles success and the second handles failure; both close the pay
            // dialog.
            startAliPay(this, aliPayAndWechatBean.mAliBuyPoints, {
                Toasty.success(this, "充值成功").show()
                mPayDialog.doDismiss()
            }, {
                Toasty.warning(this, "充值失败").show()
                mPayDialog.doDismiss()
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the receiver only if a WeChat payment registered it.
        if (this::mReceiver.isInitialized)
            mManager.unregisterReceiver(mReceiver)
    }
}
