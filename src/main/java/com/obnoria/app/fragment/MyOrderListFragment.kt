/*
 * Shows one status-filtered, paged list of the user's orders and the actions each order allows.
 * The status comes from the fragment arguments and is sent unchanged with every
 * MyOrderListPresenter request. The presenter answers through the IMyOrderListView callbacks,
 * which append a page, replace the list, remove a confirmed row, start WeChat or Alipay payment,
 * or receive product details for a reorder. A shared page counter ties the first load, load-more
 * and pull-to-refresh together, and every later onResume reloads through the pull path.
 * OrderListAdapter draws each order and picks its buttons from mSTATUS and mORDERTYPE. The
 * fragment turns each button tap into a presenter call, a dialog or a new screen.
 */
package com.obnoria.app.fragment

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.kongzue.dialog.v3.MessageDialog
import com.lc.basemvp.BaseFragment
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.obnoria.app.MyApplication
import com.obnoria.app.R
import com.obnoria.app.Recevice.PayMoneyRecevice
import com.obnoria.app.UserInfo
import com.obnoria.app.activity.EnsureOrderActivity
import com.obnoria.app.activity.MainActivity
import com.obnoria.app.activity.AddEvaluateActivity
import com.obnoria.app.bean.AddShoppingCartBean
import com.obnoria.app.bean.CommodityXqBean
import com.obnoria.app.bean.OrderListBean
import com.obnoria.app.bean.ReorderWeChatBean
import com.obnoria.app.bean.WeChatPrePayBean
import com.obnoria.app.bean.orderListItem
import com.obnoria.app.customview.MyLoadMoreEndView
import com.obnoria.app.mvp.presenter.MyOrderListPresenter
import com.obnoria.app.mvp.view.IMyOrderListView
import com.obnoria.app.utilsKtx.IPayInterface
import com.obnoria.app.utilsKtx.PayListDialogBinder
import com.obnoria.app.utilsKtx.startAliPay
import com.obnoria.app.utilsKtx.startPay

import es.dmoral.toasty.Toasty

/**
 * Build it through newInstance so that mStatus is set. Without arguments mStatus stays null, and
 * null is sent as the status in every request.
 */
class MyOrderListFragment : BaseFragment<IMyOrderListView, MyOrderListPresenter>(),IMyOrderListView {

    override fun createPresenter() = MyOrderListPresenter()

    /**
     * Status filter read in initData and passed as is to getOrderList and refreshOrderList.
     */
    private var mStatus:String? = null

    private lateinit var rvOrderList:RecyclerView
    private lateinit var refreshOrderList:SmartRefreshLayout

    //状态是否为第一次获取
    private var isFirst = true

    /**
     * Created on first use in initView. It is an inner class so it can inflate rows with the
     * fragment's layoutInflater and tie Glide loads to this fragment.
     */
    private val orderListAdapter:OrderListAdapter by lazy {
        OrderListAdapter()
    }
    /**
     * Number of the next page to request. It starts at 1, goes up by one only after a full page of
     * 10 arrives, and a pull sets it back to 1. For example, after pages 1 and 2 each held 10
     * rows, it is 3.
     */
    private var page = 1

    companion object{
        public const val ORDER_STATUS = "com.obnoria.orderstatus"

        /**
         * Stores the status in the arguments Bundle under ORDER_STATUS, and initData reads it back
         * from there. Android keeps fragment arguments when it recreates the fragment.
         */
        public fun newInstance(status:String):MyOrderListFragment{
            val fragment = MyOrderListFragment()
            val bundle = Bundle()
            bundle.putString(ORDER_STATUS,status)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Reads the status filter, then asks for the current page, which is 1 on a new instance. The
     * reply arrives in addOrderList, which hides the loading view.
     */
    override fun initData(savedInstanceState: Bundle?) {
        arguments?.let {
            mStatus = it.getString(ORDER_STATUS)
        }

        showLoading()
        mPresenter.getOrderList(page,mStatus)
    }

    override fun addOrderList(orderListBean: OrderListBean) {
        hideLoading()
        // The server pages in tens: a full page of 10 means more may follow, so the next page
        // number is kept ready; any shorter page, including an empty one, ends load-more. For
        // example, a first page of 10 rows moves page to 2, and a later page of 4 rows ends
        // paging.
        if (orderListBean.mListItem.size == 10){
            orderListAdapter.addData(orderListBean.mListItem)
            orderListAdapter.loadMoreModule.loadMoreComplete()
            page++
        }else{
            orderListAdapter.addData(orderListBean.mListItem)
            orderListAdapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun getLayoutId() = R.layout.fragment_myorder_list
    /**
     * Replaces all rows with the first page after a pull. It follows the same 10-row rule as
     * addOrderList: fewer than 10 rows ends load-more, otherwise page moves from 1 to 2 so the
     * next load-more asks for page 2. finishRefresh stops the pull animation, which addOrderList
     * never does.
     */
    override fun refreshList(mListItem: List<orderListItem>) {
        hideLoading()
        orderListAdapter.setList(mListItem.toMutableList())

        if (mListItem.size < 10){
            orderListAdapter.loadMoreModule.loadMoreEnd()
        }else{
            orderListAdapter.loadMoreModule.loadMoreComplete()
            page++
        }
        refreshOrderList.finishRefresh()
    }



    /**
     * Wires the list, its three loading paths (first load, load-more and pull) and every tap on an
     * order row or on its buttons.
     */
    override fun initView() {
        rvOrderList = rootView!!.findViewById(R.id.rv_order_list)
        rvOrderList.adapter = orderListAdapter
        rvOrderList.layoutManager = LinearLayoutManager(mContext)
        refreshOrderList = rootView!!.findViewById(R.id.refresh_order_list)

        refreshOrderList.setOnRefreshListener {
            showLoading()
            // Must be reset before the request, so that refreshList counts forward from 1 and
            // earlier page counts are dropped.
            page = 1
            mPresenter.refreshOrderList(page,mStatus)

        }


        orderListAdapter.loadMoreModule.let {
            it.loadMoreView = MyLoadMoreEndView(mContext)
            it.setOnLoadMoreListener {
                // Asks for page as left by the last full page. Nothing changes page here;
                // addOrderList advances it.
                mPresenter.getOrderList(page,mStatus)
            }
        }
        orderListAdapter.setFooterView(layoutInflater.inflate(R.layout.commemt_loadmore_end,rvOrderList,false))

        // The adapter shows this view when it holds no rows. Its button opens MainActivity.
        val emptyView = layoutInflater.inflate(R.layout.fragement_orderlist_empty, view!!.findViewById<RecyclerView>(R.id.rv_shopping), false)
        emptyView.findViewById<QMUIRoundButton>(R.id.btn_goto_seeProduct).setOnClickListener {
            mContext.startActivity(Intent(mContext,MainActivity::class.java))
        }
        orderListAdapter.setEmptyView(emptyView)

        // The details screen gets only the order id, under "com.ys.orderId".
        orderListAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(mContext,OrderDetailsActivity::class.java)
            val item = adapter.getItem(position) as orderListItem
            intent.putExtra("com.ys.orderId",item.mID)
            mContext.startActivity(intent)
        }
        // Only views registered through addChildClickViewIds in OrderListAdapter reach this
        // listener. item is the order of the tapped row.
        orderListAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as orderListItem
            when(view.id){
                // Puts the logistics list in the host activity's fra_addMoney container. It passes
                // the order id and a two-line text: province, city, district and street separated
                // by tabs, then recipient and mobile. The host must be an AppCompatActivity
                // holding that container. The back-stack entry lets Back return to this list.
                R.id.btn_order_checkLogistics ->{//查看物流
                    (mContext as AppCompatActivity).supportFragmentManager.beginTransaction()
                            .replace(R.id.fra_addMoney, LogisticsListFragment.newInstance(item.mID,"${item.mPROVINCE}\t${item.mCITY}\t${item.mDISTRICT}\t${item.mADDRESS}\n${item.mRECIPIENTS}\t${item.mMOBILE}"))
                            .addToBackStack("2")
                            .commit()
                }
                // Opens the evaluation screen for this order, with the id under "com.ys.extraId".
                R.id.btn_order_comment ->{
                    val intent = Intent(mContext,AddEvaluateActivity::class.java)
                    intent.putExtra("com.ys.extraId",item.mID)
                    mContext.startActivity(intent)
                }
                R.id.btn_order_pay ->{//支付
                    showGoPayDialog(item)
                }
                R.id.btn_order_againOrder ->{//重新下单
                    // An order with freeOrder == 1 stops here with a warning, before any presenter
                    // call.
                    if (item.freeOrder == 1){
                        Toasty.warning(context!!,"特殊商品，超过最大购买次数！").show()
                        return@setOnItemChildClickListener
                    }
                    // Joins the ordered product ids with a trailing comma; items 12 and 30 give
                    // "12,30,". An order without items sends nothing.
                    val sb = StringBuilder()
                    for (items in item.mITEMS){
                        sb.append("${items.mPNTID},")
                    }
                    if (sb.isNotEmpty()){
                        mPresenter.refreshShopping(sb.toString(),item)
                    }
                }
                R.id.btn_order_ensureOrder ->{///确认收货
                   // Receipt is confirmed only from the OK button. position is the row tapped now,
                   // and showConfirmOrderResult later removes that same position.
                   MessageDialog.show(mContext as AppCompatActivity,"提示","确认收货么").setOkButton("确认",object:OnDialogButtonClickListener{
                       override fun onClick(baseDialog: BaseDialog?, v: View?): Boolean {
                           baseDialog!!.doDismiss()
                           mPresenter.confirmReceipt(item.mID,position)
                           return true
                       }

                   }).setCancelButton("取消",object:OnDialogButtonClickListener{
                       override fun onClick(baseDialog: BaseDialog?, v: View?): Boolean {
                           baseDialog!!.doDismiss()
                           showMsg("取消收货")
                           return true
                       }
                   })
                }
            }
        }
    }

    /**
     * Shows the payment sheet at the bottom of the screen for one order. The binder gets the total
     * as text and two flags computed here: sellerPercent == 1, and whether the total is above 100.
     * Each choice dismisses the sheet right after sending its request.
     */
    public fun showGoPayDialog(orderItem: orderListItem){
        CustomDialog.build(context as AppCompatActivity,R.layout.dialog_pay_list, PayListDialogBinder(
                orderItem.mORDERTOTAL.toString(),orderItem.sellerPercent == 1,orderItem.mORDERTOTAL > 100f,object
            :IPayInterface{
                override fun payByWeChat(customDialog: CustomDialog) {
                    // The receiver is registered before the WeChat order request, so a later
                    // "com.yslp.wechatpaySuccess" broadcast reaches PayMoneyRecevice for this
                    // order; the one for an order chosen before is unregistered first.
                    if (this@MyOrderListFragment::mManager.isInitialized) mManager.unregisterReceiver(mReceive)
                    mManager = LocalBroadcastManager.getInstance(mContext)
                    mReceive = PayMoneyRecevice(mContext, orderItem.mID)
                    mManager.registerReceiver(
                            mReceive,
                            IntentFilter("com.yslp.wechatpaySuccess")
                    )
                    // Asks the presenter for WeChat prepay data for this order id.
                    mPresenter.orderByWeChat(orderItem.mID)
                    customDialog.doDismiss()
                }

                override fun payByAliPay(customDialog: CustomDialog) {
                    mPresenter.orderByAliPay(orderItem.mID,2)
                    customDialog.doDismiss()
                }

                // Alipay and this choice both call orderByAliPay, with 2 or 4 as the second
                // argument. This choice also passes the fq value chosen in the sheet.
                override fun payByHB(customDialog: CustomDialog,fq:Int) {
                    mPresenter.orderByAliPay(orderItem.mID,4,fq)
                    customDialog.doDismiss()
                }
            })).setAlign(CustomDialog.ALIGN.BOTTOM).setCancelable(true).show()
    }


    /**
     * Set together with mReceive in payByWeChat and nowhere else. So when mManager is initialized,
     * mReceive is too, and it can be unregistered.
     */
    public lateinit var mManager:LocalBroadcastManager
    private lateinit var mReceive: PayMoneyRecevice

    /**
     * Unregisters the receiver from the last WeChat payment. If no WeChat payment was started,
     * nothing was registered and nothing is done.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (this::mManager.isInitialized){
            mManager.unregisterReceiver(mReceive)
        }

    }

    /**
     * Each of the seven prepay fields is unwrapped with !!, so a reply missing any one of them
     * throws before startPay is reached.
     */
    override fun weChatAgain(reorderWeChatBean: ReorderWeChatBean) {
        //开始微信支付
        val bean = WeChatPrePayBean(reorderWeChatBean.mAppid!!,reorderWeChatBean.mPartnerid!!,reorderWeChatBean.mPrepayid!!,reorderWeChatBean.mPackageX!!,reorderWeChatBean.mNoncestr!!,reorderWeChatBean.mTimestamp!!,reorderWeChatBean.mPaySign!!)
        MyApplication.mWeChatApi.startPay(bean, "重新支付")
    }

    /**
     * s goes to startAliPay as the payment string. The first lambda handles success. The second
     * handles failure; it only shows a toast and leaves the list as it is.
     */
    override fun aliPayAgain(s: String) {
        startAliPay(mContext,s,{
            Toasty.success(mContext, "支付成功").show()
            // After a successful Alipay payment the list is reloaded from page 1, as a pull does.
            refreshOrderList.autoRefresh()
        },{
            Toasty.info(mContext, "支付失败").show()
        })
    }

    /**
     * On success the row at position is removed locally without a reload. On failure the list is
     * left unchanged.
     */
    override fun showConfirmOrderResult(b: Boolean, position: Int) {
        if (b){
            showMsg("确认收货成功")
            orderListAdapter.removeAt(position)
        }else{
            showMsg("确认收货失败")
        }
    }




    /**
     * The first resume is skipped because initData has already asked for page 1. Every later
     * resume, such as returning from a screen opened here, runs autoRefresh, which goes through
     * the pull listener and resets page.
     */
    override fun onResume() {
        super.onResume()
        if (!isFirst){
            refreshOrderList.autoRefresh()
        }
        isFirst = false
    }

    override fun againBuy(list: List<CommodityXqBean>, orderItem:orderListItem, first: Boolean) {
        val beans = ArrayList<AddShoppingCartBean>()


        // Each CommodityXqBean is paired with the order item at the same index to get its
        // quantity and ordered SKU, so list must follow the order of mITEMS. first chooses
        // mSPECIALPRICE over mSALPRICE.
        for ((index,commodity) in list.withIndex()){
            // first throws if no SKU of the product matches the ordered SKU id, and mProduct must
            // be non-null. For example, an item ordered as SKU 9 with quantity 2 becomes a checked
            // row with that SKU's name, image and prices and a count of "2".
            val sku = commodity.mSkuList.first { sku -> sku.mID == orderItem.mITEMS[index].mSKUID }
            beans.add(AddShoppingCartBean().apply {
                productID = commodity.mProduct!!.mID
                count = orderItem.mITEMS[index].mQUANTITY.toString()
                isCheck = true
                sellPrice = if (first) sku.mSPECIALPRICE else sku.mSALPRICE
                pRODUCT_IS_REBATE = commodity.mProduct!!.mISREBATE
                pRODUCT_TYPE = commodity.mProduct!!.mPRODUCTTYPE
                productName = commodity.mProduct!!.mPRODUCTNAME
                productSkuName = sku.mSKU
                skuImageUri = sku.mTHUMBURL
                skuProductID = sku.mID
                vipPrice = sku.mVIPPRICE
            })
        }
        // The cart rows travel to EnsureOrderActivity as one JSON string under
        // "com.obnoria.again_pnts".
        val str = Gson().toJson(beans)

        //跳转到订单
        val intent = Intent(mContext,EnsureOrderActivity::class.java)
        intent.putExtra("com.obnoria.again_pnts",str)
        mContext.startActivity(intent)

    }

    /**
     * Binds each order to item_myorderlist. The six ids registered in init become child-click
     * targets that the fragment's listener handles.
     */
    inner class OrderListAdapter:BaseQuickAdapter<orderListItem,BaseViewHolder>(R.layout.item_myorderlist),LoadMoreModule,OnItemChildClickListener{
        init {
            this.addChildClickViewIds(R.id.btn_order_againOrder,R.id.btn_order_checkLogistics,R.id.btn_order_comment,R.id.btn_order_ensureOrder,R.id.btn_order_pay,R.id.tv_myorder_status)
        }
        override fun convert(holder: BaseViewHolder, item: orderListItem) {
            // Statuses 2 and 13 hide the status label and show their text in tv_showSecondResult
            // instead.
            if (item.mSTATUS == 2 || item.mSTATUS ==13){
                holder.setText(R.id.tv_order_time, item.mCREATEDT).setGone(R.id.tv_myorder_status, true)
            }else{
                holder.setText(R.id.tv_order_time, item.mCREATEDT).setGone(R.id.tv_myorder_status, false)
                    .setText(R.id.tv_myorder_status, item.getStatusString())
            }

            // Statuses 1 and 6 to 13 set the buttons and tv_showSecondResult in their own branch.
            // 1 shows pay; 6 shows logistics and confirm receipt; 7 shows reorder and comment; 11
            // shows reorder; 2 and 13 show no button but a result text. Statuses 3 to 5, 8 to 10,
            // 12 and any unlisted value hide all five buttons and the result text. Each branch
            // sets every one of these views, because recycled holders keep their last state.
            when(item.mSTATUS){
                1 -> {
                    holder.setGone(R.id.btn_order_againOrder, true)
                        .setGone(R.id.btn_order_checkLogistics,true)
                        .setGone(R.id.btn_order_comment,true)
                        .setGone(R.id.btn_order_ensureOrder,true)
                        .setGone(R.id.btn_order_pay,false)
                        .setGone(R.id.tv_showSecondResult, true)
                }
                2 -> {
                    holder.setGone(R.id.btn_order_againOrder, true).setGone(R.id.btn_order_checkLogistics,true)
                        .setGone(R.id.btn_order_comment,true)
                        .setGone(R.id.btn_order_ensureOrder,true)
                        .setGone(R.id.btn_order_pay,true)
                        .setGone(R.id.tv_showSecondResult, false)
                        .setText(R.id.tv_showSecondResult,"买家已付款")
                }
                3 -> {
                    holder.setGone(R.id.btn_order_againOrder, true).setGone(R.id.btn_order_checkLogistics,true)
                        .setGone(R.id.btn_order_comment,true)
                        .setGone(R.id.btn_order_ensureOrder,true)
                        .setGone(R.id.btn_order_pay,true)
                        .setGone(R.id.tv_showSecondResult, true)
                }
                4 -> {
                    holder.setGone(R.id.btn_order_againOrder, true).setGone(R.id.btn_order_checkLogistics,true)
                        .setGone(R.id.btn_order_comment,true)
                        .setGone(R.id.btn_order_ensureOrder,true)
                        .setGone(R.id.btn_order_pay,true)
                        .setGone(R.id.tv_showSecondResult, true)
                }
                5 -> {
                    holder.setGone(R.id.btn_order_againOrder, true).setGone(R.id.btn_order_checkLogistics,true)
                        .setGone(R.id.btn_order_comment,true)
                        .setGone(R.id.btn_order_ensureOrder,true)
                        .setGone(R.id.btn_order_pay,true)
                        .setGone(R.id.tv_showSecondResult, true)
                }
                6 -> {
                    holder.setGone(R.id.btn_order_againOrder, true).setGone(R.id.btn_order_checkLogistics,false)
                        .setGone(R.id.btn_order_comment,true)
                        .setGone(R.id.btn_order_ensureOrder,false)
                        .setGone(R.id.btn_order_pay,true)
                        .setGone(R.id.tv_showSecondResult, true)
                }
                7 -> {
                    holder.setGone(R.id.btn_order_againOrder, false).setGone(R.id.btn_order_checkLogistics,true)
                        .setGone(R.id.btn_order_comment,false)
                        .setGone(R.id.btn_order_ensureOrder,true)
                        .setGone(R.id.btn_order_pay,true)
                        .setGone(R.id.tv_showSecondResult, true)
                }
                8 -> {
                    holder.setGone(R.id.btn_order_againOrder, true).setGone(R.id.btn_order_checkLogistics,true)
                        .setGone(R.id.btn_order_comment,true)
                        .setGone(R.id.btn_order_ensureOrder,true)
                        .setGone(R.id.btn_order_pay,true)
                        .setGone(R.id.tv_showSecondResult, true)
                }
                9 -> {
                    holder.setGone(R.id.btn_order_againOrder, true).setGone(R.id.btn_order_checkLogistics,true)
                        .setGone(R.id.btn_order_comment,true)
                        .setGone(R.id.btn_order_ensureOrder,true)
                        .setGone(R.id.btn_order_pay,true)
                        .setGone(R.id.tv_showSecondResult, true)
                }
                10 -> {
                    holder.setGone(R.id.btn_order_againOrder, true).setGone(R.id.btn_order_checkLogistics,true)
                        .setGone(R.id.btn_order_comment,true)
                        .setGone(R.id.btn_order_ensureOrder,true)
                        .setGone(R.id.btn_order_pay,true)
                        .setGone(R.id.tv_showSecondResult, true)
                }
                11 -> {
                    holder.setGone(R.id.btn_order_againOrder, false).setGone(R.id.btn_order_checkLogistics,true)
                        .setGone(R.id.btn_order_comment,true)
                        .setGone(R.id.btn_order_ensureOrder,true)
                        .setGone(R.id.btn_order_pay,true)
                        .setGone(R.id.tv_showSecondResult, true)
                }
                12 -> {
                    holder.setGone(R.id.btn_order_againOrder, true).setGone(R.id.btn_order_checkLogistics,true)
                        .setGone(R.id.btn_order_comment,true)
                        .setGone(R.id.btn_order_ensureOrder,true)
                        .setGone(R.id.btn_order_pay,true)
                        .setGone(R.id.tv_showSecondResult, true)
                }
                13 -> {
                    holder.setGone(R.id.btn_order_againOrder, true).setGone(R.id.btn_order_checkLogistics,true)
                        .setGone(R.id.btn_order_comment,true)
                        .setGone(R.id.btn_order_ensureOrder,true)
                        .setGone(R.id.btn_order_pay,true)
                            .setGone(R.id.tv_showSecondResult, false).setText(R.id.tv_showSecondResult,"已完成")
                }
                else -> {
                    holder.setGone(R.id.btn_order_againOrder, true).setGone(R.id.btn_order_checkLogistics,true)
                        .setGone(R.id.btn_order_comment,true)
                        .setGone(R.id.btn_order_ensureOrder,true)
                        .setGone(R.id.btn_order_pay,true)
                        .setGone(R.id.tv_showSecondResult, true)
                }
            }

            // Runs after the status branch, so for these statuses order type 3 overrides whatever
            // that branch made visible.
            if (item.mSTATUS == 1 ||
                item.mSTATUS == 7 ||
                item.mSTATUS == 11 ||
                item.mSTATUS == 13){
                //订单类型为3时隐藏所有操作按钮
                if (item.mORDERTYPE == 3){
                    holder.setGone(R.id.btn_order_comment,true)
                        .setGone(R.id.btn_order_againOrder,true)
                        .setGone(R.id.btn_order_pay,true)
                        .setGone(R.id.btn_order_checkLogistics,true)
                        .setGone(R.id.btn_order_ensureOrder,true)
                }
            }



            val llContainer = holder.getView<LinearLayout>(R.id.ll_item_myorder)

            // A recycled holder still holds the previous order's product rows, so they are cleared
            // before this order's rows are added.
            llContainer.removeAllViews()
            var  num = 0
            item.mITEMS.forEach {
                val itemView = layoutInflater.inflate(R.layout.item_item_myorderlist, llContainer,false)
                Glide.with(this@MyOrderListFragment).load(it.mTHUMBURL).into(itemView.findViewById<ImageView>(R.id.iv_orderitem_img))
                itemView.findViewById<TextView>(R.id.tv_orderitem_name).setText(it.mPNTNAME)

                // The unit price paid is the line amount divided by the quantity, shown with two
                // decimals; an amount of 59.8 for quantity 2 gives "29.90".
                val unitPrice = String.format("%.2f", it.mAMOUNT/it.mQUANTITY)

                itemView.findViewById<TextView>(R.id.tv_orderitem_price).setText(unitPrice)

                itemView.findViewById<TextView>(R.id.tv_orderitem_SkuName).setText("${it.mSKUNAME}")
                itemView.findViewById<TextView>(R.id.textView27).setText("x ${it.mQUANTITY}")
                // num adds up the quantities of all products for the summary line.
                num += it.mQUANTITY

                // The VIP badge shows only for users with vipLevel above 0 or super VIP, and only
                // when the sale price is above the unit price paid; a sale price of 39 against
                // 29.90 paid shows it. If the formatted price does not parse back, 0f is used, so
                // any positive sale price shows the badge.
                if (UserInfo.vipLevel>0 || UserInfo.isSuperVip){
                    if (it.mSALEPRICE > unitPrice.toFloatOrNull()?:0f){
                        itemView.findViewById<ImageView>(R.id.iv_orderitem_vip_price).visibility = View.VISIBLE
                    }else{
                        itemView.findViewById<ImageView>(R.id.iv_orderitem_vip_price).visibility = View.GONE
                    }
                }else{
                    itemView.findViewById<ImageView>(R.id.iv_orderitem_vip_price).visibility = View.GONE
                }

                llContainer.addView(itemView)

            }
            // Summary line. For example, two products with quantities 2 and 1 give 共3件商品 followed
            // by the order total.
            holder.setText(R.id.tv_order_num_price,"共${num}件商品，总金额¥${item.mORDERTOTAL}")
        }

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        }
    }

}
