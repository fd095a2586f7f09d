/*
 * Runs the checkout for a VIP or shop package. It reads price, SKU and owner flags from the
 * launching Intent, shows the price with an optional points discount, and requires a shipping
 * address picked through MyAddressListActivity. The pay button builds a JoinVipPayBean and passes
 * it to BuyVipPresenter.preStartPay. The presenter answers through gotoPay, which finishes a
 * zero-total order, starts WeChat pay with a local broadcast receiver, or runs an Alipay PayTask
 * off the main thread. updatePrice recomputes discount and realPriceStr from shared fields that
 * setEnablePoints and the checkbox change, and the pay button and buildBean read them.
 */
package com.obnoria.app.activity

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.alipay.sdk.app.PayTask
import com.bumptech.glide.Glide
import com.jaeger.library.StatusBarUtil
import com.kongzue.dialog.v3.CustomDialog
import com.lc.basemvp.BaseActivity
import com.lc.basemvp.out
import com.tencent.mmkv.MMKV
import com.obnoria.app.MyApplication
import com.obnoria.app.R
import com.obnoria.app.Recevice.PayMoneyRecevice
import com.obnoria.app.UserInfo
import com.obnoria.app.bean.AddressBean
import com.obnoria.app.bean.BeforePayKey
import com.obnoria.app.bean.JoinVipPayBean
import com.obnoria.app.bean.WeChatPrePayBean
import com.obnoria.app.fragment.OrderDetailsActivity
import com.obnoria.app.init
import com.obnoria.app.mvp.presenter.BuyVipPresenter
import com.obnoria.app.mvp.view.IJoinVipView
import com.obnoria.app.setClick
import com.obnoria.app.utilsKtx.IPayInterface
import com.obnoria.app.utilsKtx.showPayDialog
import com.obnoria.app.utilsKtx.startPay

import es.dmoral.toasty.Toasty

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import kotlinx.android.synthetic.main.activity_buy_vip.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class BuyVipActivity : BaseActivity<IJoinVipView, BuyVipPresenter>(),
    IJoinVipView {

    /**
     * Mirrors the points checkbox; points are applied only when this is true and isBuyOwner is
     * set.
     */
    private var pointAvailable: Boolean = false
    /**
     * Filled by setEnablePoints after the presenter's points request; stays 0 until then.
     */
    private var points: Float = 0F
    private var price: Float = 0F
    private var isBuyOwner: Boolean = false
    /**
     * The points amount actually deducted: 0 unless owner and checkbox are both on. It is sent as
     * EXTEND_POINTS and passed to the pay dialog.
     */
    private var discount = 0F
    /**
     * Formatted price minus discount; the pay button parses it to choose between the free path and
     * the payment dialog.
     */
    private var realPriceStr: String = ""
    /**
     * Created only on the WeChat path in gotoPay, so onDestroy checks isInitialized before
     * unregistering.
     */
    private lateinit var mReceiver: PayMoneyRecevice
    private lateinit var mManager: LocalBroadcastManager
    /**
     * Set only by showSelectedAddress; the pay button refuses to proceed while it is
     * uninitialized.
     */
    private lateinit var addressBean: AddressBean

    companion object {
        const val TYPE_IS_OWNER = "shop_type_is_owner"
        const val PRICE = "price"
        const val SHOP_SKU_ID = "shop_sku_id"
        const val SHOP_PRODUCT_ID = "shop_product_id"
        const val GET_ADDRESS = "address"
        /**
         * Request code for the address picker, matched in onActivityResult.
         */
        const val REQUEST_CODE = 100
        const val RESULT_ADDRESS_BEAN = "com.obnoria.app.bean.AddressBean"
        const val SHOP_SKU_NAME = "shop_sku_name"
        const val SHOP_SKU_URL = "shop_sku_url"
        /**
         * Read with a default of -1, which hides the extra-count row.
         */
        const val SHOP_EXTRA_VIP_COUNT = "shop_extra_vip_count"
        const val POINTS = "points"
        const val POSITION = "vip_position"

        /**
         * MMKV key for the toolbar title; "VIP店主" is used when nothing is stored.
         */
        const val BUY_SHOP_VIP_TITLE = "buy_shop_vip_title"
    }

    /**
     * Reads price and owner flag from the Intent, defaulting to 0 and false. It hides the points
     * row for non-owners, since updatePrice never applies points for them.
     */
    private fun showVipData() {
        price = intent?.getFloatExtra(PRICE, 0F) ?: 0F
        isBuyOwner = intent?.getBooleanExtra(TYPE_IS_OWNER, false) ?: false
        if (!isBuyOwner) {
            cl_point_discount.visibility = View.GONE
        }
        updatePrice()
    }

    private fun updatePrice() {
        // Caps the deduction at the price so the real price cannot go negative: price 69 with 100
        // points caps to 69 and gives "0.00"; with 20 points it gives "49.00".
        var cappedDiscount = when {
            points > price -> {
                price
            }
            else -> {
                points
            }
        }
        discount = if (isBuyOwner && pointAvailable) {
            cappedDiscount
        } else {
            0F
        }
        realPriceStr = getFormatFloat(price - discount)
        tv_total_price.text = "¥${getFormatFloat(price)}"
        // Shows the capped amount even when the checkbox is off and discount is 0.
        tv_discount.text = "-¥${getFormatFloat(cappedDiscount)}"
        tv_real_price.text = "¥${realPriceStr}"
        tv_vip_price.text = tv_total_price.text
        // The SKU image and name are re-read from the Intent on every price update; an empty URL
        // skips the Glide load.
        val skuUrl = intent?.getStringExtra(SHOP_SKU_URL) ?: ""
        if (skuUrl.isNotEmpty()) {
            Glide.with(iv_vip_pic)
                .asDrawable()
                .load(skuUrl)
                .into(iv_vip_pic)
        }

        val vipDes = intent?.getStringExtra(SHOP_SKU_NAME) ?: ""
        tv_vip_des.text = vipDes
    }

    /**
     * Two fixed decimals with HALF_UP and a point in every locale, so 69 becomes "69.00".
     */
    private fun getFormatFloat(value: Float): String {
        val df = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
        df.roundingMode = RoundingMode.HALF_UP
        return df.format(value)
    }

    /**
     * A null bean, such as a result without data, leaves any earlier address and the views
     * untouched. Otherwise it swaps the choose-address placeholder for the filled card and shows
     * the default tag only when mISDEFAULT is 1.
     */
    private fun showSelectedAddress(bean: AddressBean?) {
        bean?.let {
            addressBean = it

            rl_choose_address.visibility = View.GONE
            ll_choose_finish.visibility = View.VISIBLE

            tv_address_name.text = "${it.mRECIPIENTS}\t${it.mMOBILE}"
            tv_address_order.text = "${it.mPROVINCE}\t${it.mCITY}\t${it.mDISTRICT}\t${it.mADDRESS}"
            if (it.mISDEFAULT == 1) {
                tv_address_orderType.visibility = View.VISIBLE
            } else {
                tv_address_orderType.visibility = View.GONE
            }

        }
    }

    /**
     * payType 1 is the zero-total path, 2 is Alipay, 3 is WeChat, and 4 is the 花呗 path, which also
     * sends fqType as HB_FQ_NUM. Any other value sends the bean with no payment fields set.
     */
    fun buildBean(payType: Int, fqType: Int = 0) {
        val bean = JoinVipPayBean()

        // Address fields are copied only once an address has been chosen, with null parts sent as
        // empty strings.
        if (::addressBean.isInitialized) {
            addressBean.let {
                bean.ADDRID = it.mID ?: ""
                bean.RECIPIENTS = it.mRECIPIENTS ?: ""
                bean.DISTRICT = it.mDISTRICT ?: ""
                bean.COUNTRY = it.mCOUNTRY ?: ""
                bean.CITY = it.mCITY ?: ""
                bean.ADDRESS = it.mADDRESS ?: ""
                bean.PROVINCE = it.mPROVINCE ?: ""
                bean.MOBILE = it.mMOBILE ?: ""
            }
        }

        val skuId = intent?.getStringExtra(SHOP_SKU_ID) ?: ""
        val productId = intent?.getStringExtra(SHOP_PRODUCT_ID) ?: ""
        // Both the SKU id and the product id must be present; otherwise an error toast is shown
        // and no request is made.
        if (skuId.isNotEmpty() && productId.isNotEmpty()) {
            bean.SKU_ID = skuId
            bean.PRODUCT_ID = productId
            // 2 marks an owner (shop) purchase and 1 a plain VIP purchase.
            bean.VIP_OR_SHOP = if (isBuyOwner) {
                2
            } else {
                1
            }

            // Returns without calling the presenter if the discount is negative.
            if (discount < 0) {
                out(Toasty.error(mContext, "获取积分失败"))
                return
            }

            if (payType == 1) {
                bean.CON_ID = UserInfo.conId
                bean.PAYMENT_TYPEID = 1
                // Float.toString gives values such as "20.0" or "0.0".
                bean.EXTEND_POINTS = discount.toString()
            }
            if (payType == 2) {
                //支付宝
                bean.CON_ID = UserInfo.conId
                bean.PAYMENT_TYPE = "支付宝app"
                bean.PAYMENT_TYPEID = 2
                bean.EXTEND_POINTS = discount.toString()
            }
            if (payType == 3) {
                //微信
                bean.CON_ID = UserInfo.conId
                bean.PAYMENT_TYPE = "微信app"
                bean.PAYMENT_TYPEID = 3
                bean.EXTEND_POINTS = discount.toString()
            }
            if (payType == 4) {
                //花呗
                bean.CON_ID = UserInfo.conId
                bean.PAYMENT_TYPE = "支付宝app"
                bean.PAYMENT_TYPEID = 4
                bean.EXTEND_POINTS = discount.toString()
                bean.HB_FQ_NUM = fqType.toString()
            }
            out(bean)
            // The presenter's reply arrives in gotoPay.
            mPresenter.preStartPay(bean)
        } else {
            Toasty.error(this, "数据错误！").show()
        }
    }

    override fun createPresenter(): BuyVipPresenter = BuyVipPresenter()
    override fun getLayoutId(): Int = R.layout.activity_buy_vip
    override fun initView() {
        showVipData()
        // The title is read after showVipData, so the price views are filled before the toolbar is
        // set.
        val title = MMKV.defaultMMKV().decodeString(
            BUY_SHOP_VIP_TITLE,
            "VIP店主"
        )
        tb_buy_vip.init(title, R.drawable.iocn_fanhui) {
            finish()
        }
        StatusBarUtil.setColorNoTranslucent(this@BuyVipActivity, ContextCompat.getColor(this, R.color.white))

        btn_pay.setClick {

            if (!::addressBean.isInitialized) {
                Toasty.info(this@BuyVipActivity, "请选择地址！").show()
                return@setClick
            }

            // A real price of "0.00" parses to 0 and skips the dialog, going straight to payType
            // 1.
            if (realPriceStr.toFloat() == 0F) {
                showLoading()
                buildBean(1)
            } else {
                // The dialog gets the payable amount and the discount, with 花呗 shown and the fee
                // hidden. Each choice shows loading, builds the bean, then dismisses the dialog.
                showPayDialog(realPriceStr, object : IPayInterface {
                    override fun payByWeChat(customDialog: CustomDialog) {
                        showLoading()
                        buildBean(3)
                        customDialog.doDismiss()
                    }

                    override fun payByAliPay(customDialog: CustomDialog) {
                        showLoading()
                        buildBean(2)
                        customDialog.doDismiss()
                    }

                    override fun payByHB(customDialog: CustomDialog, fq: Int) {
                        showLoading()
                        buildBean(4, fq)
                        customDialog.doDismiss()
                    }
                }, discount.toString(), showHB = true, showFee = false).setOnDismissListener {
                    hideLoading()
                }.show()
            }
        }

        // Toggling the checkbox only flips the flag; updatePrice does the recalculation.
        cb_point_discount.setOnCheckedChangeListener { _, isChecked ->
            pointAvailable = isChecked

            updatePrice()
        }

        showExtraVipCount()

        ll_choose_address.setOnClickListener {
            startActivityForResult(Intent(this, MyAddressListActivity::class.java), REQUEST_CODE)
        }
    }

    /**
     * Because of intent?., the count is nullable. A null or any value other than -1 is shown, so 3
     * becomes "3个", while -1 hides the row.
     */
    private fun showExtraVipCount() {
        val extraVipCount = intent?.getIntExtra(SHOP_EXTRA_VIP_COUNT, -1)
        if (extraVipCount == null || extraVipCount != -1) {
            tv_extra_vip_count.text = "${extraVipCount}个"
        } else {
            cl_extra_vip_count.visibility = View.GONE
        }
    }

    override fun showError(errorData: String) {
    }

    override fun setShortLink(link: String) {
    }

    /**
     * Only the request code is checked. A cancelled pick gives null data, which
     * showSelectedAddress ignores.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            showSelectedAddress(data?.getParcelableExtra(RESULT_ADDRESS_BEAN))
        }
    }

    /**
     * Asks the presenter for the user's points, which come back through setEnablePoints.
     */
    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.getTotalPoints()
    }

    override fun gotoPay(beforePayKey: BeforePayKey) {
        // A zero total means nothing is left to pay. The user is marked as super VIP and sent to
        // MainActivity.
        if (beforePayKey.mOrderTotal == 0F) {
            showMsg("支付成功了")
            UserInfo.isSuperVip = true
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {
            // An empty Alipay order string selects WeChat, built from the prepay fields of the
            // same reply.
            if (beforePayKey.mAliPayOrderInfo.isNullOrEmpty()) {
                val weChatBean = WeChatPrePayBean(
                    beforePayKey.mAppid,
                    beforePayKey.mPartnerid,
                    beforePayKey.mPrepayid,
                    beforePayKey.mPackageX,
                    beforePayKey.mNoncestr,
                    beforePayKey.mTimestamp,
                    beforePayKey.mPaySign
                )
                mReceiver = PayMoneyRecevice(this, beforePayKey.mOrderId)
                // The receiver is registered before WeChat is launched, so the success broadcast
                // for this order id can reach it.
                mManager.registerReceiver(mReceiver, IntentFilter("com.yslp.wechatpaySuccess"))
                MyApplication.mWeChatApi.startPay(weChatBean, "确认订单")
            } else {
                // payV2 blocks, so it runs in a new IO scope and its result is handled back on
                // Main.
                val mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
                mScope.launch {
                    val alipay = PayTask(this@BuyVipActivity)
                    val result = alipay.payV2(beforePayKey.mAliPayOrderInfo, true)
                    launch(Dispatchers.Main) {
                        val resultStatus = result["resultStatus"]
                        // Only status "9000" counts as success. Both outcomes open
                        // OrderDetailsActivity with the order id and finish, but with different
                        // messages.
                        if (resultStatus == "9000") {
                            showMsg("支付成功了")
                            startActivity(Intent(this@BuyVipActivity, OrderDetailsActivity::class.java).apply {
                                putExtra("com.ys.orderId", beforePayKey.mOrderId)
                            })
                            finish()
                        } else {
                            startActivity(Intent(this@BuyVipActivity, OrderDetailsActivity::class.java).apply {
                                putExtra("com.ys.orderId", beforePayKey.mOrderId)
                            })
                            showMsg("支付失败了：$resultStatus")
                            finish()
                        }
                    }
                }
            }
        }
        // Runs right after a payment is dispatched, without waiting for its outcome, and refreshes
        // the points balance.
        hideLoading()
        mPresenter.getTotalPoints()
    }


    /**
     * Stores the points balance and re-renders, so the discount and real price follow it.
     */
    override fun setEnablePoints(points: Float) {
        this.points = points
        updatePrice()
    }

    override fun onStart() {
        super.onStart()
        // gotoPay relies on this manager being set, which holds because payment starts only from a
        // click on a started activity.
        mManager = LocalBroadcastManager.getInstance(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        // A receiver exists only if the WeChat path ran.
        if (this::mReceiver.isInitialized) {
            mManager.unregisterReceiver(mReceiver)
        }
    }
}
