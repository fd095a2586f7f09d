/*
 * Lets the user rate one item of an order, with up to three gallery images and a text comment.
 * onCreate asks the presenter to load the order whose id arrives in the intent extra, and
 * setOrderList keeps the first item whose comment tag is 0. The submit button sends that item, the
 * adapter's list of local image paths and the text to the presenter. The presenter reports back
 * through setSendResult, which then asks it to update the order status, and through showCmtResult,
 * which closes the screen.
 */
package com.obnoria.app.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.basemvp.BaseActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.obnoria.app.ImageLoader.GlideEngine
import com.obnoria.app.R
import com.obnoria.app.bean.orderListITEMS
import com.obnoria.app.bean.orderListItem
import com.obnoria.app.bean.updateImgBackInformationBean
import com.obnoria.app.init
import com.obnoria.app.mvp.presenter.AddEvaluatePresenter
import com.obnoria.app.mvp.view.IAddEvaluateView

import es.dmoral.toasty.Toasty

import kotlinx.android.synthetic.main.activity_add_evaluate.*

class AddEvaluateActivity : BaseActivity<IAddEvaluateView, AddEvaluatePresenter>(),
    IAddEvaluateView {
    // Number of images the user may still add. It is passed to the picker as its limit, lowered by
    // each selection and raised by each removal. For example, picking 2 leaves 1, and then
    // removing one leaves 2.
    private var remainingImages = 3
    // Holds the chosen images' local paths, and this same list is what gets uploaded.
    private val mAdapter by lazy { AddEvaluateAdapter() }
    // Set only by setOrderList; the submit button does nothing before the order has loaded.
    private lateinit var orderListITEMS: orderListITEMS
    companion object {
       /**
        * Key of the string extra that carries the order id read in onCreate.
        */
       const val EXTRA_EVALUATE_ID = "com.ys.extraId"
    }

    override fun getLayoutId(): Int
        = R.layout.activity_add_evaluate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
       val intentId = intent.getStringExtra(EXTRA_EVALUATE_ID)
        // With no extra, no order is requested.
        if (intentId!=null)
            mPresenter.getOrderId(intentId)
    }

    fun SendComments(){


    }

    override fun createPresenter(): AddEvaluatePresenter = AddEvaluatePresenter()

    override fun initData(savedInstanceState: Bundle?) {

    }
    // Shows the loading indicator, returns result code 7 with an empty intent to the caller, then
    // closes.
    fun success(){
        showLoading()
        setResult(7, Intent())
        finish()
    }
    override fun initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        Add_evaluate_Top.init("订单评价") {
            finish()
        }
        //本地选择的图片展示RecyclerView
        rv_PicturesToBeUploaded.layoutManager =
            LinearLayoutManager(rv_PicturesToBeUploaded.context, RecyclerView.HORIZONTAL, false)
        rv_PicturesToBeUploaded.adapter = mAdapter
        // Only the close icon is registered as a child view, so any child click removes that
        // image, frees one slot and shows the picker trigger again.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            adapter.removeAt(position)
            remainingImages++
            tv_choice_photo.visibility = View.VISIBLE
        }
        //选择照片
        tv_choice_photo.setOnClickListener {
            // With no slots left the click is ignored, although the trigger is normally hidden by
            // then.
            if (remainingImages > 0)
                PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine())
                    .isWeChatStyle(true)
                    .maxSelectNum(remainingImages)
                    .imageSpanCount(5)
                    .isPreviewEggs(true)
                    .isPreviewImage(true)
                    .forResult(PictureConfig.CHOOSE_REQUEST)

        }
        //提交评论
        btn_SendComments.setOnClickListener {
            if (!::orderListITEMS.isInitialized) return@setOnClickListener
            showLoading("上传中...")
            // Sends the adapter's current paths, the selected order item and the comment text
            // together.
            mPresenter.uploadImage(mAdapter.data,orderListITEMS,shapeEditText.text.toString())
        }
    }

    // Closes the loading dialog and shows a toast, then requests the order status update whether
    // or not the rating succeeded.
    override fun setSendResult(data:Boolean) {
        hideLoading()
        if (data){
            Toasty.normal(mContext, "评价成功").show()
        }else{
            Toasty.error(mContext, "评价失败").show()
        }
        mPresenter.UpdateOrderStatus()
    }

    override fun showDataError() {
        super.showDataError()
    }

    override fun showError(errorData: String) {
        super.showError(errorData)
    }

    override fun setUploadedPictureList(data: List<updateImgBackInformationBean>) {

    }

    override fun setSingleImage(imageUrl: String) {

    }

    override fun showProgress(percentage: Int) {

    }

    // Closes the loading dialog, shows a success or failure toast, and finishes the screen in both
    // cases.
    override fun showCmtResult(b: Boolean) {
        hideLoading()
        if (b){
            Toasty.success(mContext, "回复成功").show()
            finish()
        }
        else {
            Toasty.error(mContext, "回复失败").show()
            finish()
        }
    }

    override fun setOrderList(data: orderListItem) {
        // Keeps only the items whose comment tag is 0.
        val filter =
            data.mITEMS.filter { it ->
                it.mCOMMENTTAG == 0

            }
        // Takes the first remaining item; if no item has tag 0, indexing the empty list throws.
        orderListITEMS = filter[0]
        tv_show_product_name.text= orderListITEMS.mSKUNAME
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // CHOOSE_REQUEST must match the request code passed to forResult above.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            //得到返回
            val localMediaList = PictureSelector.obtainMultipleResult(data)
            // For example, with 3 slots and 3 images picked, this reaches 0 and the trigger is
            // hidden.
            remainingImages -= localMediaList.size
            if (remainingImages == 0) {
                tv_choice_photo.visibility = View.GONE
            }
            localMediaList.forEach {
                // Uses the real file path when the picker supplies one, otherwise the plain path.
                mAdapter.addData(it.realPath ?: it.path)
            }
        }

    }

    // Declared inner so that Glide can be bound to the enclosing activity.
    inner class AddEvaluateAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_evaluate_add) {
        init {
            // Registers the close icon so that the activity's child-click listener receives its
            // taps.
            addChildClickViewIds(R.id.iv_close)
        }

        override fun convert(holder: BaseViewHolder, item: String) {
            Glide.with(this@AddEvaluateActivity).asDrawable().load(item)
                .into(holder.getView<ImageView>(R.id.iv_show_photo))
        }

    }
}
