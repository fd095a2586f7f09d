/*
 * Shows a product list for a category or module id passed in intent extras, topped by a header
 * image and closed by a footer, with an optional VIP float button and a share dialog. initData
 * reads the extras and asks the presenter for products; for type 1 or 4, and only when logged in,
 * it also asks for the category or module info and a short link. The presenter answers through
 * setProductList, setCategoryInfo, setModuleInfo and setShortURL, which store the state the share
 * button later reads. initView builds a two-column grid whose span sizes depend on the header
 * offset and on each item's isFull and mSHOWTYPE.
 */
package com.obnoria.app.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaeger.library.StatusBarUtil
import com.kongzue.dialog.v3.CustomDialog
import com.lc.basemvp.BaseActivity
import com.lc.basemvp.out
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.QMUITopBar
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.obnoria.app.MyApplication
import com.obnoria.app.R
import com.obnoria.app.UserInfo
import com.obnoria.app.Utils
import com.obnoria.app.init
import com.obnoria.app.bean.CategoryBean
import com.obnoria.app.bean.MODULE
import com.obnoria.app.bean.SecondProductMutiBean
import com.obnoria.app.mvp.presenter.SecondProductPresenter
import com.obnoria.app.mvp.view.ISecondProductView
import com.obnoria.app.utilsKtx.copy
import com.obnoria.app.utilsKtx.shareWeChat

import es.dmoral.toasty.Toasty

class SecondProductActivity : BaseActivity<ISecondProductView, SecondProductPresenter>(), ISecondProductView {

    /**
     * Intent extra keys that callers must use; EXTRA_TYPE defaults to 2 and EXTRA_ISFULL to 0 when
     * absent.
     */
    companion object {
        const val VIP_PIC_URL = "vip_url"
        const val IS_VIP = "is_vip"
        const val EXTRA_TYPE = "com.obnoria.TYPE"
        const val EXTRA_ID = "com.obnoria.catageroyId"
        const val EXTRA_TOP_URL = "com.obnoria.top_url"
        const val EXTRA_TOP_TITLE = "com.obnoria.top_title"
        const val EXTRA_ISFULL = "com.obnoria.isfull"
    }

    /**
     * The next three fields are null or empty until the presenter's callbacks fill them, so
     * sharing before then has no info or link.
     */
    private var categoryInfo: CategoryBean? = null
    private var moduleInfo: MODULE? = null
    private var shareURl: String = ""
    /**
     * When the intent flag is 1, every item is marked full width, so the span lookup gives each
     * one both columns; the adapter gets a new list built from the items.
     */
    override fun setProductList(list: MutableList<SecondProductMutiBean>) {
        if (isFull() == 1) {
            list.forEach {
                it.isFull = true
            }
        }
        mProductAdapter.setNewInstance(list.toMutableList())

    }

    override fun setCategoryInfo(info: CategoryBean?) {
        this.categoryInfo = info
    }

    override fun setModuleInfo(info: MODULE) {
        this.moduleInfo = info
    }

    override fun setShortURL(url: String) {
        this.shareURl = url
    }

    /**
     * Lazy, so initView and initData get the same adapter whichever runs first.
     */
    val mProductAdapter: SecondProductAdapter by lazy {
        SecondProductAdapter()
    }
    /**
     * Read once from the intent; 0 when the extra is missing.
     */
    private val fullFlag: Int by lazy { intent.getIntExtra(EXTRA_ISFULL, 0) }

    /**
     * Item type 0 uses the module layout, 1 the padded single image and 2 the double grid image;
     * the adapter starts with no data.
     */
    inner class SecondProductAdapter : BaseMultiItemQuickAdapter<SecondProductMutiBean,
            BaseViewHolder>(null) {
        init {
            addItemType(1, R.layout.item_home_second_haspadding)
            addItemType(2, R.layout.item_second_grid_double_padding_image)
            addItemType(0, R.layout.item_home_module)
        }

        override fun convert(holder: BaseViewHolder, item: SecondProductMutiBean) {

            // The type 1 layout root is itself the ImageView, hence the cast of itemView; its
            // target width is the screen width minus 24dp, height original.
            if (item.itemType == 1) {
                Glide.with(this@SecondProductActivity)
                        .asDrawable().override(QMUIDisplayHelper.getScreenWidth(this@SecondProductActivity) - QMUIDisplayHelper.dpToPx(24), Target.SIZE_ORIGINAL).load(item.mIMAGE5URL).into(holder.itemView as ImageView)
            }
            if (item.itemType == 0) {
                Glide.with(this@SecondProductActivity)
                        .asDrawable().override(QMUIDisplayHelper.getScreenWidth(this@SecondProductActivity), Target.SIZE_ORIGINAL)
                        .load(item.mIMAGE3URL)
                        .into(holder.getView<ImageView>(R.id.iv_home_module))
            }
            if (item.itemType == 2) {
                Glide.with(this@SecondProductActivity).asDrawable().override(QMUIDisplayHelper.getScreenWidth(this@SecondProductActivity), Target.SIZE_ORIGINAL)
                        .load(item.mTHUMBURL)
                        .into(holder.getView<ImageView>(R.id.iv_second_double))
            }
        }
    }

    override fun initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        StatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(this, R.color.white))
        findViewById<RecyclerView>(R.id.rv_secondProduct).apply {
            adapter = mProductAdapter
            // Two columns: a span size of 2 fills the row, 1 takes half.
            layoutManager = GridLayoutManager(context, 2).apply {
                // Header, footer and full-width items take both columns
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Example with a header and 5 items: position 0 gives 2, positions 1 to 5 map
                    // to items 0 to 4, and position 6 is past the data size, so it is the footer
                    // and gives 2. An item set to isFull takes 2 even if mSHOWTYPE is 1; only
                    // mSHOWTYPE 1 gives half width.
                    override fun getSpanSize(position: Int): Int {
                        // Boolean `and` evaluates both sides, giving the same result as &&.
                        if (mProductAdapter.hasHeaderLayout() and (position == 0)) return 2
                        if (mProductAdapter.hasFooterLayout() and (position > mProductAdapter.data.size)) return 2
                        val item = mProductAdapter.getItem(position - mProductAdapter.headerLayoutCount)
                        if (item.isFull) return 2
                        if (item.mSHOWTYPE == 1) return 1
                        return 2
                    }
                }
            }
        }
        // A user who is not logged in is sent to login, and this screen closes.
        findViewById<QMUITopBar>(R.id.top_productSecond).addRightImageButton(R.drawable.ico_grey_shard, R.id.iv_share_id).setOnClickListener {
            if (!UserInfo.isLogin()) {
                startActivity(Intent(this, LoginActivity::class.java))
                Toasty.info(this, "请登录").show()
                finish()
                return@setOnClickListener
            }
            // The category dialog appears only once setCategoryInfo has stored a value, which
            // initData requests only for type 1 with a logged-in user.
            categoryInfo?.apply {
                CustomDialog.show(mContext as AppCompatActivity, R.layout.dialog_shard_wechat) { dialog, v ->
                    v.findViewById<TextView>(R.id.tv_shard_weChat).setOnClickListener {

                        // WXSceneSession sends to a chat and WXSceneTimeline to Moments; the
                        // transaction tag marks the request as a category share.
                        MyApplication.mWeChatApi.shareWeChat(mContext, shareURl, mCATEGORYDESC, mCATEGORYNAME, mSHARE_URL, req = SendMessageToWX.Req().apply {

                            this.transaction = "sendYsCategory"
                            scene = SendMessageToWX.Req.WXSceneSession
                        })
                        dialog.doDismiss()
                    }
                    v.findViewById<TextView>(R.id.tv_shard_zone).setOnClickListener {
                        MyApplication.mWeChatApi.shareWeChat(mContext, shareURl, mCATEGORYDESC, mCATEGORYNAME, mSHARE_URL, req = SendMessageToWX.Req().apply {
                            transaction = "sendYsCategory"

                            scene = SendMessageToWX.Req.WXSceneTimeline
                        })
                        dialog.doDismiss()
                    }
                    // Copies the short link, which is still empty if setShortURL has not been
                    // called.
                    v.findViewById<TextView>(R.id.tv_shard_link).setOnClickListener {
                        this@SecondProductActivity.copy(shareURl)
                        dialog.doDismiss()
                    }
                }.setAlign(CustomDialog.ALIGN.BOTTOM)

            }
            // Same three actions for a module, using the module's text, share URL and its own
            // transaction tag; requested only for type 4 with a logged-in user.
            moduleInfo?.apply {
                CustomDialog.show(mContext as AppCompatActivity, R.layout.dialog_shard_wechat) { dialog, view ->
                    view.findViewById<TextView>(R.id.tv_shard_weChat).setOnClickListener {

                        MyApplication.mWeChatApi.shareWeChat(mContext, shareURl, mMODULEDESC, mMODULENAME, mSHAREURL, req = SendMessageToWX.Req().apply {

                            this.transaction = "sendYsModule"
                            scene = SendMessageToWX.Req.WXSceneSession
                        })
                        dialog.doDismiss()
                    }
                    view.findViewById<TextView>(R.id.tv_shard_zone).setOnClickListener {
                        MyApplication.mWeChatApi.shareWeChat(mContext, shareURl, mMODULEDESC, mMODULENAME, mSHAREURL, req = SendMessageToWX.Req().apply {
                            transaction = "sendYsModule"

                            scene = SendMessageToWX.Req.WXSceneTimeline
                        })
                        dialog.doDismiss()
                    }
                    view.findViewById<TextView>(R.id.tv_shard_link).setOnClickListener {
                        this@SecondProductActivity.copy(shareURl)
                        dialog.doDismiss()
                    }
                }.setAlign(CustomDialog.ALIGN.BOTTOM)
            }
        }
        // Opens the detail screen with the tapped item's id and special flag.
        mProductAdapter.setOnItemClickListener { baseQuickAdapter, _, i ->
            val item = baseQuickAdapter.getItem(i) as SecondProductMutiBean

            startActivity(Intent(this@SecondProductActivity, XqActivity::class.java).apply {
                putExtra("com.obnoria.orderId", item.mID)
                putExtra("com.obnoria.SPECIAL", item.mISSPECIAL)
            })
        }
        // Footer view; the span lookup treats any position past the data size as this footer.
        mProductAdapter.setFooterView(layoutInflater.inflate(R.layout.commemt_loadmore_end, findViewById<RecyclerView>(R.id.rv_secondProduct), false))
        // VIP button: logged-in users go to the join screen, others to login without closing this
        // screen.
        findViewById<ImageView>(R.id.iv_join_vip_float_ball)
                .setOnClickListener {
                    if (UserInfo.isLogin())
                        startActivity(Intent(this, JoinVipActivity::class.java))
                    else {
                        startActivity(Intent(this, LoginActivity::class.java))
                    }
                }

    }

    /**
     * Empty string when the extra is missing, so Glide gets an empty load source.
     */
    private fun getTopUrl(): String {
        return intent.getStringExtra(EXTRA_TOP_URL) ?: ""
    }

    /**
     * Overwritten by initData from EXTRA_TYPE.
     */
    private var type: Int = 2
    /**
     * Reads the extras, sets up the VIP button, requests data by type, then adds the header and
     * title bar.
     */
    override fun initData(savedInstanceState: Bundle?) {
        val id = intent.getStringExtra(EXTRA_ID)
        val topUrl = getTopUrl()
        val title = intent.getStringExtra(EXTRA_TOP_TITLE)
        type = intent.getIntExtra(EXTRA_TYPE, 2)
        // The VIP image always loads at a fixed 168 by 141 size, but the view is shown only when
        // IS_VIP is true.
        Glide.with(this).load(intent.getStringExtra(VIP_PIC_URL)).apply(Utils.glideOption)
                .override(168, 141).into(findViewById<ImageView>(R.id.iv_join_vip_float_ball))
        if (intent.getBooleanExtra(IS_VIP, false)) {
            findViewById<ImageView>(R.id.iv_join_vip_float_ball).visibility = View.VISIBLE
        } else findViewById<ImageView>(R.id.iv_join_vip_float_ball).visibility = View.GONE
        // Products are requested for every type; a missing id is sent as "".
        mPresenter.getProductByCategoryId(id ?: "", type)
        // Type 1 asks for the category and a short link with "3", type 4 for the module and a
        // short link with "4". Other types fetch neither, so the share button shows no dialog.
        // id!! throws when EXTRA_ID is missing for these two types.
        when (type) {
            1 -> {
                out(id)
                if (UserInfo.isLogin()) {
                    mPresenter.getCategoryByCategoryId(id!!)
                    mPresenter.createShort(id, "3")
                }

            }
            4 -> {
                if (UserInfo.isLogin()) {
                    out(id)
                    mPresenter.getModuleByModuleId(id!!)
                    mPresenter.createShort(id, "4")

                }
            }
        }
        // The header sits at position 0, which is why the span lookup subtracts headerLayoutCount.
        addTopImage(topUrl)
        // With no title extra, a placeholder title and a back icon are used; both branches finish
        // the activity on back.
        if (title != null) {
            findViewById<QMUITopBar>(R.id.top_productSecond).init(title) {
                finish()
            }
        } else {
            findViewById<QMUITopBar>(R.id.top_productSecond).init("标题", R.drawable.iocn_fanhui) {
                finish()
            }
        }
    }

    /**
     * The parent is given only for layout params and attachToRoot is false, since the adapter
     * attaches the view itself.
     */
    private fun addTopImage(topUrl: String) {
        val headerView = layoutInflater.inflate(R.layout.item_orderxq_top, findViewById<RecyclerView>(R.id.rv_secondProduct), false)
        Glide.with(this).asDrawable().load(topUrl).override(QMUIDisplayHelper.getScreenWidth(this), Target.SIZE_ORIGINAL).into(headerView.findViewById<ImageView>(R.id.img_xq))
        mProductAdapter.addHeaderView(headerView)
    }


    /**
     * Presenter instance that the base class keeps as mPresenter.
     */
    override fun createPresenter(): SecondProductPresenter {
        return SecondProductPresenter()
    }

    /**
     * Layout holding the recycler view, top bar and VIP float button used above.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_second_product
    }


    override fun showDataError() {
        super.showDataError()
    }

    override fun showError(errorData: String) {
        super.showError(errorData)
    }

    /**
     * Returns the intent flag read in fullFlag; setProductList treats 1 as full width for all
     * items.
     */
    fun isFull(): Int {
        return this.fullFlag
    }
}
