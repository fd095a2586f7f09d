/*
 * Shows a membership purchase screen where the user picks between a shop-owner plan and a VIP
 * plan, starts a purchase and can share a link over WeChat. Plan data is read as cached JSON from
 * MMKV. The selected plan fills the BuyVipDialogFragment's SKU list and loads that plan's image
 * URL into the WebView. Choosing a SKU in the dialog passes the price, available points and SKU
 * fields to BuyVipActivity. The presenter calls back into gotoPay, setEnablePoints and
 * setShortLink, and gotoPay dispatches to a zero-cost finish, Alipay or WeChat Pay depending on
 * the fields of BeforePayKey.
 */
package com.obnoria.app.activity

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.alipay.sdk.app.PayTask
import com.allen.library.SuperButton
import com.allen.library.shape.ShapeButton
import com.google.gson.Gson
import com.jaeger.library.StatusBarUtil
import com.kongzue.dialog.v3.CustomDialog
import com.lc.basemvp.BaseActivity
import com.qmuiteam.qmui.widget.QMUITopBar
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mmkv.MMKV
import com.obnoria.app.MyApplication
import com.obnoria.app.R
import com.obnoria.app.Recevice.PayMoneyRecevice
import com.obnoria.app.UserInfo
import com.obnoria.app.bean.BeforePayKey
import com.obnoria.app.bean.SHOPSKU
import com.obnoria.app.bean.VipShopData
import com.obnoria.app.bean.WeChatPrePayBean
import com.obnoria.app.fragment.BuyVipDialogFragment
import com.obnoria.app.fragment.OrderDetailsActivity
import com.obnoria.app.init
import com.obnoria.app.mvp.presenter.JoinVipPresenter
import com.obnoria.app.mvp.view.IJoinVipView
import com.obnoria.app.utilsKtx.copy
import com.obnoria.app.utilsKtx.dp2Px
import com.obnoria.app.utilsKtx.shareWeChat
import com.obnoria.app.utilsKtx.startPay

import es.dmoral.toasty.Toasty

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class JoinVipActivity : BaseActivity<IJoinVipView, JoinVipPresenter>(), IJoinVipView {
    /**
     * Assigned only by getVipData, and only when cached JSON exists; every later read (plan
     * switching, the dialog callback) depends on that.
     */
    private lateinit var vipData: VipShopData
    /**
     * Filled by setShortLink from the presenter; it stays empty until then, so sharing or copying
     * before that uses an empty link.
     */
    var shareURl = ""
    var shareName = ""
    var shareDesc = ""
    var pngUrl = ""
    private var shareId = ""

    /**
     * Points the user can spend; -1F until the presenter calls setEnablePoints, and it is
     * forwarded unchanged to BuyVipActivity.
     */
    private var EnablePoint = -1F
    /**
     * Selects which SKU list and image are active: SHOP_SKU/SHOP_PNT when true, VIP_SKU/VIP_PNT
     * when false; the dialog callback must read the same list the dialog was filled from.
     */
    private var isOwner = true
    private val skuList: List<SHOPSKU> = mutableListOf()
    private lateinit var buyVipDialog: BuyVipDialogFragment

    override fun createPresenter(): JoinVipPresenter {
        return JoinVipPresenter()
    }

    //广播接受者对象
    private lateinit var mReceiver: PayMoneyRecevice
    private lateinit var mManager: LocalBroadcastManager
    override fun onStart() {
        super.onStart()
        // gotoPay's WeChat branch registers through mManager, so that branch needs onStart to have
        // run first.
        mManager = LocalBroadcastManager.getInstance(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // mReceiver exists only after a WeChat payment was started, so the check avoids touching
        // the uninitialized property.
        if (this::mReceiver.isInitialized)
            mManager.unregisterReceiver(mReceiver)
    }

    /**
     * Chooses the payment path from the presenter's key: a zero total needs no payment, a
     * non-empty Alipay order string goes to Alipay, and anything else is treated as a WeChat
     * prepay.
     */
    override fun gotoPay(beforePayKey: BeforePayKey) {
        if (beforePayKey.mOrderTotal == 0F) {
            showMsg("支付成功了")
            // With nothing to charge, the user is marked as super VIP locally and the screen
            // closes at once.
            UserInfo.isSuperVip = true
            finish()
        } else if (!beforePayKey.mAliPayOrderInfo.isNullOrEmpty()) {
            // payV2 returns its result only when the Alipay flow ends, so it runs on an IO
            // dispatcher and the result is handled back on Main, where views and activity calls
            // are made.
            CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
                val payTask = PayTask(this@JoinVipActivity)
                val result = payTask.payV2(beforePayKey.mAliPayOrderInfo, true)
                launch(Dispatchers.Main) {
                    val resultStatus = result["resultStatus"]
                    // Only the status string "9000" takes the success branch; any other status,
                    // including null, is shown as a failure. Both outcomes open the order details
                    // for mOrderId and close this screen.
                    if (resultStatus == "9000") {
                        showMsg("支付成功了")
                        this@JoinVipActivity.startActivity(
                            Intent(
                                this@JoinVipActivity,
                                OrderDetailsActivity::class.java
                            ).apply {
                                putExtra("com.ys.orderId", beforePayKey.mOrderId)
                            })
                        finish()
                    } else {
                        this@JoinVipActivity.startActivity(
                            Intent(
                                this@JoinVipActivity,
                                OrderDetailsActivity::class.java
                            ).apply {
                                putExtra("com.ys.orderId", beforePayKey.mOrderId)
                            })
                        showMsg("支付失败了：$resultStatus")
                        finish()
                    }
                }
            }

        } else {
            // Copies the prepay fields into WeChatPrePayBean, registers a receiver for the local
            // success broadcast bound to this order, then hands off to WeChat; the result arrives
            // later through that receiver, not through this method.
            beforePayKey.run {
                val weChatPrePayBean: WeChatPrePayBean =
                    WeChatPrePayBean(
                        mAppId = mAppid,
                        partnerId = mPartnerid,
                        prepayId = mPrepayid,
                        packageValue = mPackageX,
                        nonceStr = mNoncestr,
                        timeStamp = mTimestamp,
                        sign = mPaySign
                    )
                mReceiver = PayMoneyRecevice(this@JoinVipActivity, mOrderId)
                //注册广播接受者
                mManager.registerReceiver(
                    mReceiver,
                    IntentFilter("com.yslp.wechatpaySuccess")
                )
                MyApplication.mWeChatApi.startPay(weChatPrePayBean, "确认订单")
            }
        }
        // Runs on every path as soon as the branch above has started; for Alipay that is before
        // the payment result is known, since that branch only launches a coroutine.
        mPresenter.getTotalPoints()
    }

    override fun setEnablePoints(points: Float) {
        EnablePoint = points
    }

    override fun setShortLink(link: String) {
        shareURl = link
    }

    private fun initWebView() {
        val webView = findViewById<WebView>(R.id.wb_join_vip)
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.useWideViewPort = true
        webView.setInitialScale(100)

        // The dialog must exist before setOwnerAvailable or setVipAvailable push a SKU list into
        // it. initView builds it here, so initView has to run before getVipData.
        buyVipDialog = BuyVipDialogFragment(object : BuyVipDialogFragment.OnBuyVipFinishListener {
            override fun onBuyVipFinish(position: Int, price: Float) {
                // position indexes the list the dialog was last given; e.g. with isOwner true and
                // position 1, SHOP_SKU[1] supplies the SKU name, ID, PRODUCT_ID and VIP_NUM.
                val url = (if (isOwner) vipData.SHOP_PNT.IMAGE4_URL else vipData.VIP_PNT.IMAGE4_URL)
                val skuName =
                    (if (isOwner) vipData.SHOP_SKU else vipData.VIP_SKU).get(position).SKU
                val skuId = (if (isOwner) vipData.SHOP_SKU else vipData.VIP_SKU).get(position).ID
                val productId =
                    (if (isOwner) vipData.SHOP_SKU else vipData.VIP_SKU).get(position).PRODUCT_ID
                // Only owner SKUs carry an extra VIP count; VIP purchases send -1 instead.
                val extraVipNum = if(isOwner)vipData.SHOP_SKU.get(position).VIP_NUM else -1
                startActivity(
                    Intent(
                        this@JoinVipActivity,
                        BuyVipActivity::class.java
                    ).apply {
                        // These literal keys equal the PRICE, POINTS, POSITION, SHOP_SKU_* ,
                        // TYPE_IS_OWNER and SHOP_EXTRA_VIP_COUNT constants below, so the receiving
                        // screen can read them with those constants.
                        this.putExtra("price",price)
                        this.putExtra("points",EnablePoint)
                        this.putExtra("vip_position",position)
                        this.putExtra("shop_sku_url",url)
                        this.putExtra("shop_sku_name",skuName)
                        this.putExtra("shop_type_is_owner",isOwner)
                        this.putExtra("shop_sku_id",skuId)
                        this.putExtra("shop_product_id",productId)
                        this.putExtra("shop_extra_vip_count",extraVipNum)
                    })
            }

        })

        findViewById<ShapeButton>(R.id.btn_buy_now).setOnClickListener {
            buyVipDialog.show(supportFragmentManager,"buy_vip")
        }


        findViewById<QMUITopBar>(R.id.top_ads).run {
            addRightImageButton(
                R.drawable.ico_grey_shard,
                R.id.iv_share_id
            ).setOnClickListener {
                // A guest is sent to login and this screen closes, so the share sheet is only
                // built for logged-in users.
                if (!UserInfo.isLogin()) {
                    this@JoinVipActivity.startActivity(
                            Intent(
                                    this@JoinVipActivity,
                                    LoginActivity::class.java
                            )
                    )
                    Toasty.info(this@JoinVipActivity, "请登录").show()
                    this@JoinVipActivity.finish()
                } else {
                    // A bottom-aligned sheet with three actions: send to a WeChat chat, post to
                    // WeChat Moments, or copy the short link. Each action dismisses the sheet.
                    CustomDialog.show(mContext as AppCompatActivity,
                            R.layout.dialog_shard_wechat,
                            object : CustomDialog.OnBindView {
                                override fun onBind(dialog: CustomDialog, v: View) {
                                    v.findViewById<TextView>(R.id.tv_shard_weChat)
                                            .setOnClickListener {
                                                MyApplication.mWeChatApi.shareWeChat(
                                                        mContext,
                                                        shareURl,
                                                        shareDesc,
                                                        shareName,
                                                        pngUrl,
                                                        SendMessageToWX.Req().apply {
                                                            transaction = "sendYsCategory"
                                                            scene = SendMessageToWX.Req.WXSceneSession
                                                        }
                                                )
                                                dialog.doDismiss()
                                            }

                                    v.findViewById<TextView>(R.id.tv_shard_zone)
                                            .setOnClickListener {
                                                MyApplication.mWeChatApi.shareWeChat(
                                                        mContext,
                                                        shareURl,
                                                        shareDesc,
                                                        shareName,
                                                        pngUrl,
                                                        SendMessageToWX.Req().apply {
                                                            transaction = "sendYsCategory"
                                                            scene = SendMessageToWX.Req.WXSceneTimeline
                                                        }
                                                )
                                                dialog.doDismiss()
                                            }

                                    v.findViewById<TextView>(R.id.tv_shard_link)
                                            .setOnClickListener {
                                                this@JoinVipActivity.copy(shareURl)
                                                dialog.doDismiss()
                                            }
                                }

                            }
                    ).setAlign(CustomDialog.ALIGN.BOTTOM)
                }

            }
        }

    }


    override fun initView() {
        // The title comes from MMKV and falls back to the built-in label when no value is stored.
        val title = MMKV.defaultMMKV().decodeString(BUY_SHOP_VIP_TITLE, "VIP店主")
        findViewById<QMUITopBar>(R.id.top_ads).run {
            init(
                title,
                R.drawable.iocn_fanhui
            ) {
                finish()
            }
        }
        // Opens AddMoneyActivity whatever its label; showAvailableVipShop only changes its text
        // and shape.
        findViewById<SuperButton>(R.id.btn_pay_now).setOnClickListener {
            this@JoinVipActivity.startActivity(
                    Intent(
                            this@JoinVipActivity,
                            AddMoneyActivity::class.java
                    )
            )
        }

        StatusBarUtil.setColorNoTranslucent(
            this,
            ContextCompat.getColor(this, R.color.white)
        );
        // Must follow the view setup because it creates buyVipDialog, which plan switching needs.
        initWebView()

    }


    private fun showAvailableVipShop() {
        //如果用户有星店什么的，就不用显示可选VIP店了
        if (UserInfo.vipLevel >= 1) {
            setOwnerAvailable()
            return
        }
        findViewById<LinearLayout>(R.id.ll_top_shop).visibility = View.VISIBLE
        // A super VIP also gets the owner plan, with the switch row hidden.
        if (UserInfo.isSuperVip) {
            setOwnerAvailable()
            findViewById<LinearLayout>(R.id.ll_top_shop).visibility = View.GONE
        } else {
            // All other users start on the owner plan. Until a toggle is tapped, the buy and pay
            // buttons keep their layout text and shape, and the toggles also restyle them.
            setOwnerAvailable()
            findViewById<Button>(R.id.btn_join_owner).setOnClickListener {
                setOwnerAvailable()
                // In owner mode the buy button is hidden and the pay button takes full rounded
                // corners; VIP mode shows it again and rounds only the left side so the two sit
                // side by side.
                findViewById<ShapeButton>(R.id.btn_buy_now).visibility = View.GONE
                findViewById<SuperButton>(R.id.btn_pay_now).text = "充值"
                findViewById<SuperButton>(R.id.btn_pay_now).setShapeCornersRadius(
                    this@JoinVipActivity.dp2Px(32).toFloat()
                ).setUseShape()
            }
            findViewById<Button>(R.id.btn_join_vip).setOnClickListener {
                setVipAvailable()
                findViewById<ShapeButton>(R.id.btn_buy_now).visibility = View.VISIBLE
                findViewById<SuperButton>(R.id.btn_pay_now).text = "充值店主"
                findViewById<SuperButton>(R.id.btn_pay_now).setShapeCornersRadius(0F)
                    .setShapeCornersBottomLeftRadius(
                        this@JoinVipActivity.dp2Px(32).toFloat()
                    ).setShapeCornersTopLeftRadius(this@JoinVipActivity.dp2Px(32).toFloat())
                    .setUseShape()
            }
        }
    }

    /**
     * Marks the owner plan as selected, swaps the two toggle backgrounds, gives the dialog a new
     * mutable copy of SHOP_SKU and shows the owner image.
     */
    private fun setOwnerAvailable() {
        isOwner = true
        findViewById<Button>(R.id.btn_join_owner).background =
            ResourcesCompat.getDrawable(this.resources, R.drawable.bg_available_green, this.theme)
        findViewById<Button>(R.id.btn_join_vip).background =
            ResourcesCompat.getDrawable(this.resources, R.drawable.bg_unavailable_grey, this.theme)
        buyVipDialog.updateDataSet(vipData.SHOP_SKU.toMutableList())
        loadPic(vipData.SHOP_PNT.IMAGE4_URL)
    }

    /**
     * The mirror of setOwnerAvailable for the VIP plan; it also sets the pay button text itself,
     * so that text is correct however the method is reached.
     */
    private fun setVipAvailable() {
        isOwner = false
        findViewById<Button>(R.id.btn_join_owner).background =
            ResourcesCompat.getDrawable(this.resources, R.drawable.bg_unavailable_grey, this.theme)
        findViewById<Button>(R.id.btn_join_vip).background =
            ResourcesCompat.getDrawable(this.resources, R.drawable.bg_available_green, this.theme)
        buyVipDialog.updateDataSet(vipData.VIP_SKU.toMutableList())
        loadPic(vipData.VIP_PNT.IMAGE4_URL)
        findViewById<SuperButton>(R.id.btn_pay_now).text = "充值店主"
    }

    /**
     * Reads share fields, asks the presenter for points and the short link, then applies the
     * cached plan data. The presenter results arrive later through setEnablePoints and
     * setShortLink.
     */
    override fun initData(savedInstanceState: Bundle?) {
        getShareInfo()
        mPresenter.getTotalPoints()
        mPresenter.getShortLink()
        getVipData()
    }

    private fun getShareInfo() {
        MMKV.defaultMMKV().run {
            shareName = this.decodeString(SHARE_NAME, "")
            shareDesc = this.decodeString(SHARE_DESC, "")
            pngUrl = this.decodeString(SHARE_PNG_URL, "")
            shareId = this.decodeString(SHARE_ID, "")

        }
    }

    private fun getVipData() {
        // A missing value becomes an empty string. In that case vipData stays unset and no plan is
        // shown.
        val jsonData = MMKV.defaultMMKV().decodeString("key_vip_shop_data", "")?:""
        if (jsonData.length > 0) {
            vipData = Gson().fromJson(jsonData, VipShopData::class.java)
            showAvailableVipShop()
        }

    }

    private fun loadPic(url: String) {
        // The plan image is loaded as a page in the WebView; initWebView set a wide viewport and a
        // 100 percent initial scale for it.
        val webView = findViewById<WebView>(R.id.wb_join_vip)
        webView.loadUrl(url)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_join_vip
    }


    /**
     * SHARE_* are MMKV keys read by getShareInfo; the other keys name extras sent to
     * BuyVipActivity, except BUY_SHOP_VIP_TITLE, which is the MMKV key for the title.
     */
    companion object {
        const val BUY_SHOP_VIP_TITLE = "buy_shop_vip_title"
        const val SHOP_SKU_NAME = "shop_sku_name"
        const val SHOP_SKU_URL = "shop_sku_url"
        const val SHOP_PRODUCT_ID = "shop_product_id"
        const val SHOP_SKU_ID = "shop_sku_id"
        const val TYPE_IS_OWNER = "shop_type_is_owner"
        const val SHARE_NAME = "vip_share_name"
        const val SHARE_DESC = "vip_share_desc"
        const val SHARE_PNG_URL = "vip_share_png_url"
        const val SHARE_ID = "vip_share_id"
        const val POSITION = "vip_position"
        const val PRICE = "price"
        const val POINTS = "points"
        const val SHOP_EXTRA_VIP_COUNT = "shop_extra_vip_count"

    }


}
