/*
 * Shows one order's details, price breakdown and item rows, and offers only the actions its status
 * allows. initData and onRestart ask the presenter for the order, and the presenter answers
 * through setInformation, which redraws every view and rebinds the buttons that act on that order.
 * Paying goes through a pay dialog. A WeChat success arrives as a local broadcast that refetches
 * the order and sets success, and onResume then opens the lottery dialog. An AliPay success opens
 * that dialog at once. lottery() starts a loading state that showPrize ends. showResult always
 * finishes the activity after its toast.
 */
package com.obnoria.app.fragment

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.mtjsoft.www.shapeview.ShapeLinearLayout
import cn.mtjsoft.www.shapeview.ShapeTextView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.jaeger.library.StatusBarUtil
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.util.DialogSettings
import com.kongzue.dialog.v3.CustomDialog
import com.kongzue.dialog.v3.MessageDialog
import com.kongzue.dialog.v3.TipDialog
import com.lc.basemvp.BaseActivity
import com.lc.basemvp.out
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.obnoria.app.ClickUtils
import com.obnoria.app.MyApplication
import com.obnoria.app.R
import com.obnoria.app.UserInfo
import com.obnoria.app.activity.AddEvaluateActivity
import com.obnoria.app.activity.EnsureOrderActivity
import com.obnoria.app.activity.ReturnGoodActivity
import com.obnoria.app.bean.AddShoppingCartBean
import com.obnoria.app.bean.CommodityXqBean
import com.obnoria.app.bean.ReorderWeChatBean
import com.obnoria.app.bean.WeChatPrePayBean
import com.obnoria.app.bean.orderListItem
import com.obnoria.app.mvp.presenter.OrderDetailsPresenter
import com.obnoria.app.mvp.view.IOrderDetailsView
import com.obnoria.app.utilsKtx.IPayInterface
import com.obnoria.app.utilsKtx.copy
import com.obnoria.app.utilsKtx.showPayDialog
import com.obnoria.app.utilsKtx.startAliPay
import com.obnoria.app.utilsKtx.startPay
import com.obnoria.app.utilsKtx.toR2String
import es.dmoral.toasty.Toasty

/**
 * Order detail screen. The order id comes from EXTRA_ORDERID, and every refresh goes back through
 * setInformation. Which action buttons appear depends on mSTATUS, narrowed again when mORDERTYPE
 * is 3.
 */
class OrderDetailsActivity : BaseActivity<IOrderDetailsView, OrderDetailsPresenter>(),
    IOrderDetailsView {

    /**
     * Keys read from the launching intent. EXTRA_ORDERID carries the order id read by getOrderID.
     * PAY_SUCCESS is a boolean that makes the first loaded order open the lottery dialog.
     */
    companion object {
        const val EXTRA_ORDERID = "com.ys.orderId"
        const val PAY_SUCCESS = "pay_success"
    }

    /**
     * conId and orderNo are copied from each order passed to setInformation and sent to the
     * presenter by lottery(). They stay empty until the first order arrives.
     */
    private var conId = ""
    private var orderNo = ""

    /**
     * Replaced by every showWaitingDialog call, so dismissWaitingDialog closes only the most
     * recent one.
     */
    private var progressDialog: Dialog? = null

    /**
     * Makes the PAY_SUCCESS check in setInformation run once per activity instance, so later
     * refreshes never reopen the lottery dialog from the intent.
     */
    private var paySuccessChecked = false

    /**
     * Set by orderReceiver after a successful WeChat payment and consumed by onResume. A flag set
     * while the screen is paused survives until the next onResume. A flag set while resumed is
     * cleared by the next onPause with no dialog shown.
     */
    private var success = false

    /**
     * Binds only the buttons whose actions need no loaded order. Buttons that use the order's data
     * are bound later in setInformation.
     */
    override fun initView() {
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById<LinearLayout>(R.id.ll_offview))
        val top = findViewById<QMUITopBarLayout>(R.id.top_orderdetail)

        setTitle("订单详情")

        top.addLeftImageButton(R.drawable.iocn_fanhui, 35).setOnClickListener {
            (mContext as AppCompatActivity).onBackPressed()
        }

        findViewById<QMUIRoundButton>(R.id.btn_detail_cancel).setOnClickListener {
            Log.d("Hold_debug", "click cancel: ")
            // When ClickUtils.isFastClick reports a quick repeat, the tap is dropped and no
            // confirmation opens. Only the cancel button has this guard.
            if(ClickUtils.isFastClick()){
               return@setOnClickListener
            }else{
                MessageDialog.build(this).setOkButton("确定",object : OnDialogButtonClickListener{
                    override fun onClick(baseDialog: BaseDialog, v: View): Boolean {
                        // No order id is passed here. Any result comes back through the
                        // presenter's view callbacks.
                        mPresenter.cancelOrder()
                        return true
                    }

                }).setCancelButton("取消").setMessage("取消订单后相应的退款原路退回，大约3天内到账，确定要取消吗").show()
            }

        }

        // Asks before deleting. Only the confirm button calls deleteOrder, and both buttons close
        // the dialog themselves through doDismiss.
        findViewById<QMUIRoundButton>(R.id.btn_detail_delete).setOnClickListener{
            MessageDialog.build(mContext as AppCompatActivity)
                .setStyle(DialogSettings.STYLE.STYLE_KONGZUE)
                .setTheme(DialogSettings.THEME.LIGHT)
                .setTitle("提示")
                .setMessage("确定删除该订单吗")
                .setCancelButton("取消", object : OnDialogButtonClickListener {
                    override fun onClick(baseDialog: BaseDialog, v: View): Boolean {
                        baseDialog.doDismiss()
                        return false
                    }
                })
                .setOkButton("确认", object : OnDialogButtonClickListener {
                    override fun onClick(baseDialog: BaseDialog, v: View): Boolean {
                        mPresenter.deleteOrder()
                        baseDialog.doDismiss()
                        return false
                    }
                })
                .show()
        }

        // Copies whatever the order-number view shows, which is the mORDERNO written by the last
        // setInformation. Before the first load it copies the layout's initial text.
        findViewById<ShapeTextView>(R.id.tv_order_detail_copy).setOnClickListener {
            copy(findViewById<TextView>(R.id.tv_orderdetail_num).text.toString())
            Toasty.success(mContext,"复制成功").show()
        }

        findViewById<QMUIRoundButton>(R.id.btn_detail_goto_comment).setOnClickListener{
            // The review screen gets its id from the launching intent, not from the loaded order.
            startActivity(Intent(this, AddEvaluateActivity::class.java).putExtra("com.ys.extraId",getOrderID()))
        }

        // Confirm-receipt flow: after confirmation, ensureOrder's outcome comes back through
        // showEnsureResult.
        findViewById<QMUIRoundButton>(R.id.btn_detail_ensure).setOnClickListener {
            MessageDialog.build(mContext as AppCompatActivity)
                .setStyle(DialogSettings.STYLE.STYLE_KONGZUE)
                .setTheme(DialogSettings.THEME.LIGHT)
                .setTitle("提示")
                .setMessage("确定要确认收货吗")
                .setCancelButton("取消", object : OnDialogButtonClickListener {
                    override fun onClick(baseDialog: BaseDialog, v: View): Boolean {
                        baseDialog.doDismiss()
                        return false
                    }
                })
                .setOkButton("确认", object : OnDialogButtonClickListener {
                    override fun onClick(baseDialog: BaseDialog, v: View): Boolean {
                        mPresenter.ensureOrder()
                        baseDialog.doDismiss()
                        return false
                    }
                })
                .show()

        }
    }

    override fun createPresenter() = OrderDetailsPresenter()



    override fun getLayoutId()= R.layout.fragment_order_details

    /**
     * Only a toast appears. The screen stays open, showing whatever it last displayed.
     */
    override fun getFail(errorData: String) {
        Toasty.error(mContext, "获取详情失败").show()
    }

    /**
     * The receiver is created once and reused, so the unregister calls in weChatAgain and
     * onDestroy refer to the same object that was registered.
     */
    private val mReciver by lazy {
        orderReceiver()
    }

    private val manager by lazy {
        LocalBroadcastManager.getInstance(mContext)
    }

    /**
     * Builds one cart entry per commodity and opens the confirm screen with them as JSON under
     * "com.obnoria.again_pnts". Each entry takes the SKU, its VIP price and the quantity of the order
     * item at the same index, so a SKU that is gone throws. first picks the special price over the
     * sale price.
     */
    override fun againBuy(list: List<CommodityXqBean>, orderItem: orderListItem,first:Boolean) {

        var addBeans= mutableListOf<AddShoppingCartBean>()

        // Commodities and order items are paired by index, so mITEMS needs at least list.size
        // entries. For two commodities, entry 0 takes mITEMS[0].mQUANTITY and entry 1 takes
        // mITEMS[1].mQUANTITY.
        for(i in 0 until list.size){
            var mCommodityXqBean=list[i]
            var mSku=mCommodityXqBean.mSkuList.first { it.mID == orderItem.mITEMS[i].mSKUID }
            addBeans.add(AddShoppingCartBean().apply {
                productID=mCommodityXqBean.mProduct.mID
               // The quantity is stored as text, for example 2 becomes "2".
               count=orderItem.mITEMS[i].mQUANTITY.toString()
                isCheck=true
                pRODUCT_IS_REBATE=mCommodityXqBean.mProduct.mISREBATE
                pRODUCT_TYPE=mCommodityXqBean.mProduct.mPRODUCTTYPE
                productName=mCommodityXqBean.mProduct.mPRODUCTNAME
                productSkuName=mSku.mSKU
                sellPrice=if(first) mSku.mSPECIALPRICE else  mSku.mSALPRICE

                skuImageUri=mSku.mTHUMBURL
                skuProductID=mSku.mID
                vipPrice=mSku.mVIPPRICE
            })
        }

        // The whole list becomes one JSON array string, which EnsureOrderActivity receives as a
        // single extra.
        var arrayString=Gson().toJson(addBeans)

        val intent = Intent(mContext, EnsureOrderActivity::class.java)
        intent.putExtra("com.obnoria.again_pnts",arrayString)

        mContext.startActivity(intent)
    }


    /**
     * Success and failure both end the screen. Only the toast differs.
     */
    override fun showResult(b: Boolean, successMsg: String, errorMsg: String) {
        if (b) {
            Toasty.success(mContext, successMsg).show()
        } else {
            Toasty.error(mContext, errorMsg).show()
        }
        finish()
    }

    /**
     * The dialog is not cancelable, so the back key cannot close it. Only dismissWaitingDialog or
     * showError removes it.
     */
    override fun showWaitingDialog() {
        progressDialog = Dialog(mContext, R.style.progress_dialog)
        progressDialog!!.setContentView(R.layout.dialog)
        progressDialog!!.setCancelable(false)
        val window = progressDialog!!.window
        window?.setBackgroundDrawableResource(android.R.color.background_dark)
        progressDialog!!.findViewById<TextView>(R.id.id_tv_loadingmsg).text = "请稍后"
        progressDialog!!.show()
    }

    override fun dismissWaitingDialog() {
        progressDialog?.dismiss()
    }

    /**
     * Ends the loading state that lottery() started, then shows the prize amount.
     */
    override fun showPrize(prize: Float) {
        hideLoading()
        LotterySuccessDialogFragment(this,prize).show()
    }

    /**
     * When b is false, nothing is shown and the screen stays open.
     */
    override fun showEnsureResult(b: Boolean) {
        if(b){
            TipDialog.show(mContext as AppCompatActivity,"收货成功",R.drawable.ico_dialog_success)
            finish()
        }
    }

    /**
     * Refetches each time the activity comes back from the stopped state, so changes made on
     * screens opened from here show on return. A null id is sent as an empty string.
     */
    override fun onRestart() {
        super.onRestart()
        mPresenter.getOrderDetails(getOrderID()?:"")
    }

    override fun onPause() {
        super.onPause()
        success = false
    }

    override fun onResume() {
        super.onResume()
        if (success) {
            showLotteryDialog()
            success = false
        }
    }

    /**
     * Starting the lottery from this dialog runs lottery(), which shows loading and asks the
     * presenter to draw.
     */
    private fun showLotteryDialog() {
        LotteryDialogFragment(this).setOnStartLotteryListener(object : LotteryDialogFragment.OnStartLotteryListener {
            override fun onStartLottery() = lottery()
        }).show()
    }

    /**
     * Reads the extra again on every call and logs it. The result may be null, and each caller
     * maps null to an empty string.
     */
    private fun getOrderID(): String? {
        val orderId = intent.getStringExtra(EXTRA_ORDERID)
        out("订单id " + orderId)
        return orderId
    }

    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.getOrderDetails(getOrderID()?:"")
    }

    /**
     * Hides all eight action buttons. The mORDERTYPE 3 branches call it first, then show again
     * only the buttons that order type allows.
     */
    private fun hideAllButtons(){
        findViewById<QMUIRoundButton>(R.id.btn_detail_ensure).visibility = View.GONE
        findViewById<QMUIRoundButton>(R.id.btn_detail_see_logistics).visibility = View.GONE

        findViewById<QMUIRoundButton>(R.id.btn_detail_delete).visibility = View.GONE
        findViewById<QMUIRoundButton>(R.id.btn_detail_cancel).visibility = View.GONE

        findViewById<QMUIRoundButton>(R.id.btn_detail_goto_comment).visibility = View.GONE
        findViewById<QMUIRoundButton>(R.id.btn_detail_goto_pay).visibility = View.GONE
        findViewById<QMUIRoundButton>(R.id.btn_detail_order_again).visibility = View.GONE

        findViewById<QMUIRoundButton>(R.id.btn_order_returnOrder).visibility = View.GONE

    }

    /**
     * Rebuilds the screen from one order. Buttons are only shown or hidden for the matched status.
     * The others keep whatever visibility they had before, unless mORDERTYPE 3 calls
     * hideAllButtons.
     */
    override fun setInformation(data: orderListItem) {
        // Kept for lottery(), which sends both values to the presenter.
        conId = data.mCONID
        orderNo = data.mORDERNO

        // Plain status text. Statuses 1, 9 and 10 append a second line in a smaller, coloured
        // style.
        var typeString = data.getDetailString()

        findViewById<ImageView>(R.id.img_orderdetail_status).setBackgroundResource(data.drawableStatus)

        var sp: SpannableStringBuilder? = null
        when (data.mSTATUS) {
            1 -> {
                // If typeString has 4 characters, both spans run from index 4 to the end. They
                // cover the newline and the appended note and leave the status text unstyled.
                sp = SpannableStringBuilder(typeString).append("\n30分钟后订单将取消")
                sp.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            mContext, R.color.yslp_new_background_white
                        )
                    ),
                    typeString.length, sp.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                // The true flag makes 12 a density-independent size rather than raw pixels.
                sp.setSpan(
                    AbsoluteSizeSpan(12, true),
                    typeString.length,
                    sp.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                findViewById<QMUIRoundButton>(R.id.btn_detail_goto_pay).visibility = View.VISIBLE
                findViewById<QMUIRoundButton>(R.id.btn_detail_delete).visibility = View.VISIBLE
                if(data.mORDERTYPE==3){    //只显示删除按钮
                    // For mORDERTYPE 3, everything is hidden first, then only delete is shown
                    // again.
                    hideAllButtons()
                    findViewById<QMUIRoundButton>(R.id.btn_detail_delete).visibility = View.VISIBLE
                }
            }
            // Status 2 offers cancel instead of pay or delete. mORDERTYPE 3 removes every button.
            2 -> {
                findViewById<QMUIRoundButton>(R.id.btn_detail_delete).visibility = View.GONE
                findViewById<QMUIRoundButton>(R.id.btn_detail_cancel).visibility = View.VISIBLE
                findViewById<QMUIRoundButton>(R.id.btn_detail_goto_pay).visibility = View.GONE
                if (data.mORDERTYPE == 3) {
                    hideAllButtons()
                }
            }
            // Status 6 shows logistics, return and confirm-receipt. mORDERTYPE 3 drops the return
            // button and keeps the other two.
            6 -> {
                findViewById<QMUIRoundButton>(R.id.btn_detail_see_logistics).visibility =
                    View.VISIBLE
                findViewById<QMUIRoundButton>(R.id.btn_order_returnOrder).visibility = View.VISIBLE
                findViewById<QMUIRoundButton>(R.id.btn_detail_ensure).visibility = View.VISIBLE
                findViewById<QMUIRoundButton>(R.id.btn_detail_see_logistics).visibility =
                    View.VISIBLE
                if (data.mORDERTYPE == 3) {
                    hideAllButtons()
                    findViewById<QMUIRoundButton>(R.id.btn_detail_see_logistics).visibility =
                        View.VISIBLE
                    findViewById<QMUIRoundButton>(R.id.btn_detail_ensure).visibility = View.VISIBLE
                }
            }
            // Status 4 shows delete with no extra rule for mORDERTYPE 3.
            4 -> {
                findViewById<QMUIRoundButton>(R.id.btn_detail_delete).visibility = View.VISIBLE
            }
            5 ->{
                findViewById<QMUIRoundButton>(R.id.btn_detail_cancel).visibility = View.GONE
                if (data.mORDERTYPE == 3) {
                    hideAllButtons()
                }
            }
            // Status 7 shows review. For mORDERTYPE 3, review is replaced by logistics alone.
            7 -> {
                findViewById<QMUIRoundButton>(R.id.btn_detail_goto_comment).visibility = View.VISIBLE
                if (data.mORDERTYPE == 3) {
                    hideAllButtons()

                    findViewById<QMUIRoundButton>(R.id.btn_detail_see_logistics).visibility =
                        View.VISIBLE
                }
            }
            // Statuses 9 and 10 only change the status text and leave every button as it was.
            9 -> {
                sp = SpannableStringBuilder(typeString).append("\n退货成功")
                sp.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red)),
                    typeString.length, sp.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                sp.setSpan(
                    AbsoluteSizeSpan(12, true),
                    typeString.length,
                    sp.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )

            }
            10 -> {
                sp = SpannableStringBuilder(typeString).append("\n退款成功")
                sp.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red)),
                    typeString.length, sp.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                sp.setSpan(
                    AbsoluteSizeSpan(12, true),
                    typeString.length,
                    sp.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )

            }

            //再次购买
            11 ->{
                findViewById<QMUIRoundButton>(
                    R.id.btn_detail_order_again).visibility = View.VISIBLE
            }

            13->{
               findViewById<QMUIRoundButton>(
                    R.id.btn_detail_see_logistics).visibility = View.VISIBLE
               // The relabelled text stays on this button for later refreshes, because no other
               // branch resets it.
               findViewById<QMUIRoundButton>(R.id.btn_detail_order_again).apply {
                   text = "再来一单"
                   visibility = View.VISIBLE
               }
                if (data.mORDERTYPE == 3){
                    hideAllButtons()
                    findViewById<QMUIRoundButton>(R.id.btn_detail_see_logistics).visibility =
                        View.VISIBLE
                }
            }
        }

        // Buying again, shown in statuses 11 and 13.
        findViewById<QMUIRoundButton>(R.id.btn_detail_order_again).setOnClickListener {
            // When freeOrder is 1, a warning is shown and nothing is sent to the presenter.
            if(data.freeOrder==1){
                Toasty.warning(this,"特殊商品，超过最大购买次数！").show()
                return@setOnClickListener
            }
            // Builds a comma list with a trailing comma. Items with mPNTID 7 and 9 give "7,9,". An
            // order with no items never calls refreshShopping.
            val ids= StringBuilder()
            for(item in data.mITEMS){
                ids.append(item.mPNTID).append(",")
            }

            if(ids.length>0){
                mPresenter.refreshShopping(ids.toString(),data)
            }
        }

        findViewById<QMUIRoundButton>(R.id.btn_detail_goto_pay).setOnClickListener {
            // Each choice sends its request to the presenter and closes the pay dialog. AliPay
            // passes 2 and the HB option passes 4 together with the chosen fq.
            val payInterface = object : IPayInterface {
                override fun payByWeChat(customDialog: CustomDialog) {
                    mPresenter.orderByWeChat(data.mID)
                    customDialog.doDismiss()
                }

                override fun payByAliPay(customDialog: CustomDialog) {
                    mPresenter.orderByAliPay(data.mID, 2)
                    customDialog.doDismiss()
                }

                override fun payByHB(customDialog: CustomDialog, fq:Int) {
                    mPresenter.orderByAliPay(data.mID, 4,fq)
                    customDialog.doDismiss()
                }
            }
            // showHB is true only when the order total exceeds 100, showFee only when sellerPercent
            // is 1.
            mContext.showPayDialog(
                data.mORDERTOTAL.toString(),
                payInterface,
                showHB = data.mORDERTOTAL>100,
                showFee = data.sellerPercent == 1).show()
        }

        findViewById<QMUIRoundButton>(R.id.btn_detail_see_logistics).setOnClickListener {
            // Puts LogisticsListFragment in ll_root with the order id and a tab-separated address
            // line, plus a second line holding the recipient and phone. No back-stack entry is
            // added, so Back leaves the activity instead of returning to the details.
            supportFragmentManager.beginTransaction().apply {
                replace(
                    R.id.ll_root,
                    LogisticsListFragment.newInstance(
                        data.mID,
                        "${data.mPROVINCE}\t${data.mCITY}\t${data.mDISTRICT}\t${data.mADDRESS}\n${data.mRECIPIENTS}\t${data.mMOBILE}"
                    )
                )
                commit()

            }
        }

        findViewById<QMUIRoundButton>(R.id.btn_order_returnOrder).setOnClickListener {
            // Opens the return screen with request code 3. onActivityResult finishes this activity
            // whatever comes back.
            startActivityForResult(Intent(this, ReturnGoodActivity::class.java).apply {
                putExtra("com.obnoria.returnId", getOrderID())
            },3)
        }



        // sp is still null for every status except 1, 9 and 10, so those other statuses show the
        // plain text.
        findViewById<TextView>(R.id.tv_orderdetail_status).text = sp?:typeString
        // replaceRange(4, 8, "***") swaps characters 4 to 7 for three asterisks. An 11-digit
        // number keeps its first 4 and last 3 digits. A non-null number shorter than 8 characters
        // throws, and a null number prints as "null".
        findViewById<TextView>(R.id.tv_orderdetails_name).text =
            "${data.mRECIPIENTS}\t\t\t${data.mMOBILE?.replaceRange(4, 8, "***")}"
        findViewById<TextView>(R.id.tv_orderdetails_address).text =
            "${data.mPROVINCE} ${data.mCITY} ${data.mDISTRICT} ${data.mADDRESS}"
        findViewById<TextView>(R.id.tv_orderdetail_num).text = data.mORDERNO
        findViewById<TextView>(R.id.tv_orderdetail_date).text = data.mCREATEDT
        findViewById<TextView>(R.id.tv_orderdetail_msg).text = data.mREMARK
        findViewById<TextView>(R.id.tv_orderdetail_price).text = "¥${data.mPNTAMOUNT}"

        // Every money figure below goes through toR2String before display.
        findViewById<TextView>(R.id.tv_orderdetail_pointDeduct).text="-${data.mINTEGRALAMOUNT.toR2String()}"
        // Shows the reduction not covered by the other lines. With goods 100, total 80, points 5,
        // extend points 3 and freight 10, it shows the value 22 as a negative after formatting.
        findViewById<TextView>(R.id.tv_orderdetail_newReduce).text="-${(data.mPNTAMOUNT-data.mORDERTOTAL-data.mINTEGRALAMOUNT-data.extendPoints+data.mFREIGHT).toR2String()}"
        findViewById<TextView>(R.id.tv_orderdetail_postage).text="${data.mFREIGHT.toR2String()}"

        findViewById<TextView>(R.id.tv_discount_extend_amount).text="-${data.extendPoints.toR2String()}"

        val totalPrice = data.mORDERTOTAL
        // The prefix is 5 characters long. The size span starts at 5 and covers only the amount,
        // while the colour span starts at 4 and also covers the currency sign.
        sp = SpannableStringBuilder("实付款\t¥").append(totalPrice.toString())
        sp.setSpan(
            AbsoluteSizeSpan(16, true), 5,
            sp.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sp.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    mContext, R.color.yslp_new_profit_red
                )
            ), 4,
            sp.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        findViewById<TextView>(R.id.tv_order_details_total_price).text = sp

        //商品
        findViewById<ShapeLinearLayout>(R.id.ll_orderdetails_container).removeAllViews()
        for (goods in data.mITEMS) {
            val itemView = LayoutInflater.from(mContext).inflate(
                R.layout.item_item_myorderlist,
                findViewById<ShapeLinearLayout>(R.id.ll_orderdetails_container),
                false
            )
            Glide.with(this).load(goods.mTHUMBURL).into(itemView.findViewById<ImageView>(R.id.iv_orderitem_img))
            itemView.findViewById<TextView>(R.id.tv_orderitem_name).text = goods.mPNTNAME
            // Unit price is the line amount divided by its quantity, for example 30 over 3 gives
            // 10.
            itemView.findViewById<TextView>(R.id.tv_orderitem_price).text =
                (goods.mAMOUNT/goods.mQUANTITY).toString()
            itemView.findViewById<TextView>(R.id.textView28).text = "x\t${goods.mQUANTITY}"
            itemView.findViewById<TextView>(R.id.tv_orderitem_SkuName).text = "已选：${goods.mSKUNAME}"

            // The VIP marker appears only for a user with a VIP level or super VIP status whose
            // sale price is at least the paid unit price.
            if((UserInfo.vipLevel>0||UserInfo.isSuperVip)&&goods.mSALEPRICE>=goods.mAMOUNT/goods.mQUANTITY){
                itemView.findViewById<ImageView>(R.id.iv_orderitem_vip_price).visibility = View.VISIBLE
            }else{
                itemView.findViewById<ImageView>(R.id.iv_orderitem_vip_price).visibility = View.GONE
            }
            findViewById<ShapeLinearLayout>(R.id.ll_orderdetails_container)
                .addView(itemView)
        }
        // The PAY_SUCCESS extra is checked on the first load only. The flag stays true afterwards.
        if(!paySuccessChecked){
            intent?.let {
                if(it.getBooleanExtra(PAY_SUCCESS,false)){
                    showLotteryDialog()
                }
            }
            paySuccessChecked = true
        }
    }

    /**
     * Also closes any waiting dialog, so an error never leaves the non-cancelable progress dialog
     * on screen.
     */
    override fun showError(errorData: String) {
        super.showError(errorData)
        dismissWaitingDialog()
    }
    /**
     * Shows loading until showPrize hides it. A missing user sends contact type 0 and a missing
     * order id sends an empty string.
     */
    private fun lottery() {
        showLoading()
        mPresenter.lottery(conId,UserInfo.sUserInfo?.mCONTYPE?:0,getOrderID()?: "",orderNo)
    }

    /**
     * Finishes on any result. The return screen's request code 3 is the only
     * startActivityForResult used here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        finish()
    }



    override fun weChatAgain(reorderWeChatBean: ReorderWeChatBean) {
        // Registered before the WeChat payment starts so the success broadcast is received.
        // LocalBroadcastManager adds another registration on each call, so an earlier one goes first.
        manager.unregisterReceiver(mReciver)
        manager.registerReceiver(mReciver, IntentFilter("com.yslp.wechatpaySuccess"))
        // Each field is force-unwrapped, so a null in any of them throws before payment starts.
        val bean = WeChatPrePayBean(reorderWeChatBean.mAppid!!,reorderWeChatBean.mPartnerid!!,
            reorderWeChatBean.mPrepayid!!,reorderWeChatBean.mPackageX!!,reorderWeChatBean.mNoncestr!!,
            reorderWeChatBean.mTimestamp!!,reorderWeChatBean.mPaySign!!)
        MyApplication.mWeChatApi.startPay(bean,"重新支付")
    }



    /**
     * Unregisters the same lazily created receiver that weChatAgain registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        manager.unregisterReceiver(mReciver)
    }

    /**
     * A success here refetches and opens the lottery dialog immediately, without going through the
     * success flag. A failure only shows a toast.
     */
    override fun aliPayAgain(s: String) {
        startAliPay(mContext,s,{
            Toasty.success(mContext,"支付成功").show()
            mPresenter.getOrderDetails(getOrderID()?:"")
            showLotteryDialog()
        },{
            Toasty.info(mContext,"支付失败").show()
        })

    }

    //支付成功后刷新页面
    inner class orderReceiver : BroadcastReceiver() {
        /**
         * Acts only when the broadcast carries isSuccess true. It refetches the order and sets
         * success, so the next onResume opens the lottery dialog.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent!!.getBooleanExtra("isSuccess", false)) {
                mPresenter.getOrderDetails(getOrderID()?:"")
                success = true
            }
        }
    }
}
