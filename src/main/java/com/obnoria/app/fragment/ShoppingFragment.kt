/*
 * Shows the local shopping cart: rows are read from LitePal into `list`, shown by the inner
 * ShoppingAdapter, and each checkbox, plus or minus tap is written back per SKU. Two LiveData
 * values, the checked total price and the checked quantity, drive the price text and the pay
 * button label. setTotalPrice rebuilds both from `list`, while the adapter's payload binding
 * adjusts them step by step after single taps. onResume reloads the cart and sends the product IDs
 * to the presenter, whose reply arrives in refreshList, and showMayYouLike/showMayYouLikeIntoEmpty
 * add a recommendation grid. initView uses views bound in onCreateView, and initData uses the
 * adapter created in initView, so those three must run in that order.
 */
package com.obnoria.app.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemSwipeListener
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaeger.library.StatusBarUtil
import com.lc.basemvp.BaseFragment
import com.lc.basemvp.out
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.obnoria.app.R
import com.obnoria.app.UserInfo
import com.obnoria.app.Utils
import com.obnoria.app.activity.EnsureOrderActivity
import com.obnoria.app.activity.MainActivity
import com.obnoria.app.activity.XqActivity
import com.obnoria.app.bean.AddShoppingCartBean
import com.obnoria.app.bean.CommodityXqBean
import com.obnoria.app.bean.MayYouLikeBean
import com.obnoria.app.mvp.presenter.ShoppingPresenter
import com.obnoria.app.mvp.view.IShoppingView
import com.obnoria.app.mvp.viewmodel.MainViewModel
import com.obnoria.app.utilsKtx.to2Float

import es.dmoral.toasty.Toasty

import java.math.BigDecimal
import java.math.RoundingMode

import org.litepal.LitePal
import org.litepal.extension.saveAll

class ShoppingFragment : BaseFragment<IShoppingView, ShoppingPresenter>(), IShoppingView {
    private val mScreenWidth: Int by lazy { QMUIDisplayHelper.getScreenWidth(mContext) }
    private lateinit var rvShopping: RecyclerView
    private lateinit var ivTopBg: ImageView
    /**
     * Bound in initView; the totalPrice observer registered in initData writes the formatted total
     * here.
     */
    lateinit var mShowPrice: TextView
    private var cbSelectAll: CheckBox? = null
    private lateinit var shoppingAdapter: ShoppingAdapter
    private lateinit var btnPay: QMUIRoundButton
    /**
     * Sum of the line prices of checked rows. setTotalPrice rebuilds it, select-all clears it to
     * 0, and the adapter's payload handlers add or subtract single amounts.
     */
    var totalPrice: MutableLiveData<Float> = MutableLiveData()
    /**
     * Total quantity of checked rows, not the number of rows: checked rows with counts 2 and 3
     * give 5, which the observer in initView shows on the pay button.
     */
    private var mCheckNum: MutableLiveData<Int> = MutableLiveData()
    private lateinit var topBar: QMUITopBar
    /**
     * Replaced in initData, onResume and refreshList. After refreshList it is the adapter's own
     * data list rather than a separate copy.
     */
    private lateinit var list: MutableList<AddShoppingCartBean>
    /**
     * Built in initView; showMayYouLikeIntoEmpty adds its recommendation grid inside it.
     */
    private lateinit var mEmptyView: View

    override fun createPresenter(): ShoppingPresenter {
        return ShoppingPresenter()
    }

    /**
     * Inflates a grid of recommended product tiles from the bean and appends it as an extra
     * adapter footer, after the end-of-list footer set in initView.
     */
    override fun showMayYouLike(bean: MayYouLikeBean) {
        bean.run {
            val list = mPRODUCT
            val margin = QMUIDisplayHelper.dpToPx(9)

            val gridLayout =
                layoutInflater.inflate(
                    R.layout.footer_recycleview,
                    rvShopping,
                    false
                ) as GridLayout


            // Tile counter used only to pick margins by parity.
            var index = 0


            val ivTitle = gridLayout.findViewById<ImageView>(R.id.iv_shopping_recommend_title)

            // Loads the section's background image into the title view, at full screen width and
            // original height.
            bean.run {
                Glide.with(this@ShoppingFragment).load(mMODULE.mBACKGROUNDURL)
                    .override(QMUIDisplayHelper.getScreenWidth(mContext), Target.SIZE_ORIGINAL)
                    .apply(Utils.glideOption)
                    .into(ivTitle)
            }

            list.forEach { product ->
                val view = layoutInflater.inflate(R.layout.item_home_module, gridLayout, false)
                val ivModule = view.findViewById<ImageView>(R.id.iv_home_module)
                val params = GridLayout.LayoutParams()
                // Tiles at even positions (0, 2, 4…) get a right margin as well as the top margin;
                // tiles at odd positions get only the top margin.
                if (index++ % 2 == 0)
                    params.setMargins(0, margin, margin, 0)
                else
                    params.setMargins(0, margin, 0, 0)

                Glide.with(this@ShoppingFragment).asDrawable().load(product.mTHUMBURL)
                    .override(
                        QMUIDisplayHelper.getScreenWidth(mContext) - QMUIDisplayHelper.dpToPx(
                            12
                        ) / 2,
                        Target.SIZE_ORIGINAL
                    )
                    .apply(Utils.glideOption).into(ivModule)

                // A tile opens XqActivity and passes the product's ID and its special flag as
                // extras.
                view.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val intent = Intent(mContext, XqActivity::class.java)
                        intent.putExtra("com.obnoria.orderId", product.mID)
                        intent.putExtra("com.obnoria.SPECIAL", product.mISSPECIAL)
                        mContext.startActivity(intent)
                    }

                })

                gridLayout.addView(view, params)
            }

            shoppingAdapter.addFooterView(gridLayout)

        }
    }

    /**
     * Builds the same recommendation grid as showMayYouLike, but puts it inside the empty-cart
     * view instead of the footer. mEmptyView must already exist, so initView has to run before
     * this.
     */
    override fun showMayYouLikeIntoEmpty(bean: MayYouLikeBean) {
        bean.run {
            val list = mPRODUCT
            val margin = QMUIDisplayHelper.dpToPx(9)

            val gridLayout =
                layoutInflater.inflate(
                    R.layout.footer_recycleview,
                    rvShopping,
                    false
                ) as GridLayout


            var index = 0


            val ivTitle = gridLayout.findViewById<ImageView>(R.id.iv_shopping_recommend_title)

            bean.run {
                Glide.with(this@ShoppingFragment).load(mMODULE.mBACKGROUNDURL)
                    .override(QMUIDisplayHelper.getScreenWidth(mContext), Target.SIZE_ORIGINAL)
                    .apply(Utils.glideOption)
                    .into(ivTitle)
            }

            list.forEach { product ->
                val view = layoutInflater.inflate(R.layout.item_home_module, gridLayout, false)
                val ivModule = view.findViewById<ImageView>(R.id.iv_home_module)
                val params = GridLayout.LayoutParams()
                if (index++ % 2 == 0)
                    params.setMargins(0, margin, margin, 0)
                else
                    params.setMargins(0, margin, 0, 0)

                Glide.with(this@ShoppingFragment).asDrawable().load(product.mTHUMBURL)
                    .override(
                        QMUIDisplayHelper.getScreenWidth(mContext) - QMUIDisplayHelper.dpToPx(
                            12
                        ) / 2,
                        Target.SIZE_ORIGINAL
                    )
                    .apply(Utils.glideOption).into(ivModule)

                view.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val intent = Intent(mContext, XqActivity::class.java)
                        intent.putExtra("com.obnoria.orderId", product.mID)
                        intent.putExtra("com.obnoria.SPECIAL", product.mISSPECIAL)
                        mContext.startActivity(intent)
                    }

                })

                gridLayout.addView(view, params)
            }

            // The grid goes into the empty view's LinearLayout, so it shows only while the adapter
            // displays its empty view.
            mEmptyView.findViewById<LinearLayout>(R.id.ll_shopping_empty).addView(gridLayout)

        }
    }

    /**
     * Receives the toolbar bitmap from a MainViewModel scoped to the hosting MainActivity, so it
     * is the same instance the activity and its other fragments get. With any other host the
     * ViewModel is null and nothing is observed.
     */
    private fun observeTopBg() {
        val viewModel = when {
            activity != null && activity is MainActivity -> {
                ViewModelProvider(
                    activity as MainActivity,
                    ViewModelProvider.NewInstanceFactory()
                ).get(MainViewModel::class.java)
            }
            else -> null
        }


        // Observes with the fragment as lifecycle owner, so updates stop once the fragment is
        // destroyed.
        viewModel?.toolbarBitmap?.observe(this, object : androidx.lifecycle.Observer<Bitmap> {
            override fun onChanged(t: Bitmap?) {
                ivTopBg.setImageBitmap(t)
            }

        })



    }

    companion object {
        /**
         * Argument key. When the flag is true, the back button finishes the host activity instead
         * of switching MainActivity's page.
         */
        const val isMain = "com.obnoria.isMain"
    }

    override fun initView() {
        observeTopBg()
        // A missing argument counts as false, which sends the back button to
        // MainActivity.setViewPage(0) and relies on mContext being a MainActivity.
        val isFromMainActivity = arguments?.getBoolean(isMain) ?: false
        // Makes the status bar translucent over the top image, with topBar as the view to offset.
        StatusBarUtil.setTranslucentForImageViewInFragment(mContext as AppCompatActivity, 0, topBar)
        mShowPrice = requireView().findViewById(R.id.tv_shop_price)
        shoppingAdapter = ShoppingAdapter()
        // Updates the pay button label whenever the checked quantity changes.
        mCheckNum.observe(this, Observer {
            btnPay.text = "结算(${it})"
        })
        rvShopping.adapter = shoppingAdapter
        rvShopping.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        topBar.setTitle("购物车")
        topBar.addLeftImageButton(R.drawable.iocn_fanhui_baise, 32).setOnClickListener {
            if (!isFromMainActivity)
                (mContext as MainActivity).setViewPage(0)
            else
                (mContext as AppCompatActivity).finish()
        }


        // The RecyclerView looked up here only supplies layout params, since attach is false;
        // setFooterView then puts this view in the first footer slot.
        val v = layoutInflater.inflate(
            R.layout.commemt_loadmore_end,
            requireView().findViewById<RecyclerView>(R.id.rv_home), false
        )
        shoppingAdapter.setFooterView(v)

        // The empty-cart button switches MainActivity to page 0 only when the fragment is not in
        // isMain mode; otherwise the tap does nothing.
        mEmptyView = layoutInflater.inflate(R.layout.fragment_shopping_empty,rvShopping,false).apply {
            val goToSeeProduct = findViewById<QMUIRoundButton>(R.id.btn_goto_seeProduct)
            goToSeeProduct.setOnClickListener {
                if (!isFromMainActivity)
                    (mContext as MainActivity).setViewPage(0)
            }
        }


        shoppingAdapter.setEmptyView(mEmptyView)
        // Swipe-to-delete, limited to the START direction.
        shoppingAdapter.draggableModule.run {
            isSwipeEnabled = true
            itemTouchHelperCallback.setSwipeMoveFlags(ItemTouchHelper.START)
            setOnItemSwipeListener(object : OnItemSwipeListener {
                // Set when a swipe starts and read when it completes, so the SKU removed is the
                // one under the finger when the gesture began.
                lateinit var skuProductID: String
                override fun onItemSwipeStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                    skuProductID = list[pos].skuProductID!!
                }

                override fun clearView(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                    out("clearView被调用了当前的位置是${pos}")
                }

                override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                    // Deletes every stored row with this SKU, then drops the matching entries from
                    // `list` so the totals stop counting them.
                    LitePal.deleteAll(AddShoppingCartBean::class.java, "skuproductid = ?", skuProductID)
                    list.removeAll { it.skuProductID == skuProductID }

                    setTotalPrice()

                    // Lets the host refresh its cart badge after the row count changes.
                    if (activity is MainActivity){
                        (activity as MainActivity).refreshShoppingIcon()
                    }



                }

                override fun onItemSwipeMoving(
                    canvas: Canvas?,
                    viewHolder: RecyclerView.ViewHolder?,
                    dX: Float,
                    dY: Float,
                    isCurrentlyActive: Boolean
                ) {
                    out("当前滑动的距离是:X是：${dX} ,Y是：${dY}")
                }

            })
        }


        // All of an empty list is true, so an empty cart shows the same error as a cart with
        // nothing selected.
        btnPay.setOnClickListener {
            if (list.all { !it.isCheck }) {
                showError("你没有选择需要购买的商品")
            } else {
                val intent = Intent(mContext, EnsureOrderActivity::class.java)
                // false marks a checkout from the cart rather than an immediate purchase.
                intent.putExtra("com.obnoria.immediate_buy", false)
                mContext.startActivity(intent)
            }
        }


        // Select-all changes only the in-memory flags; they reach storage through saveAll in
        // onPause.
        cbSelectAll?.setOnClickListener {
            val isChecked = (it as CheckBox).isChecked
            list.forEach { it.isCheck = isChecked }

            // Checking rebuilds the totals from every row, and unchecking sets them to zero
            // directly, since nothing is selected then.
            if (isChecked) {
                setTotalPrice()
            } else {
                totalPrice.value = 0f
                mCheckNum.value = 0
            }

            // The "allCheckBox" payload makes the partial bind update only each row's checkbox.
            shoppingAdapter.notifyItemRangeChanged(
                0,
                shoppingAdapter.itemCount,
                "allCheckBox"
            )

        }

        // Each child tap updates the item and then notifies with a string payload. The adapter's
        // payload convert then adjusts the totals by the difference instead of recounting.
        shoppingAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as AddShoppingCartBean
            when (view.id) {
                R.id.checkBox -> {
                    // The CheckBox has already toggled itself by the time of the click, so its
                    // state is copied onto the item.
                    val checkBox = view as CheckBox
                    item.isCheck = checkBox.isChecked
                    adapter.notifyItemChanged(position, "checkbox")
                }
                R.id.iv_shopCart_add -> {
                    // The count is kept as a String, so it is parsed, incremented and stored as
                    // text: "2" becomes "3".
                    item.count = (item.count.toInt() + 1).toString()
                    adapter.notifyItemChanged(position, "add")
                }
                R.id.iv_shopCart_minus -> {
                    // convert disables the minus button at "1", which keeps the count from going
                    // below 1 through the UI.
                    item.count = (item.count.toInt() - 1).toString()
                    adapter.notifyItemChanged(position, "minus")
                }
                else -> {
                }
            }
            // Writes the row back by SKU after every child tap, including taps that match no case.
            item.updateAll("skuproductID = ?", item.skuProductID)
        }
    }

    /**
     * Loads the cart, hooks up the price display, requests recommendations and computes the first
     * totals.
     */
    override fun initData(savedInstanceState: Bundle?) {
        //读取本地购物车数据;
        list = LitePal.findAll(AddShoppingCartBean::class.java)
        totalPrice.observe(this, Observer {
            // With a value of 12.5 the text is "合计¥12.5". The first two characters are black in
            // normal style, the first three are 12dp, and the number keeps the view's default
            // look.
            val showPriceString =
                SpannableString("合计¥${it}").apply {
                    setSpan(
                        ForegroundColorSpan(Color.BLACK),
                        0,
                        2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    setSpan(AbsoluteSizeSpan(12, true), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    setSpan(
                        StyleSpan(Typeface.NORMAL),
                        0,
                        2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )


                }


            mShowPrice.text = showPriceString

        })
        // The presenter answers through showMayYouLike or showMayYouLikeIntoEmpty.
        mPresenter.getMayYouLike()

        // All of an empty list is true, so an empty cart shows select-all as checked.
        cbSelectAll?.isChecked = list.all { it.isCheck }

        shoppingAdapter.addData(list)

        // Only a non-empty cart sets the end-of-list footer again here.
        if (list.isNotEmpty()){
            val v = layoutInflater.inflate(
                R.layout.commemt_loadmore_end,
                requireView().findViewById<RecyclerView>(R.id.rv_home), false
            )
            shoppingAdapter.setFooterView(v)
        }



        setTotalPrice()




    }

    /**
     * Rebuilds both totals from `list`: for each checked row, line price = unit price × count, and
     * the quantity adds up the counts. Example: a non-VIP row with sellPrice 19.99 and count "3"
     * gives BigDecimal("19.99") × 3 = 59.97 at scale 2 HALF_UP, and the quantity 3.
     */
    private fun setTotalPrice() {
        var checkedCount = 0
        var total = list.filter {
            it.isCheck
        }.map {
            // Converting through toString() gives the BigDecimal the printed decimal value instead
            // of the float's binary expansion.
            val linePrice = if (UserInfo.isLevel()) {
                (BigDecimal(it.vipPrice.toString()).multiply(BigDecimal(it.count))).toFloat().to2Float()
            } else {
                (BigDecimal(it.sellPrice.toString()).multiply(BigDecimal(it.count))).setScale(
                    2,
                    RoundingMode.HALF_UP
                ).toFloat()
            }
            // Counted inside map, so only checked rows add to the quantity.
            checkedCount += it.count.toInt()
            linePrice
        }.sum()



        totalPrice.value = total
        mCheckNum.value = checkedCount
    }

    /**
     * Reloads the cart from storage so rows saved elsewhere show up, then asks the server for
     * current product data.
     */
    override fun onResume() {
        super.onResume()
        //购物界面更新最新商品价格
        list = LitePal.findAll(AddShoppingCartBean::class.java)
        cbSelectAll?.isChecked = list.all { it.isCheck }
        // The adapter gets a copy, so its list and `list` are separate objects until refreshList
        // makes them the same.
        shoppingAdapter.setList(list.toMutableList())


        setTotalPrice()

        // Joins the product IDs with a trailing comma, for example "12,34," for IDs 12 and 34.
        var sb = StringBuilder()

        list.forEach {
            sb.append(it.productID).append(",")
        }

        if (activity is MainActivity) {
            (activity as MainActivity).refreshShoppingIcon()
        }

        // Only a non-empty cart is sent to the presenter, whose result comes back in refreshList.
        if (list.isNotEmpty()){
            mPresenter.refreshShopping(sb.toString())
        }

    }

    override fun onPause() {
        super.onPause()
        // Stores flags changed only in memory, such as those set by select-all.
        list.saveAll()
    }

    /**
     * Inner, so its bind methods can change the fragment's totals and the select-all box. The
     * registered child IDs are the views the fragment's child-click listener reacts to.
     */
    inner class ShoppingAdapter : BaseQuickAdapter<AddShoppingCartBean, BaseViewHolder>(
        R.layout.item_shopping
    ), DraggableModule {
        init {
            addChildClickViewIds(R.id.checkBox, R.id.iv_shopCart_add, R.id.iv_shopCart_minus)
        }

        /**
         * Full bind: image, names, count, displayed unit price and checkbox state.
         */
        override fun convert(holder: BaseViewHolder, item: AddShoppingCartBean) {
            val imageView = holder.getView<ImageView>(R.id.riv_itemIMG)
            val imageUri = item.skuImageUri
            Glide.with(this@ShoppingFragment).load(imageUri)
                .apply(Utils.glideOption)
                .into(imageView)

            // The minus button is disabled at a count of "1" and enabled above it.
            if (item.count == "1") holder.setEnabled(R.id.iv_shopCart_minus, false)
            else holder.setEnabled(R.id.iv_shopCart_minus, true)
            // The displayed price is sellPrice only when the user has vipLevel below 1 and is not
            // a super VIP.
            val price =
                if (UserInfo.vipLevel < 1 && !UserInfo.isSuperVip) item.sellPrice
                else item.vipPrice
            val checkBox = holder.getView<CheckBox>(R.id.checkBox)
            checkBox.isChecked = item.isCheck
            holder.setText(R.id.tv_shopTitle, item.productName)
                .setText(R.id.tv_shopSkuName, item.productSkuName)
                .setText(R.id.tv_shopCart_count, item.count)
                .setText(R.id.textView31, "${price}")
        }

        /**
         * Partial bind. Only the first payload is read, and it must be a String. With no payloads
         * it falls back to the full bind.
         */
        override fun convert(holder: BaseViewHolder, item: AddShoppingCartBean, payloads: List<Any>) {
            super.convert(holder, item, payloads)
            out("这里会被执行到01")
            if (payloads.isNotEmpty()) {
                val payload = payloads[0] as String
                // Checking adds price × count and count, and unchecking subtracts them, with the
                // total cut to 2 decimals by ROUND_DOWN. Example: total 10.00, price 2.5, count 2,
                // checked: 10.00 + 5.0 = 15.00.
                if (payload == "checkbox") {
                    val checkBox = holder.getView<CheckBox>(R.id.checkBox)
                    val price =
                        if (UserInfo.isLevel()) item.vipPrice else item.sellPrice
                    if (checkBox.isChecked) {
                        mCheckNum.value = mCheckNum.value?.plus(item.count.toInt())
                        totalPrice.value = totalPrice.value?.plus(price * item.count.toInt())?.run {
                            BigDecimal(this.toString()).setScale(2, BigDecimal.ROUND_DOWN)
                                .toFloat()
                        }
                    } else {
                        mCheckNum.value = mCheckNum.value?.minus(item.count.toInt())
                        // Unchecking any row also clears the select-all box.
                        cbSelectAll?.isChecked = false
                        totalPrice.value = totalPrice.value?.minus(price * item.count.toInt())?.run {
                            BigDecimal(this.toString()).setScale(2, BigDecimal.ROUND_DOWN)
                                .toFloat()
                        }
                    }
                }
                val price = if (UserInfo.isLevel()) item.vipPrice
                else item.sellPrice

                if (payload == "allCheckBox") {
                    holder.getView<CheckBox>(R.id.checkBox).isChecked = item.isCheck
                }

                // Runs after the count was raised, so the minus state and the count text are
                // refreshed, and a checked row adds one unit price.
                if (payload == "add") {
                    if (item.count == "1") holder.setEnabled(R.id.iv_shopCart_minus, false)
                    else holder.setEnabled(R.id.iv_shopCart_minus, true)
                    holder.setText(R.id.tv_shopCart_count, item.count)
                    // Only selected items count towards the total
                    if (item.isCheck) {
                        mCheckNum.value = mCheckNum.value?.plus(1)
                        totalPrice.value = (totalPrice.value)?.plus(price)?.run {
                            BigDecimal(this.toString()).setScale(2, BigDecimal.ROUND_DOWN)
                                .toFloat()
                        }
                    }
                }

                // Mirrors "add": one unit price and one piece are removed if the row is checked.
                if (payload == "minus") {
                    if (item.count == "1") holder.setEnabled(R.id.iv_shopCart_minus, false)
                    else holder.setEnabled(R.id.iv_shopCart_minus, true)
                    holder.setText(R.id.tv_shopCart_count, item.count)
                    if (item.isCheck) {
                        mCheckNum.value = mCheckNum.value?.minus(1)
                        totalPrice.value = (totalPrice.value)?.minus(price)?.run {
                            BigDecimal(this.toString()).setScale(2, BigDecimal.ROUND_DOWN)
                                .toFloat()
                        }
                    }
                }
            } else {
                convert(holder, item)
            }

        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_shopping

    /**
     * Binds the views from the rootView that the base class inflated. initView depends on these
     * being set.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        rootView?.run {
            rvShopping = findViewById(R.id.rv_shopping)
            topBar = findViewById(R.id.top_shopping)
            btnPay = findViewById(R.id.btn_payMoney)
            cbSelectAll = findViewById(R.id.cb_is_selectAll)
            ivTopBg = findViewById(R.id.iv_top_bg)
        }



        return rootView
    }


    /**
     * Pairs the adapter rows with the server's list by index and runs only when both sizes match;
     * otherwise an error toast is shown and nothing changes.
     */
    override fun refreshList(list: MutableList<CommodityXqBean>) {
        val cartRows = shoppingAdapter.data
        if (cartRows.size == list.size) {
            var i = 0
            while (i < list.size) {
                val cartBean = cartRows[i]
                val commodity = list[i]
                // Products whose type is not 1 are deleted from storage by product ID, which
                // removes every SKU row of that product, and from both lists. i is not advanced,
                // because the next element has moved into position i.
                val productType = commodity.mProduct.mPRODUCTTYPE
                if (productType != 1){
                    LitePal.deleteAll(AddShoppingCartBean::class.java,"productid = ?",cartBean.productID)
                    shoppingAdapter.removeAt(i)
                    list.removeAt(i)
                    continue
                }
                cartBean.productName = commodity.mProduct.mPRODUCTNAME
                cartBean.pRODUCT_TYPE = commodity.mProduct.mPRODUCTTYPE
                commodity.mSkuList.forEach {
                    // Takes price, image and SKU name from the SKU whose ID matches the row.
                    // productUseVIP chooses the VIP price or the sale price as the stored
                    // sellPrice.
                    if (it.mID == cartBean.skuProductID) {

                        if (cartBean.productUseVIP)
                            cartBean.sellPrice = it.mVIPPRICE
                        else
                            cartBean.sellPrice = it.mSALPRICE
                        cartBean.skuImageUri = it.mTHUMBURL
                        cartBean.productSkuName = it.mSKU
                    }
                }
                // Saved by SKU, as a tapped row is, so the product's other SKU rows keep their own.
                cartBean.updateAll("skuproductID = ?", cartBean.skuProductID)
                i++
            }
            // After the merge, `list` becomes the adapter's data and the totals are rebuilt from
            // the updated prices.
            shoppingAdapter.notifyDataSetChanged()
            this.list = shoppingAdapter.data
            setTotalPrice()
        } else {
            Toasty.error(mContext, "购物车返回数据异常").show()
        }
    }
}
