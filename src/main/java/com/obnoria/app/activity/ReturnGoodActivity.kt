/*
 * Shows a screen for returning goods from an order. On start it reads an order id from the
 * launching intent and asks the presenter for that order's products, which come back through
 * setOrderList and are drawn as rows. The user can attach gallery images, pick a return type and
 * enter a remark; confirming passes all three to the presenter, whose showReturnResult callback
 * closes the screen with a result code. The remaining-image counter is shared by the picker result
 * handler and the remove-click handler, which together keep the picker limit and the add button's
 * visibility in step.
 */
package com.obnoria.app.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.get
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.mtjsoft.www.shapeview.ShapeEditText
import com.allen.library.shape.ShapeTextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.basemvp.BaseActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.obnoria.app.ImageLoader.GlideEngine
import com.obnoria.app.R
import com.obnoria.app.bean.orderListItem
import com.obnoria.app.init
import com.obnoria.app.mvp.presenter.ReturnGoodPresenter
import com.obnoria.app.mvp.view.IReturnGoodView
import com.obnoria.app.setClick

class ReturnGoodActivity : BaseActivity<IReturnGoodView, ReturnGoodPresenter>(), IReturnGoodView {
    companion object {
        /**
         * Intent extra key under which the caller supplies the order id read in initData.
         */
        const val EXTRA_ORDERID_RETURN = "com.obnoria.returnId"
        /**
         * Result code handed back to the caller once the return has been submitted.
         */
        const val REQUEST_LIST_CODE = 3
    }

    override fun createPresenter(): ReturnGoodPresenter {
        return ReturnGoodPresenter()
    }

    /**
     * 80dp converted to pixels once, then used to size each product thumbnail.
     */
    private val _80dp = QMUIDisplayHelper.dpToPx(80)

    //剩余可选图片数量
    private var remainingImages = 3


    //退货类型
    private var mReturnType = 1;


    /**
     * Its data list holds the selected image paths and is the list sent for upload.
     */
    private val mAddReturnAdapter by lazy { AddReturnAdapter() }

    inner class AddReturnAdapter : BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.item_evaluate_add
    ) {
        init {
            // Registers the close icon so the activity's item child click listener receives taps
            // on it.
            addChildClickViewIds(R.id.iv_close)
        }

        override fun convert(holder: BaseViewHolder, item: String) {
            Glide.with(this@ReturnGoodActivity)
                .asDrawable()
                .load(item)
                .into(holder.getView<ImageView>(R.id.iv_show_photo))

        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        val orderId = intent.getStringExtra(EXTRA_ORDERID_RETURN)
        // The extra is required: if it is absent, the non-null assertion throws before any request
        // is made.
        mPresenter.getProduct(orderId!!)
    }

    override fun initView() {
        findViewById<QMUITopBar>(R.id.returnGoodsTop).init(
            "退货"
        ) {
            finish()
        }
        val rvPicture = findViewById<RecyclerView>(R.id.rv_return_PicturesToBeUploaded)
        rvPicture.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvPicture.adapter = mAddReturnAdapter

        // Removing an image frees one slot. For example, at 0 remaining with the add button
        // hidden, a removal brings it back to 1 and shows the button again.
        mAddReturnAdapter.setOnItemChildClickListener { adapter, view, position ->
            adapter.removeAt(position)
            remainingImages += 1
            findViewById<ShapeTextView>(R.id.iv_add).visibility = View.VISIBLE
        }
        //用户上传图片
        findViewById<ShapeTextView>(R.id.iv_add).setOnClickListener {
            // The picker is capped at the current remaining count, so the images already attached
            // plus the new picks cannot exceed the starting limit of 3.
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideEngine()) // 外部传入图片加载引擎，必传项
                .isWeChatStyle(true) // 是否开启微信图片选择风格
                .maxSelectNum(remainingImages) // 最大图片选择数量
                .imageSpanCount(5) // 每行显示个数
                .isPreviewEggs(true) // 预览图片时，是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .isPreviewImage(true) // 是否可预览图片
                .forResult(PictureConfig.CHOOSE_REQUEST)
        }
        val radioGroup = findViewById<RadioGroup>(R.id.radioGroup)
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == group[0].id) {
                mReturnType = 1
            } else {
                mReturnType = 2
            }
        }
        //确认退货
        findViewById<QMUIRoundButton>(R.id.btn_return_ensure).setClick {
            //上传商品留言
            showLoading()
            mPresenter.uploadImage(
                mAddReturnAdapter.data,
                mReturnType,
                this@ReturnGoodActivity.findViewById<ShapeEditText>(R.id.et_return_remark).text.toString()
            )
        }
    }

    override fun setOrderList(orderListItem: orderListItem) {
        // Clears earlier rows so that a repeated call does not duplicate products.
        findViewById<LinearLayout>(R.id.ll_return_goods).removeAllViews()
        for (item in orderListItem.mITEMS) {
            //添加相应信息
            val itemView = layoutInflater.inflate(
                R.layout.item_returngood_produce,
                findViewById<LinearLayout>(R.id.ll_return_goods),
                false
            )//更新图片
            Glide.with(this)
                .load(item.mTHUMBURL)
                .override(_80dp)
                .into(itemView.findViewById<ImageView>(R.id.iv_returnGoods))
            val title = itemView.findViewById<TextView>(R.id.tv_returnGoods_Title)

            title.text = item.mPNTNAME
            val specifications = itemView.findViewById<TextView>(R.id.tv_returnGoodsSkuName)
            specifications.text = item.mSKUNAME
            val price = itemView.findViewById<TextView>(R.id.tv_returnGoods_price)
            // Shows a unit price computed from the line total and the quantity. For example, an
            // amount of 90 with a quantity of 3 displays 30.
            price.text = "¥${item.mAMOUNT / item.mQUANTITY}"
            findViewById<LinearLayout>(R.id.ll_return_goods).addView(itemView)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_returngoods
    }

    override fun showDataError() {
        super.showDataError()
    }

    override fun showReturnResult(success: Boolean) {
        hideLoading()
        // Sends REQUEST_LIST_CODE back to the calling activity before this one closes.
        setResult(REQUEST_LIST_CODE)
        finish()
    }

    override fun showError(errorData: String) {
        super.showError(errorData)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // CHOOSE_REQUEST matches the request code passed to forResult in the picker setup, so
        // other results are ignored.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            val obtainMultipleResult: List<LocalMedia> =
                PictureSelector.obtainMultipleResult(data)
            val size = obtainMultipleResult.size
            // Starting at 3, picking 2 leaves 1. Picking 1 more reaches 0, which hides the add
            // button.
            remainingImages -= size
            if (remainingImages == 0)
                findViewById<ShapeTextView>(R.id.iv_add).visibility = View.GONE
            obtainMultipleResult.forEach {
                // Each image is stored by its real file path, which is both what Glide loads and
                // what is uploaded.
                mAddReturnAdapter.addData(it.realPath)
            }

        }
    }
}
