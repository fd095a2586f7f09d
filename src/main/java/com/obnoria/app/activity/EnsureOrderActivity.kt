/*
 * Runs the order-confirmation screen: it loads the items being bought, lists them, works out the
 * payable amount and submits the order for payment. Items come from a JSON intent extra, or else
 * from LitePal cart rows picked by SKU id or by the checked flag. The presenter answers through
 * the view callbacks. An address triggers a postage request, and postage, extension points and
 * discount rate each rerun calculatedTotalPrice, which writes into the shared mProductPriceBean.
 * Paying turns that state into an OrderBean in buildBean, and gotoPay then completes a zero-total
 * order, or starts WeChat or Alipay payment and removes the bought rows from the cart table.
 */
package com.obnoria.app.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.alipay.sdk.app.PayTask
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jaeger.library.StatusBarUtil
import com.kongzue.dialog.v3.CustomDialog
import com.lc.basemvp.BaseActivity
import com.lc.basemvp.out
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.tencent.mmkv.MMKV
import com.obnoria.app.ClickUtils
import com.obnoria.app.MyApplication
import com.obnoria.app.R
import com.obnoria.app.Recevice.PayMoneyRecevice
import com.obnoria.app.UserInfo
import com.obnoria.app.init
import com.obnoria.app.setClick
import com.obnoria.app.bean.AddShoppingCartBean
import com.obnoria.app.bean.AddressBean
import com.obnoria.app.bean.BeforePayKey
import com.obnoria.app.bean.OrderBean
import com.obnoria.app.bean.ProductCalculationPriceBean
import com.obnoria.app.bean.WeChatPrePayBean
import com.obnoria.app.bean.YsUserInfo
import com.obnoria.app.fragment.OrderDetailsActivity
import com.obnoria.app.mvp.presenter.EnsureOrderPresenter
import com.obnoria.app.mvp.view.IEnsureOderView
import com.obnoria.app.utilsKtx.IPayInterface
import com.obnoria.app.utilsKtx.showPayDialog
import com.obnoria.app.utilsKtx.startPay
import com.obnoria.app.utilsKtx.to2Float
import com.obnoria.app.utilsKtx.toR2String

import kotlinx.android.synthetic.main.activity_ensure_order.*
import kotlinx.android.synthetic.main.item_item_myorderlist.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import org.litepal.LitePal

import es.dmoral.toasty.Toasty

/**
 * The presenter from createPresenter pushes its results back through the IEnsureOderView overrides
 * below. mEnsureShoppingCartlist must be assigned in initData before any price or order method
 * runs, because it is lateinit.
 */
class EnsureOrderActivity : BaseActivity<IEnsureOderView, EnsureOrderPresenter>(), IEnsureOderView {
    companion object {
        /**
         * Intent extra keys this screen reads. When EXTRA_ISImmediately is missing it defaults to
         * true, so the SKU-id query is used. EXTRA_SELLER_PERCENT equal to 1 makes the pay dialog
         * show the fee.
         */
        const val EXTRA_SKUID = "com.obnoria.orderId"
        const val EXTRA_ISImmediately = "com.obnoria.immediate_buy"
        const val EXTRA_AGAIN_PNT = "com.obnoria.again_pnts"
        const val EXTRA_ISSPCIAL = "com.obnoria.isSpecial"
        const val EXTRA_SPECIAL_PRICE = "com.obnoria.special_price"
        const val EXTRA_EXPRESS_PRICE = "com.obnoria.express_price"
        const val EXTRA_FREE_PNT = "com.obnoria.free_pnt"
        const val EXTRA_SELLER_PERCENT = "com.obnoria.hbfq_seller_percent"
    }

    /**
     * Both flags follow cb_buy_vip. haveBuyVip switches the original price to vipPrice, while
     * isBuyVip adds shopVipPrice to the total and marks the order as a VIP order in buildBean.
     */
    private var isBuyVip = false
    private var haveBuyVip = false
    /**
     * Filled from MMKV in loadVipShopInfo and stays 0 if nothing is stored.
     */
    private var shopVipPrice = 0f
    /**
     * Added to the postage in setPostage, but only when freePoint is 1.
     */
    private var expressPrice = 0f
    var mProductPriceBean :ProductCalculationPriceBean = ProductCalculationPriceBean()
    /**
     * Obtained in onStart and used by gotoPay's WeChat branch, so gotoPay relies on onStart having
     * already run.
     */
    private lateinit var mManager: LocalBroadcastManager
    /**
     * Created only on the WeChat path of gotoPay, which is why onDestroy checks isInitialized
     * before unregistering.
     */
    lateinit var mReceiver: PayMoneyRecevice
    var mAddress: AddressBean? = null
    private lateinit var mEnsureShoppingCartlist :List<AddShoppingCartBean>

    /**
     * availableExtendPoint is the balance from setExtendPoint, and discountExtendPoint is the part
     * actually deducted in the last calculation, capped at the total. extendPointAvailable decides
     * whether any deduction applies.
     */
    private var availableExtendPoint = 0F
    private var discountExtendPoint = 0F
    private var extendPointAvailable = false
    private var progressDialog: Dialog? = null

    /**
     * Read from EXTRA_FREE_PNT. The value 1 adds expressPrice to the postage and turns off the
     * extension-point deduction.
     */
    private var freePoint: Int = 0
    override fun showDataError() {
        super.showDataError()
    }

    override fun onStart() {
        super.onStart()
        mManager = LocalBroadcastManager.getInstance(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::mReceiver.isInitialized) mManager.unregisterReceiver(mReceiver)
    }

    /**
     * Recomputes the price shown on screen from the item list, the checkboxes and the values the
     * presenter has pushed. It is called again after each presenter callback and each checkbox
     * change.
     */
    private fun calculatedTotalPrice() {
        //总价
        mProductPriceBean.mOriginPrice = 0f
        // First sums sellPrice × count for the total label. It is then replaced by the result of
        // updateInformation.
        var finalTotalPrice = 0f
        for (addShoppingCartBean in mEnsureShoppingCartlist) {
            // Members and users who ticked buy-VIP get vipPrice in mOriginPrice. For example, two
            // items at vipPrice 8 give 16 instead of 2 × 10 = 20. Here count must parse as an Int,
            // because toInt() throws otherwise.
            if (UserInfo.isSuperVip || UserInfo.vipLevel >= 1 || haveBuyVip) {
                mProductPriceBean.mOriginPrice += (addShoppingCartBean.vipPrice) * addShoppingCartBean.count.toInt()
            } else {
                mProductPriceBean.mOriginPrice += (addShoppingCartBean.sellPrice) * addShoppingCartBean.count.toInt()
            }
            // A count that does not parse falls back to 1, so "x" counts as one item here.
            finalTotalPrice += (addShoppingCartBean.sellPrice) * ((addShoppingCartBean.count.toIntOrNull() ?: 1))
        }
        tv_ensure_total_price.text=String.format("¥%.2f",finalTotalPrice)

        // This is true only when every item has pRODUCT_IS_REBATE equal to 1. An empty list also
        // gives true.
        val isVipProducts = mEnsureShoppingCartlist.all { it.pRODUCT_IS_REBATE == 1 }
        //新会员和vip专享积分
        val isNew = freePoint == 1
        val canUseP = cb_point.isChecked//是否使用

        // The bean's own calculation replaces the summed sell price, taking the VIP-products flag,
        // the new-member flag and the point checkbox.
        finalTotalPrice = mProductPriceBean.updateInformation(isVipProducts, isNew, canUseP)
        // Once extendPointAvailable is set false here, it stays false in later passes until
        // setExtendPoint or cb_extension sets it again.
        if (freePoint == 1){
            extendPointAvailable = false
            sc_extend.visibility = View.GONE
        }
        sc_extend.visibility = if (finalTotalPrice > 0F) View.VISIBLE else View.GONE

        if (extendPointAvailable) {
            if (finalTotalPrice > 0) {
                // The deduction is capped at the total. With 30 points available and a total of
                // 25, the deduction is 25 and the total becomes 0. With 10 available, the
                // deduction is 10 and 15 remains.
                discountExtendPoint = when {
                    availableExtendPoint > finalTotalPrice -> finalTotalPrice
                    else -> availableExtendPoint
                }
                finalTotalPrice -= discountExtendPoint
                mProductPriceBean.mRealPrice = finalTotalPrice
                tv_extension.text = "-${discountExtendPoint.toR2String()}"
                sc_extend.visibility = View.VISIBLE

            } else {
                sc_extend.visibility = View.GONE
                discountExtendPoint = 0F
            }
        } else {
            discountExtendPoint = 0F
            if (availableExtendPoint == 0F) {
                sc_extend.visibility = View.GONE
            }
        }

        // The VIP fee is added after all deductions, so points never reduce it. For example, a
        // total of 0 plus a fee of 99 makes the payable amount 99.
        finalTotalPrice += (if (isBuyVip) shopVipPrice else 0f)
        mProductPriceBean.mRealPrice = finalTotalPrice
        tv_show_price.text = finalTotalPrice.toR2String()
    }

    /**
     * Shows the chosen address and asks for postage for its province. The answer arrives in
     * setPostage, which recalculates the total. mPROVINCE must not be null.
     */
    override fun setAddressList(body: AddressBean) {
        mAddress = body
        tv_ensure_order_address_name.text = "${body.mRECIPIENTS}\t${body.mMOBILE}"
        tv_ensure_order_address.text =
            "${body.mPROVINCE}\t${body.mCITY}\t${body.mDISTRICT}\t${body.mADDRESS}"
        if (body.mISDEFAULT == 1) {
            tv_ensure_order_addressType.visibility = View.VISIBLE
        } else {
            tv_ensure_order_addressType.visibility = View.GONE

        }
        mPresenter.getPostage(body.mPROVINCE!!, mEnsureShoppingCartlist)
    }

    /**
     * A contract type of 0 marks the user as new for pricing. It is also copied into the cached
     * user info when that exists.
     */
    override fun setIsNew(con_type: YsUserInfo) {
        mProductPriceBean.isNew = con_type.cONTYPE == 0
        UserInfo.sUserInfo?.mCONTYPE = con_type.cONTYPE
    }

    /**
     * For example, postage 6 with freePoint 1 and expressPrice 4 shows ¥10.00 before the total is
     * recomputed.
     */
    override fun setPostage(data: Float) {
        mProductPriceBean.mPostage = data
        if (freePoint == 1) {
            mProductPriceBean.mPostage += expressPrice
        }

        tv_ensure_total_postage_price.text = String.format("¥%.2f", mProductPriceBean.mPostage)
        calculatedTotalPrice()
    }

    /**
     * Only stores the value and does not recalculate. The next callback or checkbox change picks
     * it up.
     */
    override fun setPoint(data: Float) {
        mProductPriceBean.mPoint = data
    }

    /**
     * A positive balance turns the deduction on, even if cb_extension is unchecked. Zero or less
     * hides the row and turns it off. The recharge value is stored for the bean's calculation
     * either way.
     */
    override fun setExtendPoint(data: Float, recharge: Float) {
        if (data > 0F) {
            extendPointAvailable = true
        } else {
            sc_extend.visibility = View.GONE
            extendPointAvailable = false
        }
        availableExtendPoint = data
        mProductPriceBean.rechargePoint = recharge
        calculatedTotalPrice()
    }

    override fun setDiscountRate(data: String) {
        mProductPriceBean.mDiscountRate = data
        calculatedTotalPrice()
    }

    /**
     * Chooses the item source in priority order. A JSON list in EXTRA_AGAIN_PNT comes first, then
     * the SKU-id query for an immediate purchase, then all checked cart rows. The rows are drawn
     * before the presenter is asked for user info and address. A user who is not logged in is sent
     * to login and gets no presenter requests.
     */
    override fun initData(savedInstanceState: Bundle?) {
        //立即购买是否传ODID
        val isImmediately = intent.getBooleanExtra(EXTRA_ISImmediately, true)
        val skuId = intent.getStringExtra(EXTRA_SKUID)
        //是否为再次购买商品结算

        val againPnts = intent.getStringExtra(EXTRA_AGAIN_PNT)
        if (againPnts != null) {
            // The cast requires that Gson returns a mutable list for this List type.
            mEnsureShoppingCartlist = Gson().fromJson<List<AddShoppingCartBean>>(
                againPnts,
                object : TypeToken<List<AddShoppingCartBean>>() {}.type
            ) as MutableList<AddShoppingCartBean>
        } else {
            //初始化商品数据
            mEnsureShoppingCartlist = if (isImmediately) {
                LitePal.where("skuProductID = ?", skuId).find(AddShoppingCartBean::class.java)
            } else {
                LitePal.where("ischeck = 1").find(AddShoppingCartBean::class.java)
            }
        }
        addListView()

        //初始化地址
        if (UserInfo.isLogin()){
            mPresenter.preInformation()
            mPresenter.getAddress(mEnsureShoppingCartlist)

        }else{
            startActivity(Intent(this,LoginActivity::class.java))

        }

        //邮费
        expressPrice = intent?.getFloatExtra(EXTRA_EXPRESS_PRICE,0F) ?: 0F
        // Read after the presenter calls are sent, so callbacks that use freePoint see 0 if they
        // arrive before this line.
        freePoint = intent?.getIntExtra(EXTRA_FREE_PNT,0) ?: 0
        calcDiscountPrice()
    }
    /**
     * Joins every item's toString() with no separator. buildBean sends the result as the order's
     * item text.
     */
    private fun setItem(): java.lang.StringBuilder {
        val items = StringBuilder()
        for (bean in mEnsureShoppingCartlist) {
            items.append(bean.toString())
        }
        return items
    }
    /**
     * Wires the checkboxes and the pay button. Each checkbox change reruns calculatedTotalPrice,
     * so the pay button always sends the latest mRealPrice.
     */
    override fun initView() {
        cb_point.setOnCheckedChangeListener { _, _ -> calculatedTotalPrice() }
        cb_extension.setOnCheckedChangeListener { _, isChecked ->
            extendPointAvailable = isChecked
            calculatedTotalPrice()
        }
        //设置沉浸式
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        StatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(mContext, R.color.white))
        //设置标题
        top_ensureOrder.init("确认订单") {
            finish()
        }
        ll_choosed_address.setClick {
            val i = Intent(this@EnsureOrderActivity, MyAddressListActivity::class.java)
            // Request code 1 is matched in onActivityResult to refresh the address.
            startActivityForResult(i, 1)
        }

        // Shows recharge points plus used points as one deduction. For example, 3.5 and 2 display
        // as -¥5.50. A missing usePoint value counts as 0.
        mProductPriceBean.usedRechargePoint.observe(this, Observer {
            val totalPoint = mProductPriceBean.usePoint.value ?: 0f
            val showTotalCorePrice = "-¥%.2f".format(it+totalPoint)
            tv_ensure_total_postage_point.text = showTotalCorePrice

        })
        cb_buy_vip.setOnCheckedChangeListener{ _, isChecked ->
            isBuyVip = isChecked
            haveBuyVip = isChecked
            calculatedTotalPrice()
            showVipDiscount()
        }

        // A missing address stops the order. Fast repeated taps are ignored. A nonzero price opens
        // the payment-method dialog, while a zero price creates the order directly with payType 1.
        btn_pay.setOnClickListener {
            if(mAddress == null){
                Toasty.error(mContext,"请选择地址").show()
            }else{
                val isSpecial = (this.intent?.getIntExtra(EXTRA_SELLER_PERCENT, 0)?: 0) == 1
                if (!ClickUtils.isFastClick()) {
                    if (mProductPriceBean.mRealPrice!=0f){
                        val totalPrice = mProductPriceBean.mRealPrice.toString()
                        val iPayInterface = object : IPayInterface {
                            // Pay codes handed to buildBean: 3 for WeChat, 2 for Alipay, 4 for the
                            // instalment option together with its period.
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
                            override fun payByHB(customDialog: CustomDialog, fqType: Int) {
                                showLoading()
                                buildBean(4, fqType = fqType)
                                customDialog.doDismiss()
                            }
                        }
                        showPayDialog(totalPrice, iPayInterface, showHB = true, showFee = isSpecial)
                            .setAlign(CustomDialog.ALIGN.BOTTOM)
                            .setCancelable(true)
                            .setOnDismissListener { hideLoading() }
                            .show()
                    }else{
                        buildBean(1)
                    }
                }
            }
        }


        showVipDiscount()
        loadVipShopInfo()
    }

    /**
     * The VIP introduction image loads only when a nonzero price and a non-empty URL are both
     * stored.
     */
    private fun loadVipShopInfo() {

        shopVipPrice = MMKV.defaultMMKV().decodeFloat("key_vip_shop_price", 0f)
        val shopImageUrl = MMKV.defaultMMKV().decodeString("key_vip_shop_url", "")
        if (shopVipPrice != 0f){
            if (shopImageUrl.isNotEmpty()){
                Glide.with(this).load(shopImageUrl).into(iv_buy_vip_introduce)
            }
        }
    }

    /**
     * Sums what VIP pricing saves. For example, sellPrice 10, vipPrice 8 and count 2 give a saving
     * of 4 against an original 20, and a rate of 10 × 16 / 20 = 8.0 for the 折 label.
     */
    private fun calcDiscountPrice() {
        var discountPrice = 0f
        var originPrice = 0f
        for (shoppingCartBean in mEnsureShoppingCartlist) {
            discountPrice += (shoppingCartBean.sellPrice - shoppingCartBean.vipPrice) *
                    (shoppingCartBean.count.toIntOrNull() ?: 1)
            originPrice += shoppingCartBean.sellPrice * (shoppingCartBean.count
                .toIntOrNull() ?: 1)
        }
        tv_vip_minus_price.text = "－¥${discountPrice.to2Float()}"
        val discount = 10 * (originPrice-discountPrice)/originPrice
        tv_vip_discount_price.text = "${discount.to2Float()}折"
        tv_discount_money.text = "优惠抵扣¥${discountPrice.to2Float()}"
    }

    /**
     * Members or buyers of VIP see the discount rows active. Everyone else sees them struck
     * through, along with the buy-VIP offer.
     */
    private fun showVipDiscount() {
        if (UserInfo.isLevel() || haveBuyVip){
            enabledDiscount()
        }else{
            disabledDiscount()
            showBuyVip()
        }
    }

    /**
     * The row fields used here are looked up through the activity's views, so they reach the first
     * matching row view, not every row. A special-price item shows EXTRA_SPECIAL_PRICE, or "-"
     * when it is absent, and hides every VIP discount row.
     */
    private fun showSpecialCommodity() {
        if (intent!=null){
            if (intent.getBooleanExtra(EXTRA_ISSPCIAL,false)){
                tv_orderitem_vip_price.visibility = View.GONE
                tv_discount_money.visibility = View.GONE
                iv_orderitem_vip_price.visibility = View.GONE
                tv_orderitem_price.text = intent.getStringExtra(EXTRA_SPECIAL_PRICE) ?:
                    "-"
                hideDiscountInfo()
            }
        }
    }

    private fun showBuyVip() {
        fl_buy_vip.visibility = View.VISIBLE
    }

    private fun hideDiscountInfo() {
        tv_discount_icon.visibility = View.GONE
        tv_vip_discount.visibility = View.GONE
        tv_vip_discount_price.visibility = View.GONE
        iv_minus_icon.visibility = View.GONE
        tv_vip_minus.visibility = View.GONE
        tv_vip_minus_price.visibility = View.GONE
        fl_buy_vip.visibility = View.GONE
    }

    /**
     * Assigning paint.flags replaces the whole flag set with strike-through. enabledDiscount
     * resets it to 0.
     */
    private fun disabledDiscount() {
        val drawable = ContextCompat.getDrawable(this,R.drawable.bg_discount_disabled)
        tv_discount_icon.background = drawable
        tv_discount_icon.setTextColor(Color.WHITE)
        iv_minus_icon.background = drawable
        iv_minus_icon.setTextColor(Color.WHITE)

        val color = Color.parseColor("#949494")
        tv_vip_discount.setTextColor(color)
        tv_vip_discount.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        tv_vip_minus.setTextColor(color)
        tv_vip_minus.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        tv_vip_discount_price.setTextColor(color)
        tv_vip_discount_price.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        tv_vip_minus_price.setTextColor(color)
        tv_vip_minus_price.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

    }

    private fun enabledDiscount() {
        val drawable = ContextCompat.getDrawable(this,R.drawable.bg_discount_enabled)
        tv_discount_icon.background = drawable
        tv_discount_icon.setTextColor(Color.WHITE)
        iv_minus_icon.background = drawable
        iv_minus_icon.setTextColor(Color.WHITE)

        tv_vip_discount.setTextColor(Color.BLACK)
        tv_vip_discount.paint.flags = 0
        tv_vip_minus.setTextColor(Color.BLACK)
        tv_vip_minus.paint.flags = 0
        tv_vip_discount_price.setTextColor(Color.BLACK)
        tv_vip_discount_price.paint.flags = 0
        tv_vip_minus_price.setTextColor(Color.BLACK)
        tv_vip_minus_price.paint.flags = 0

    }

    /**
     * Each call makes a new dialog and keeps only the latest in progressDialog, so
     * dismissWaitingDialog closes only that one.
     */
    override fun showWaitingDialog() {
        val dialog = Dialog(mContext, R.style.progress_dialog)
        dialog.setContentView(R.layout.dialog)
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawableResource(android.R.color.background_dark)
        val msg = dialog.findViewById<TextView>(R.id.id_tv_loadingmsg)
        msg.text = "请稍后"
        progressDialog = dialog
        progressDialog?.show()

    }

    override fun dismissWaitingDialog() {
        progressDialog?.dismiss()
    }

    /**
     * Errors also close the waiting dialog so the screen does not stay blocked.
     */
    override fun showError(errorData: String) {

        super.showError(errorData)
        dismissWaitingDialog()
    }

    /**
     * Returns 0 when the deduction is off, so an earlier discountExtendPoint is not sent.
     */
    private fun getDiscountExtendPoint(): Float {
        return when (extendPointAvailable) {
            true -> discountExtendPoint
            false -> 0F
        }
    }

    /**
     * Builds the order from the current price state and hands it to the presenter. The presenter
     * answers in gotoPay. The list must be non-empty, because the product type is taken from item
     * 0. Used points are sent only when cb_point is checked.
     */
    fun buildBean(payType: Int,fqType: Int=0) {
        val useP = if (cb_point.isChecked){
            mProductPriceBean.usePoint.value.toString()
        }else{
            "0.00"
        }
        val isBuy = if (isBuyVip) 1 else 0
        val buyVipFee = if(isBuy > 0) shopVipPrice else 0f
        val rechargePoint: Float = mProductPriceBean.usedRechargePoint.value ?: 0f
        when (payType) {
            // The zero-price order uses the same method code "2" as Alipay. gotoPay then
            // recognises it by its zero total.
            1 -> {
                val orderBean = OrderBean(mEnsureShoppingCartlist[0].pRODUCT_TYPE,
                    setItem().toString(),
                    "2", mProductPriceBean.mPostage.toString(), useP, et_ensureOrder_remark.text.toString(),EXTEND_POINTS = getDiscountExtendPoint(),VIP_ORDER = isBuy,VIP_PRICE = buyVipFee,RECHARGE_POINTS = rechargePoint)
                orderBean.setAddress(mAddress!!)
                mPresenter.preStartPay(orderBean)
            }
            2 -> {
                val orderBean = OrderBean(mEnsureShoppingCartlist[0].pRODUCT_TYPE,
                    setItem().toString(),
                    "2", mProductPriceBean.mPostage.toString(), useP, et_ensureOrder_remark.text.toString(),EXTEND_POINTS = getDiscountExtendPoint() , VIP_ORDER = isBuy,VIP_PRICE = buyVipFee,RECHARGE_POINTS = rechargePoint)
                orderBean.setAddress(mAddress!!)
                mPresenter.preStartPay(orderBean)
            }
            3 -> {
                val orderBean = OrderBean(mEnsureShoppingCartlist[0].pRODUCT_TYPE,
                    setItem().toString(),
                    "3", mProductPriceBean.mPostage.toString(), useP, et_ensureOrder_remark.text.toString(),EXTEND_POINTS = getDiscountExtendPoint(), VIP_ORDER = isBuy,VIP_PRICE = buyVipFee,RECHARGE_POINTS = rechargePoint)
                orderBean.setAddress(mAddress!!)
                out(orderBean)
                mPresenter.preStartPay(orderBean)
            }

            4 -> {
                // Only this branch passes the instalment period as HB_FQ_NUM.
                val orderBean = OrderBean(
                    mEnsureShoppingCartlist[0].pRODUCT_TYPE, setItem().toString(),"4", mProductPriceBean.mPostage.toString(),
                    useP, et_ensureOrder_remark.text.toString(), HB_FQ_NUM = fqType.toString(),EXTEND_POINTS = getDiscountExtendPoint(), VIP_ORDER = isBuy, VIP_PRICE = buyVipFee, RECHARGE_POINTS = rechargePoint
                )
                orderBean.setAddress(mAddress!!)
                out(orderBean)
                mPresenter.preStartPay(orderBean)
            }
        }
    }

    /**
     * Handles the presenter's pre-pay answer. A zero total goes straight to the order details with
     * pay_success set. An empty Alipay order string selects WeChat. Otherwise Alipay runs. The
     * cart rows are deleted on every path.
     */
    override fun gotoPay(beforePayKey: BeforePayKey) {
        hideLoading()
        if (beforePayKey.mOrderTotal == 0f) {
            val intent = Intent(this, OrderDetailsActivity::class.java)
            intent.putExtra("com.ys.orderId", beforePayKey.mOrderId)
            intent.putExtra("pay_success", true)
            finish()
            startActivity(intent)
            // The rows are removed by SKU id, so every cart row sharing that SKU is deleted.
            for (addShoppingCartBean in mEnsureShoppingCartlist) {
                LitePal.deleteAll(
                    AddShoppingCartBean::class.java,
                    "skuProductID = ?",
                    addShoppingCartBean.skuProductID
                )
            }
            return
        }

        val info = beforePayKey.mAliPayOrderInfo
        if (info.isNullOrEmpty()) {
            val weChatPrePayBean = WeChatPrePayBean(
                beforePayKey.mAppid, // 应用ID
                beforePayKey.mPartnerid, // 商户号
                beforePayKey.mPrepayid, // 预支付交易会话ID
                beforePayKey.mPackageX, // 扩展字段
                beforePayKey.mNoncestr, // 随机字符串
                beforePayKey.mTimestamp, // 时间戳
                beforePayKey.mPaySign // 签名
            )
            // The receiver listens for the WeChat success broadcast for this order id, and
            // onDestroy unregisters it.
            mReceiver = PayMoneyRecevice(this,beforePayKey.mOrderId)
            mManager.registerReceiver(mReceiver, IntentFilter("com.yslp.wechatpaySuccess"))
            MyApplication.mWeChatApi.startPay(weChatPrePayBean, "确认订单")
        } else {
            // payV2 is a blocking call, so it runs on the IO dispatcher and the screen work
            // switches back to Main. Both outcomes open the order details and finish, and only
            // status 9000 is reported as success.
            CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
                val payTask = PayTask(this@EnsureOrderActivity)
                val result = payTask.payV2(beforePayKey.mAliPayOrderInfo, true)

                launch(Dispatchers.Main) {
                    val statusCode = result["resultStatus"]
                    if (statusCode == "9000") {
                        showMsg("支付成功了")
                        val intent = Intent(this@EnsureOrderActivity, OrderDetailsActivity::class.java)
                        intent.putExtra("com.ys.orderId", beforePayKey.mOrderId)
                        intent.putExtra("pay_success", true)
                        startActivity(intent)
                        this@EnsureOrderActivity.finish()
                    }else{
                        val intent = Intent(this@EnsureOrderActivity,OrderDetailsActivity::class.java)
                        intent.putExtra("com.ys.orderId",beforePayKey.mOrderId)
                        startActivity(intent)

                        showMsg("支付失败了：" + statusCode)
                        this@EnsureOrderActivity.finish()
                    }

                }
            }
        }
        // This runs right after payment starts, so the cart rows are gone before the payment
        // result arrives.
        for (addShoppingCartBean in mEnsureShoppingCartlist) {
            LitePal.deleteAll(
                AddShoppingCartBean::class.java,
                "skuProductID = ?",
                addShoppingCartBean.skuProductID
            )
        }
    }

    /**
     * Clearing the list first keeps repeated calls from adding duplicate rows.
     * showSpecialCommodity runs last because it edits views inside these rows.
     */
    private fun addListView() {
        ll_ensureOrder_orderList.removeAllViews()
        for (i in mEnsureShoppingCartlist) {

            // Inflating with attachToRoot false keeps the parent's layout params, and addView then
            // attaches the row.
            val childView = layoutInflater.inflate(
                R.layout.item_item_myorderlist,
                ll_ensureOrder_orderList,
                false
            )

            Glide.with(this).load(i.skuImageUri).into(childView.findViewById<ImageView>(R.id.iv_orderitem_img))

            childView.findViewById<TextView>(R.id.tv_orderitem_name).text = i.productName
            childView.findViewById<TextView>(R.id.tv_orderitem_price).text = i.sellPrice.toString()
            childView.findViewById<TextView>(R.id.tv_orderitem_SkuName).text =
                i.productSkuName.toString()
            childView.findViewById<TextView>(R.id.textView27).text = "x\t" + i.count
            childView.findViewById<TextView>(R.id.tv_orderitem_vip_price).apply {
                text = "¥" + i.vipPrice
            }

            ll_ensureOrder_orderList.addView(childView)
            out("EnsureOrder: $i")
        }

        showSpecialCommodity()
    }

    override fun createPresenter(): EnsureOrderPresenter {
        return EnsureOrderPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ensure_order
    }

    /**
     * Reloads the address at the position returned by the address list. A successful result must
     * carry data, because of the non-null assertion.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            //刷新地址栏，
            val position = data?.getIntExtra("com.obnoria.position", 0)
            mPresenter.refreshAddressList(position!!,mEnsureShoppingCartlist)

        }
    }
}
