/*
 * Shows a product detail page and turns the user's SKU choice into either a local cart row or an
 * order-confirmation launch. initData asks XqPresenter for details, and the presenter calls back
 * through IXqView. setTopList and setAdapter fill one RecyclerView with header images, an optional
 * video, a comment strip and the photo list, while setSKUList builds the DialogSku sheet.
 * setIsFirst and setIsVip reach the sheet only after setSKUList has created it. The buy and
 * add-to-cart buttons open that same sheet with a click type, and the cart badge is recounted from
 * the LitePal table in initView, on resume and after each cart save.
 */
package com.obnoria.app.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import cc.shinichi.library.ImagePreview
import cn.mtjsoft.www.shapeview.ShapeEditText
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dueeeke.videocontroller.StandardVideoController
import com.dueeeke.videocontroller.component.GestureView
import com.dueeeke.videocontroller.component.PrepareView
import com.dueeeke.videoplayer.player.AbstractPlayer
import com.dueeeke.videoplayer.player.VideoView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.jaeger.library.StatusBarUtil
import com.kongzue.dialog.v3.CustomDialog
import com.lc.basemvp.BaseActivity
import com.lc.basemvp.out
import com.netease.nimlib.sdk.RequestCallback
import com.qiyukf.unicorn.api.ConsultSource
import com.qiyukf.unicorn.api.UICustomization
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.YSFUserInfo
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.obnoria.app.MyApplication
import com.obnoria.app.R
import com.obnoria.app.UserInfo
import com.obnoria.app.Utils
import com.obnoria.app.bean.AddShoppingCartBean
import com.obnoria.app.bean.CMT
import com.obnoria.app.bean.Photos
import com.obnoria.app.bean.Product
import com.obnoria.app.bean.Sku
import com.obnoria.app.customview.NoScrollRecyclerView
import com.obnoria.app.init
import com.obnoria.app.mvp.presenter.XqPresenter
import com.obnoria.app.mvp.view.IXqView
import com.obnoria.app.utilsKtx.copy
import com.obnoria.app.utilsKtx.shareWeChat
import es.dmoral.toasty.Toasty
import kotlinx.android.synthetic.main.fragment_product_xq.*
import kotlinx.android.synthetic.main.item_orderxq_cmt.view.*
import kotlinx.android.synthetic.main.item_orderxq_top.view.*
import me.codego.view.DotLayout
import org.litepal.LitePal

/**
 * Several labels, such as prices and the comment count, are set from string templates, which is
 * what this lint suppression covers.
 */
@SuppressLint("SetTextI18n")
class XqActivity : BaseActivity<IXqView, XqPresenter>(), IXqView {
    companion object {
        /**
         * The key this activity writes on the buy intent for the special-price flag is a separate
         * "com.obnoria.isSpecial" string.
         */
        const val EXTRA_ISSPECIAL = "com.obnoria.SPECIAL"
        /**
         * initData reads this extra as the id the page loads. DialogSku writes it again on the buy
         * intent, where it carries the chosen SKU's id.
         */
        const val EXTRA_ORDERID = "com.obnoria.orderId"
    }

    override fun createPresenter() = XqPresenter()

    override fun createSuccess(data: String) {

    }

    /**
     * Adds the fixed headers above the photo list in call order. With a video, it adds a player
     * header whose cover is topUrl and then the priceUrl image; without one, the topUrl image and
     * then the priceUrl image. A comment strip follows only when cmt is non-empty, and its label
     * shows mCMTNUM as given rather than cmt.size.
     */
    override fun setTopList(topUrl: String, videoUrl: String, priceUrl: String, cmt: MutableList<CMT>, mCMTNUM: Int) {
        if (videoUrl.isNotEmpty()) {
            val headerView = layoutInflater.inflate(R.layout.product_xq_video, rv_show_xq_photo, false)
            // videoView is assigned only on this path, so onPause, onResume, onDestroy and
            // onBackPressed check isInitialized before using it.
            videoView = headerView.findViewById<View>(R.id.player) as VideoView<AbstractPlayer>
            videoView.setUrl(videoUrl)
            val controller = StandardVideoController(this)
            val prepareView = PrepareView(mContext)
            val thumb = prepareView.findViewById<ImageView>(R.id.thumb)
            // The cover is sized to the screen width with its original height, the same sizing
            // used by every full-width image on this page.
            Glide.with(prepareView)
                    .load(topUrl)
                    .apply(Utils.glideOption)
                    .override(QMUIDisplayHelper.getScreenWidth(mContext), Target.SIZE_ORIGINAL)
                    .into(thumb)


            // Tapping the cover image starts playback.
            thumb.setOnClickListener {
                videoView.start()
            }
            controller.addControlComponent(prepareView)
            controller.addControlComponent(GestureView(mContext))
            videoView.setVideoController(controller) //设置控制器

            // Headers appear in the order they are added, so the player sits above the price
            // image.
            mProductXqAdapter.addHeaderView(headerView)

            val priceHeader = layoutInflater.inflate(R.layout.item_orderxq_top, rv_show_xq_photo, false)
            Glide.with(this)
                    .load(priceUrl)
                    .apply(Utils.glideOption)
                    .override(QMUIDisplayHelper.getScreenWidth(mContext), Target.SIZE_ORIGINAL)
                    .into(priceHeader.img_xq)
            mProductXqAdapter.addHeaderView(priceHeader)

        } else {
            val topHeader = layoutInflater.inflate(R.layout.item_orderxq_top, rv_show_xq_photo, false)
            Glide.with(this)
                    .load(topUrl)
                    .apply(Utils.glideOption)
                    .override(QMUIDisplayHelper.getScreenWidth(mContext), Target.SIZE_ORIGINAL)
                    .into(topHeader.img_xq)
            mProductXqAdapter.addHeaderView(topHeader)

            val priceHeader = layoutInflater.inflate(R.layout.item_orderxq_top, rv_show_xq_photo, false)
            Glide.with(this)
                    .load(priceUrl)
                    .apply(Utils.glideOption)
                    .override(QMUIDisplayHelper.getScreenWidth(mContext), Target.SIZE_ORIGINAL)
                    .into(priceHeader.img_xq)
            mProductXqAdapter.addHeaderView(priceHeader)
        }

        if (!cmt.isEmpty()) {
            val productCmtHeader = layoutInflater.inflate(R.layout.item_orderxq_cmt, rv_show_xq_photo, false)
            productCmtHeader.tv_show_CMT_number.text = "评价($mCMTNUM)"
            val rv_order_cmt = productCmtHeader.rv_order_xq
            rv_order_cmt.adapter = CmtAdapter(cmt)
            rv_order_cmt.layoutManager = LinearLayoutManager(rv_order_cmt.context, LinearLayoutManager.HORIZONTAL, false)
            // mProductBean is read at tap time, so the id sent is whatever setSKUList stored last,
            // or the default Product()'s id if it has not run.
            productCmtHeader.tv_cmt_more.setOnClickListener {
                val intent = Intent(this, ShowProductCmtActivity::class.java)
                intent.putExtra("com.ys.pnt_ID", mProductBean.mID)
                startActivity(intent)
            }
            mProductXqAdapter.addHeaderView(productCmtHeader)
        }
    }

    override fun setShortUrl(s: String) {
        shareUrl = s
    }

    /**
     * If setSKUList has not yet built the sheet, or skipped it because no SKU had stock, the flag
     * is dropped rather than kept for later.
     */
    override fun setIsFirst(b: Boolean) {
        if (::mSkuDialog.isInitialized) {
            mSkuDialog.isSpecialPrice = b
        }

    }

    /**
     * Follows the same drop rule as setIsFirst and stores the VIP flag on the sheet.
     */
    override fun setIsVip(b: Boolean) {
        if (::mSkuDialog.isInitialized) {
            mSkuDialog.isVipPrice = b
        }

    }

    /**
     * Keeps the product for sharing, customer service and the comment link, and decides which
     * buttons stay visible. all() is true for an empty list, so having no SKUs hides buying just
     * like having every SKU at zero stock; in that case mSkuDialog stays uninitialized.
     */
    override fun setSKUList(beans: MutableList<Sku>, productBean: Product) {
        mProductBean = productBean

        // Type 2 products keep the buy button but lose the add-to-cart button.
        if (productBean.mPRODUCTTYPE == 2) {
            btn_add_shoppingCart.visibility = View.GONE
        }
        if (beans.all { it.mSTOCK == 0 }) {
            btn_add_shoppingCart.visibility = View.GONE
            btn_add_NoGoods.visibility = View.VISIBLE
            btn_buy.visibility = View.GONE
        } else {
            // Builds a new sheet on each call. dotLayout is handed over so a cart save inside the
            // sheet can update the badge directly.
            mSkuDialog = DialogSku(beans, productBean, dotLayout)
        }
    }

    private lateinit var mSkuDialog: DialogSku

    /**
     * This is a bottom sheet for picking a SKU and quantity. Its constructor arguments are not
     * saved in a Bundle: the system re-makes it after a restart with the empty defaults.
     */
    class DialogSku(var data: MutableList<Sku> = mutableListOf(), var productBean: Product = Product(), var mDotLayout: DotLayout? = null) : BottomSheetDialogFragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            return inflater.inflate(R.layout.dialog_sku_list, container, false)
        }

        private var mClickType = 0

        // 1 是加入购物车，其他是购买
        fun myShow(manager: FragmentManager, tag: String?, type: Int) {
            // Flushing queued transactions first makes isAdded accurate, so a second tap before
            // the first show commits does not add the fragment twice. When the sheet is already
            // added, the call returns before mClickType changes, so the open sheet keeps its
            // original purpose.
            manager.executePendingTransactions();
            if (this.isAdded) {
                return;
            }
            this.show(manager, tag);
            mClickType = type
        }

        /**
         * Built from data on first use. The inner adapter reads mCurrectPosition to highlight the
         * chosen chip.
         */
        private val dialogSkuAdapter: DialogSkuAdapter by lazy { DialogSkuAdapter(data) }
        /**
         * Index into data of the selected SKU; the confirm button saves or buys
         * data[mCurrectPosition].
         */
        private var mCurrectPosition = 0
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // A sheet re-made after a restart has no SKUs; the page builds a new one, so it closes.
            if (data.isEmpty()) {
                dismiss()
                return
            }
            // data is not empty here, because the page constructs the dialog only when at least
            // one SKU has stock. Index 0 matches the initial mCurrectPosition of 0.
            if (isSpecialPrice) {
                // Special-price mode shows only the special price and hides the VIP label and
                // icon. Otherwise the sale price and the VIP price appear side by side.
                requireView().findViewById<TextView>(R.id.tv_sku_price).text = "¥${data[0].mSPECIALPRICE}"
                requireView().findViewById<TextView>(R.id.tv_sku_vip_price).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.iv_sku_vip_price).visibility = View.INVISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tv_sku_vip_price).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_sku_vip_price).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_sku_vip_price).text = "¥${data[0].mVIPPRICE}"
                requireView().findViewById<TextView>(R.id.tv_sku_price).text = "¥${data[0].mSALPRICE}"
            }

            // An override with a single value asks Glide for an 80 dp square thumbnail.
            Glide.with(this)
                    .asDrawable()
                    .load(data[0].mTHUMBURL)
                    .apply(Utils.glideOption)
                    .override(QMUIDisplayHelper.dpToPx(80))
                    .into(requireView().findViewById<QMUIRadiusImageView>(R.id.iv_show_sku_image))

            val skuRV = requireView().findViewById<NoScrollRecyclerView>(R.id.rv_show_sku_list)
            skuRV.adapter = dialogSkuAdapter

            // FREE_PNT == 1 locks the quantity by disabling the add and minus buttons and the
            // count field.
            if (data.size > 0 && productBean.FREE_PNT == 1) {
                requireView().findViewById<ImageView>(R.id.iv_sku_add).isEnabled = false
                requireView().findViewById<ImageView>(R.id.iv_sku_minus).isEnabled = false
                requireView().findViewById<ShapeEditText>(R.id.et_dialog_sku_count).isEnabled = false
            } else {
                requireView().findViewById<ImageView>(R.id.iv_sku_add).isEnabled = true
                requireView().findViewById<ImageView>(R.id.iv_sku_minus).isEnabled = true
                requireView().findViewById<ShapeEditText>(R.id.et_dialog_sku_count).isEnabled = true
            }
            // Flexbox rows wrap the SKU chips from left to right, so how many fit on a line
            // depends on the chip widths.
            val flexboxLayoutManager = FlexboxLayoutManager(skuRV.context)
            //设置主轴排列方式
            flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START//主轴为水平方向，起点在左端
            flexboxLayoutManager.flexDirection = FlexDirection.ROW //这里是水平显示，类似于GridView
            skuRV.layoutManager = flexboxLayoutManager

            // Minus starts disabled; only an add tap enables it again.
            requireView().findViewById<ImageView>(R.id.iv_sku_minus).isEnabled = false
            if (!isSpecialPrice) {
                // Both step buttons parse the field and treat non-numeric text as 1. For example,
                // "3" plus one gives "4" and enables minus. "2" minus one gives "1", and minus
                // disables itself because 1 > 1 is false.
                requireView().findViewById<ImageView>(R.id.iv_sku_add).setOnClickListener {
                    var count = requireView().findViewById<ShapeEditText>(R.id.et_dialog_sku_count).text.toString().toIntOrNull() ?: 1
                    requireView().findViewById<ImageView>(R.id.iv_sku_minus).isEnabled = true
                    requireView().findViewById<ShapeEditText>(R.id.et_dialog_sku_count).setText((++count).toString())
                }
                requireView().findViewById<ImageView>(R.id.iv_sku_minus).setOnClickListener {
                    var count = requireView().findViewById<ShapeEditText>(R.id.et_dialog_sku_count).text.toString().toIntOrNull() ?: 1
                    requireView().findViewById<ShapeEditText>(R.id.et_dialog_sku_count).setText((--count).toString())
                    it.isEnabled = count > 1
                }
            } else {
                // With a special price the quantity is forced back to 1 and both step buttons are
                // turned off.
                requireView().findViewById<ShapeEditText>(R.id.et_dialog_sku_count).isEnabled = true
                requireView().findViewById<ImageView>(R.id.iv_sku_add).isEnabled = false
                requireView().findViewById<ImageView>(R.id.iv_sku_minus).isEnabled = false
                requireView().findViewById<ShapeEditText>(R.id.et_dialog_sku_count).setText("1")

            }
            // A cart save dismisses the sheet inside justBuy; the buy path dismisses it here after
            // starting the order screen.
            requireView().findViewById<QMUIRoundButton>(R.id.btn_ensure_cart_buy).setOnClickListener {
                if (mClickType == 1) {
                    justBuy(data[mCurrectPosition], productBean, false)
                } else {
                    justBuy(data[mCurrectPosition], productBean, true)
                    this@DialogSku.dismiss()
                }
            }
            // Selecting a chip moves mCurrectPosition and redraws every chip so the highlight
            // follows. It then resets the quantity to 1 and refreshes the price labels and
            // thumbnail for data[position].
            dialogSkuAdapter.setOnItemClickListener { adapter, _, position ->
                mCurrectPosition = position
                adapter.notifyDataSetChanged()
                requireView().findViewById<ShapeEditText>(R.id.et_dialog_sku_count).setText("1")

                if (productBean.FREE_PNT == 1) {
                    requireView().findViewById<ImageView>(R.id.iv_sku_add).isEnabled = false
                    requireView().findViewById<ImageView>(R.id.iv_sku_minus).isEnabled = false
                    requireView().findViewById<ShapeEditText>(R.id.et_dialog_sku_count).isEnabled = false
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_sku_add).isEnabled = true
                    // The count is back at 1, so minus waits for the next add tap.
                    requireView().findViewById<ImageView>(R.id.iv_sku_minus).isEnabled = false
                    requireView().findViewById<ShapeEditText>(R.id.et_dialog_sku_count).isEnabled = true
                }
                if (isSpecialPrice) {
                    requireView().findViewById<TextView>(R.id.tv_sku_price).text = "¥${data[position].mSPECIALPRICE}"
                    requireView().findViewById<TextView>(R.id.tv_sku_vip_price).visibility = View.INVISIBLE
                    requireView().findViewById<ImageView>(R.id.iv_sku_vip_price).visibility = View.INVISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.tv_sku_vip_price).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.iv_sku_vip_price).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_sku_price).text = "¥${data[position].mSALPRICE}"
                    requireView().findViewById<TextView>(R.id.tv_sku_vip_price).text = "¥${data[position].mVIPPRICE}"
                }
                Glide.with(this)
                        .asDrawable()
                        .load(data[position].mTHUMBURL)
                        .apply(Utils.glideOption)
                        .override(QMUIDisplayHelper.dpToPx(80))
                        .into(requireView().findViewById<QMUIRadiusImageView>(R.id.iv_show_sku_image))
            }
        }

        /**
         * Inner so that convert can compare each row with the dialog's mCurrectPosition. The
         * selected chip is white text on draw_sku_select; the others are black text on draw_sku.
         */
        inner class DialogSkuAdapter(data: MutableList<Sku>) : BaseQuickAdapter<Sku, BaseViewHolder>(R.layout.simple_recycleview_textview, data) {
            override fun convert(helper: BaseViewHolder, item: Sku) {
                val textView = helper.getView<TextView>(R.id.tv_show_sku_text)
                helper.setText(R.id.tv_show_sku_text, item.mSKU)
                if (helper.adapterPosition == mCurrectPosition) {
                    textView.setTextColor(ContextCompat.getColor(textView.context, R.color.white))
                    textView.background = ContextCompat.getDrawable(textView.context, R.drawable.draw_sku_select)
                } else {
                    textView.setTextColor(ContextCompat.getColor(textView.context, R.color.black))
                    textView.background = ContextCompat.getDrawable(textView.context, R.drawable.draw_sku)
                }
            }
        }

        /**
         * With isBuy false, the quantity is written into the LitePal cart. With isBuy true, a
         * one-item list is packed into the order-confirmation intent. Both paths read the quantity
         * from the field and fall back to 1.
         */
        private fun justBuy(sku: Sku, productBean: Product, isBuy: Boolean) {
            // productUseVip is true only for a VIP user and only when the product has mISVIPPRICE
            // == 1. For example, vipLevel 2 with mISVIPPRICE 0 gives false, and isSuperVip with
            // mISVIPPRICE 1 gives true.
            val isVIP = UserInfo.isSuperVip || UserInfo.vipLevel > 0
            val productUseVip = if (isVIP) {
                productBean.mISVIPPRICE == 1
            } else {
                false
            }
            // The first-purchase special price while the sheet shows it, else the sale price; it
            // is also what goes out as the special_price extra on the buy path.
            val mSpecialPrice = if (isSpecialPrice) sku.mSPECIALPRICE else sku.mSALPRICE
            if (!isBuy) {

                // The cart holds one row per SKU id. An existing row has the new quantity added to
                // its stored count, so stored "2" plus field "3" saves "5", and updateAll writes
                // that count to every row with this skuProductID.
                if (LitePal.isExist(AddShoppingCartBean::class.java, "skuProductID = ?", sku.mID)) {
                    val bean = LitePal.where("skuProductID = ?", sku.mID).limit(1).find(AddShoppingCartBean::class.java)[0]
                    bean.count = (bean.count.toInt() + (requireView().findViewById<ShapeEditText>(R.id.et_dialog_sku_count).text.toString().toIntOrNull() ?: 1)).toString()
                    bean.updateAll("skuProductID = ?", sku.mID)
                } else {
                    // A new row stores the price picked above together with the VIP flag, so the
                    // cart keeps the price mode that was in effect when the item was added.
                    AddShoppingCartBean(sku.mPRODUCTID, sku.mID, sku.mTHUMBURL, productBean.mPRODUCTNAME, sku.mSKU, (requireView().findViewById<ShapeEditText>(R.id.et_dialog_sku_count).text.toString().toIntOrNull() ?: 1).toString(),
                            true, mSpecialPrice, productUseVip, sku.mPRODUCTTYPE, productBean.mISREBATE, sku.mVIPPRICE).save()
                }
                // The badge shows the number of cart rows, which is the number of distinct SKUs
                // rather than the summed quantity.
                val count = LitePal.count(AddShoppingCartBean::class.java)
                mDotLayout?.show(count > 0, count)
                this@DialogSku.dismiss()
            } else {
                val mAgainPntLists = arrayListOf<AddShoppingCartBean>()
                mAgainPntLists.add(AddShoppingCartBean(sku.mPRODUCTID, sku.mID, sku.mTHUMBURL, productBean.mPRODUCTNAME, sku.mSKU, (requireView().findViewById<ShapeEditText>(R.id.et_dialog_sku_count).text.toString().toIntOrNull() ?: 1).toString(),
                        true, mSpecialPrice, productUseVip, productBean.mPRODUCTTYPE, productBean.mISREBATE, sku.mVIPPRICE))
                // The order screen receives the item as a Gson JSON array of AddShoppingCartBean,
                // the same shape the cart stores.
                val mListToJson = Gson().toJson(mAgainPntLists)
                // Nothing is started when the fragment has no context.
                context?.apply {
                    val intent = Intent(this, EnsureOrderActivity::class.java)
                    intent.putExtra("com.obnoria.again_pnts", mListToJson)
                    // Here EXTRA_ORDERID carries the SKU id, not the id this activity was opened
                    // with.
                    intent.putExtra(EXTRA_ORDERID, sku.mID)
                    intent.putExtra("com.obnoria.isSpecial", isSpecialPrice)
                    intent.putExtra("com.obnoria.hbfq_seller_percent", sku.sellerPercent)
                    intent.putExtra("com.obnoria.express_price", sku.expressPrice)
                    intent.putExtra("com.obnoria.free_pnt", productBean.FREE_PNT)
                    intent.putExtra("com.obnoria.special_price", mSpecialPrice.toString())
                    startActivity(intent)
                }
            }
        }

        /**
         * The activity sets these through setIsFirst and setIsVip. isSpecialPrice is read when the
         * view is built, on each chip click and in justBuy.
         */
        var isSpecialPrice = false
        var isVipPrice = false
    }

    /**
     * photoList is rebuilt in the same order as the adapter list, so a clicked item's position
     * indexes the matching preview URL.
     */
    override fun setAdapter(photosListBeans: MutableList<Photos>) {
        mProductXqAdapter.setList(photosListBeans)
        photoList.clear()
        photosListBeans.forEach {
            photoList.add(it.mURL)
        }
    }

    /**
     * Stays empty until setShortUrl runs; the share and copy actions use it as it is.
     */
    private var shareUrl = ""
    /**
     * Holds a default Product() until setSKUList stores the real one. Sharing and customer service
     * read its fields at tap time.
     */
    private var mProductBean = Product()
    override fun initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white), 0)
        val topProductXq = top_product_xq
        // Sharing requires login. shareUrl stays empty until setShortUrl delivers the short link.
        topProductXq.addRightImageButton(R.drawable.ico_grey_shard, 33)!!.setOnClickListener {
            if (UserInfo.isLogin()) {
                CustomDialog.show(mContext as AppCompatActivity, R.layout.dialog_shard_wechat, object : CustomDialog.OnBindView {
                    override fun onBind(customDialog: CustomDialog, v: View) {
                        v.findViewById<TextView>(R.id.tv_shard_weChat).setOnClickListener {
                            MyApplication.mWeChatApi.shareWeChat(mContext, shareUrl, mProductBean.mABBNAME,
                                    mProductBean.mBRIEFDESCRIPTION, mProductBean.mIMAGE4URL
                                    , SendMessageToWX.Req().apply {
                                transaction = "sendYsProduct"
                                scene = SendMessageToWX.Req.WXSceneSession
                            })
                            customDialog.doDismiss()
                        }
                        v.findViewById<TextView>(R.id.tv_shard_zone).setOnClickListener {
                            MyApplication.mWeChatApi.shareWeChat(mContext, shareUrl, mProductBean.mABBNAME,
                                    mProductBean.mBRIEFDESCRIPTION, mProductBean.mIMAGE4URL
                                    , SendMessageToWX.Req().apply {
                                transaction = "sendYsProduct"
                                scene = SendMessageToWX.Req.WXSceneTimeline
                            })
                            customDialog.doDismiss()
                        }
                        v.findViewById<TextView>(R.id.tv_shard_link).setOnClickListener {
                            this@XqActivity.copy(shareUrl)
                            customDialog.doDismiss()
                        }
                    }
                }).setAlign(CustomDialog.ALIGN.BOTTOM)
            } else {
                startActivity(Intent(this, LoginActivity::class.java))
            }
        }


        // The back icon in the title bar finishes the activity.
        topProductXq!!.init("商品详情", R.drawable.iocn_fanhui) { finish() }
        val tvKeFu = tv_xq_kefu
        tvKeFu.setOnClickListener {
            callKeFu()
        }
        val rvPhotos = rv_show_xq_photo
        rvPhotos.adapter = mProductXqAdapter
        rvPhotos.layoutManager = LinearLayoutManager(rvPhotos.context)
        // Opens the shared ImagePreview instance over every photo URL, starting at the tapped
        // position.
        mProductXqAdapter.setOnItemClickListener { adapter, view, position ->
            mImagePreView
                    .setContext(this)
                    .setImageList(photoList)
                    .setIndex(position)
                    .start()
        }

        dotLayout.setOnClickListener {
            startActivity(Intent(this, shoppinActivity::class.java))
        }

        // Buying needs login and opens the sheet in purchase mode (type 2). Adding to cart opens
        // it in cart mode (type 1) with no login check. Both handlers do nothing while mSkuDialog
        // is unset.
        btn_buy.setOnClickListener {
            if (UserInfo.isLogin()) {
                if (::mSkuDialog.isInitialized) {
                    mSkuDialog.myShow(supportFragmentManager, "", 2)
                }
            } else {
                startActivity(Intent(this, LoginActivity::class.java))
            }

        }
        btn_add_shoppingCart.setOnClickListener {
            if (::mSkuDialog.isInitialized) {
                mSkuDialog.myShow(supportFragmentManager, "", 1)
            }
        }
        // Seeds the badge with the current number of cart rows before any product data arrives.
        val allCount = LitePal.count(AddShoppingCartBean::class.java)
        dotLayout.show(allCount > 0, allCount)
    }

    /**
     * For a logged-in user, the profile is sent to the Unicorn customer-service SDK and the chat
     * page then opens with the current product as its consult source. Guests are sent to login
     * instead.
     */
    private fun callKeFu() {
        if (UserInfo.isLogin()) {
            val mUser = UserInfo.sUserInfo
            val uiCustomization = UICustomization()
            uiCustomization.rightAvatar = mUser!!.mPIC //设置客服端，显示访客的图像
            //客户信息，可自定义，请使用符合json格式的字符串，若使用已配置的自定义字段，请使保持与之前的格式一致，如下实例；
            val mUserInfo = YSFUserInfo()
            mUserInfo.userId = mUser.mID //设置用户唯一标识
            // The visitor data is a JSON array built by string concatenation. Each entry has a key
            // and a value, and some also have an index and a label. mSEX 1 picks the first title
            // word, and any other value picks the second.
            val data = """[
                {"key":"real_name", "value": """ + "\"" + mUser.mCONNAME + """"},
                {"key":"mobile_phone","value":""" + "\"" + mUser.mMOBILE + """", "hidden":false},
                {"key":"email", "value":""},
                {"key":"avatar", "value":""" + "\"" + mUser.mPIC + """"},
                {"index":0, "key":"account", "label":"账号", "value":""" + mUser.mID + """},
                {"index":1, "key":"sex", "label":"性别", "value":""" + when (mUser.mSEX) {
                1 -> "\"先生\""
                else -> "\"女士\""
            } + """},
                {"index":5, "key":"reg_date", "label":"注册日期", "value":""" + "\"" + mUser.mCREATEDT + """"},
                {"index":6, "key":"last_login", "label":"上次登录时间", "value":""" + "\"" + mUser.mUPDATEDT + """"}
                    ]"""
            mUserInfo.data = data //客户信息
            Unicorn.setUserInfo(mUserInfo, object : RequestCallback<Void> {
                // The chat page opens only after the user-info call succeeds. A failure code or an
                // exception shows a network toast instead.
                override fun onSuccess(param: Void?) { //开启一个访客端客服咨询页面
                    val productUrl = "https://www.shop.example/web/html/productDetail.html?pId=" + mProductBean.mID
                    val productTitle = mProductBean.mABBNAME
                    val productPrice = "custom information string"
                    val source = ConsultSource(productUrl, productTitle, productPrice)
                    Unicorn.openServiceActivity(mContext, "示例商城", source)
                }

                override fun onFailed(code: Int) {
                    Toasty.error(mContext, "暂时无法连接,请检查网络").show()
                }

                override fun onException(exception: Throwable?) {
                    Toasty.error(mContext, "请检查网络").show()
                }
            })
        } else {
            mContext.run { startActivity(Intent(this, LoginActivity::class.java)) }
        }
    }

    /**
     * The extra's value goes to getDetails, with an empty string when it is absent. The short
     * share link is requested only when the user is logged in.
     */
    override fun initData(savedInstanceState: Bundle?) {
        orderId = intent.getStringExtra(EXTRA_ORDERID)
        mPresenter.getDetails(orderId ?: "")
        out(orderId)
        if (UserInfo.isLogin()) {
            mPresenter.createShort(intent.getStringExtra(EXTRA_ORDERID)!!)
        }
    }

    private var orderId: String? = null


    override fun getLayoutId() = R.layout.fragment_product_xq


    override fun onStart() {
        super.onStart()

    }

    /**
     * Releases the player only if a video header was built.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::videoView.isInitialized) {
            videoView.release()
        }
    }

    /**
     * Each photo row loads its URL at screen width and original height into img_xq, the same
     * layout the image headers use.
     */
    inner class ProductAdapter : BaseQuickAdapter<Photos, BaseViewHolder>(R.layout.item_orderxq_top) {
        override fun convert(helper: BaseViewHolder, item: Photos) {
            Glide.with(this@XqActivity)
                    .load(item.mURL)
                    .apply(Utils.glideOption)
                    .override(QMUIDisplayHelper.getScreenWidth(context), Target.SIZE_ORIGINAL)
                    .into(helper.getView<View>(R.id.img_xq) as ImageView)

        }
    }

    /**
     * Each row shows the commenter's name, the comment text and a 30 dp avatar inside the
     * horizontal comment strip.
     */
    inner class CmtAdapter(data: MutableList<CMT>) : BaseQuickAdapter<CMT, BaseViewHolder>(R.layout.item_product_cmt, data) {
        override fun convert(helper: BaseViewHolder, item: CMT) {
            helper.setText(R.id.tv_CMT_Name, item.mCONNAME)
                    .setText(R.id.tv_cmt_comment, item.mCONTENT)
            Glide.with(context)
                    .asDrawable()
                    .override(QMUIDisplayHelper.dpToPx(30))
                    .load(item.mPIC)
                    .apply(Utils.glideOption)
                    .into(helper.getView<ImageView>(R.id.iv_show_cmt_head))
        }
    }

    /**
     * Set only when the product has a video URL.
     */
    private lateinit var videoView: VideoView<AbstractPlayer>

    /**
     * Created on first use; the inner adapter uses the activity as its Glide context.
     */
    private val mProductXqAdapter: ProductAdapter by lazy { ProductAdapter() }
    private val mImagePreView: ImagePreview by lazy { ImagePreview.getInstance() }
    private val photoList = arrayListOf<String>()


    override fun onPause() {
        super.onPause()
        if (::videoView.isInitialized) {
            videoView.pause()
        }
    }

    /**
     * Recounts the badge because the cart can change on other screens, and calls getSuperVip on
     * the presenter each time the page resumes.
     */
    override fun onResume() {
        super.onResume()
        if (::videoView.isInitialized) {
            videoView.resume()
        }
        mPresenter.getSuperVip()
        val allCount = LitePal.count(AddShoppingCartBean::class.java)
        dotLayout.show(allCount > 0, allCount)
    }

    override fun onBackPressed() {
        // The player takes back first (leaving fullscreen); only otherwise does the page close.
        if (::videoView.isInitialized) {
            if (videoView.onBackPressed()) {
                return
            }
        }
        super.onBackPressed()
    }

    override fun refreshAds() {

    }

    fun showBottom(type: Int) {

    }

    /**
     * Presenter errors are shown to the user as an error toast with the given text.
     */
    override fun showError(errorData: String) {
        Toasty.error(mContext, errorData).show()
    }
}
