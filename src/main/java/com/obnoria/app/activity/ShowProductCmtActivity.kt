/*
 * Shows a product's comments in a paged list and lets the user reply to other people's comments
 * from a bottom-sheet input dialog. initData asks the presenter for page 1, using the product id
 * taken from the intent extra. The presenter sends each page back through addCmtList, which
 * advances pageNumber and tells the load-more module whether to keep loading; the load-more
 * listener then asks for the next page with the same id. A reply dialog saves its unsent text per
 * row position in mReplyDrafts when cancelled, and sends through the presenter's sendCmt, whose
 * outcome comes back through showResult and refreshSingle.
 */
package com.obnoria.app.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cc.shinichi.library.ImagePreview

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jaeger.library.StatusBarUtil
import com.lc.basemvp.BaseActivity
import com.qmuiteam.qmui.layout.QMUIButton
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.obnoria.app.R
import com.obnoria.app.UserInfo
import com.obnoria.app.init
import com.obnoria.app.bean.SYSREVERT
import com.obnoria.app.bean.SendReplyBean
import com.obnoria.app.bean.ShowAllCmtBean
import com.obnoria.app.bean.ShowAllCmtList
import com.obnoria.app.mvp.presenter.ShowProductCmtPresenter
import com.obnoria.app.mvp.view.IShowProductCmtView

import es.dmoral.toasty.Toasty

class ShowProductCmtActivity : BaseActivity<IShowProductCmtView, ShowProductCmtPresenter>(), IShowProductCmtView {
    override
    fun addCmtList(list: MutableList<ShowAllCmtList>) {
        // a full page of 10 means more pages may follow
        if (list.size == 10) {
            // pageNumber only advances on a full page. For pages of 10, 10 and 4 it goes 1, 2, 3,
            // and after the 4-item page loading stops.
            pageNumber++
            mShowCmtAdapter.addData(list)
            mShowCmtAdapter.loadMoreModule.loadMoreComplete()
        } else {
            mShowCmtAdapter.addData(list)
            // An empty page also lands here. So if the last real page held exactly 10 items, one
            // more request is made and its empty result ends loading.
            mShowCmtAdapter.loadMoreModule.loadMoreEnd(false)
        }
    }

    override
    fun refreshSingle(showAllCmtBean: ShowAllCmtBean, position: Int) {
        // Swaps in the first entry of the returned list, so that list must be non-empty and
        // position must index an existing row, or the assignment throws.
        mShowCmtAdapter.data[position] = showAllCmtBean.mList[0]
        // Load-more is switched back on after the row update.
        mShowCmtAdapter.loadMoreModule.isEnableLoadMore = true
        mShowCmtAdapter.notifyItemChanged(position)
    }

    override
    /**
     * Gives only toast feedback: success when b is true, otherwise an info toast.
     */
    fun showResult(b: Boolean) {
        if (b) {
            Toasty.success(this, "回复成功").show()
        } else {
            Toasty.info(this, "回复失败").show()
        }

    }

    /**
     * Page index sent to getCmtList, starting at 1.
     */
    private var pageNumber = 1

    override
    fun initView() {
        // The top bar gets the list title, and its back action finishes the activity.
        findViewById<QMUITopBarLayout>(R.id.top_common).init("评论列表") { finish() }
        StatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(mContext, R.color.white))
        findViewById<RecyclerView>(R.id.rv_common).apply {
            adapter = mShowCmtAdapter
            layoutManager = LinearLayoutManager(context)
            // Fires only for child views registered through addChildClickViewIds, which here is
            // just the reply view tv_ReplyTA.
            mShowCmtAdapter.setOnItemChildClickListener { adapter, view, position ->
                val bean = adapter.getItem(position) as ShowAllCmtList
                // Replying to a comment whose mCONID matches the current user's is refused before
                // any dialog is built.
                if (bean.mCONID == UserInfo.conId) {
                    Toasty.info(context, "不能回复自己").show()
                    return@setOnItemChildClickListener
                }
                // A new dialog and input view are built on every tap. The only state that lasts
                // between taps is the draft text in mReplyDrafts.
                val bottomSheetDialog = BottomSheetDialog(context)
                val window = bottomSheetDialog.window
                // The dialog's window is assumed non-null here; a null window would throw.
                window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                val contentView = bottomSheetDialog.layoutInflater.inflate(R.layout.dialog_input_comment, null)
                val inputTxt = contentView.findViewById<EditText>(R.id.et_input_content)
                inputTxt.hint = "回复：${mShowCmtAdapter.getItem(position).mCONNAME}"
                val btnSend = contentView.findViewById<QMUIButton>(R.id.btn_send_inputcontent)
                // Send starts disabled with a rounded border, and only the text watcher below can
                // enable it.
                btnSend.isEnabled = false
                btnSend.setBorderColor(resources.getColor(R.color.a5))
                btnSend.setRadius(8)
                // Stores the current text under this row's position, replacing any earlier draft
                // for it, even when the text is empty. Drafts are keyed by row position, not by
                // comment id.
                bottomSheetDialog.setOnCancelListener {
                    if (mReplyDrafts.indexOfKey(position) < 0) {
                        mReplyDrafts.append(position, inputTxt.text.toString())
                    } else {
                        mReplyDrafts.remove(position)
                        mReplyDrafts.append(position, inputTxt.text.toString())
                    }
                }
                inputTxt.addTextChangedListener(object : TextWatcher {
                    override
                    fun afterTextChanged(s: Editable) {
                        if (s.toString().isNotEmpty()) {
                            btnSend.isEnabled = true
                            // The click listener is re-set on each non-empty change. It reads the
                            // input when tapped, so the text present at send time is what goes
                            // out.
                            btnSend.setOnClickListener {
                                val sendReplyBean = SendReplyBean()
                                sendReplyBean.setCON_ID(UserInfo.conId)
                                sendReplyBean.setCONTENT(inputTxt.getText().toString())
                                // PARENT_ID and SOURCE_ID both take the tapped comment's mID,
                                // while the TO_ fields name that comment's author.
                                sendReplyBean.setPARENT_ID(bean.mID)
                                sendReplyBean.setTO_CON_ID(bean.mCONID)
                                sendReplyBean.setSOURCE_ID(bean.mID)
                                sendReplyBean.setTO_CON_NO(bean.mCONNO)
                                sendReplyBean.setTO_CON_NAME(bean.mCONNAME)
                                mPresenter.sendCmt(sendReplyBean, position, bottomSheetDialog)
                            }
                        } else {
                            btnSend.isEnabled = false
                        }
                    }

                    override
                    fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                    }

                    override
                    fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                    }
                })
                // restore the draft left when this reply dialog was last cancelled, once the watcher
                // above can enable sending for it
                if (mReplyDrafts.indexOfKey(position) >= 0) {
                    // setText fires afterTextChanged, so a non-empty draft enables send at once,
                    // while an empty stored draft leaves it disabled.
                    inputTxt.setText(mReplyDrafts[position])
                }
                bottomSheetDialog.setContentView(contentView)
                bottomSheetDialog.show()

            }
            mShowCmtAdapter.loadMoreModule.run {
                isEnableLoadMore = true
                setOnLoadMoreListener {
                    // Requests the page in pageNumber, which addCmtList has already advanced after
                    // the last full page. A missing extra becomes an empty id.
                    mPresenter.getCmtList(intent.getStringExtra(EXTRA_PNTID) ?: "", pageNumber)
                }
            }
        }

    }


    companion object {
        /**
         * Intent extra key holding the product id that both list requests send.
         */
        const val EXTRA_PNTID = "com.ys.pnt_ID"
    }

    /**
     * Row position to unsent reply text. It is created in initData, so initData must have run
     * before any reply dialog is cancelled.
     */
    private lateinit var mReplyDrafts: SparseArray<String>

    override
    fun initData(savedInstanceState: Bundle?) {
        mReplyDrafts = SparseArray()
        mPresenter.getCmtList(intent.getStringExtra(EXTRA_PNTID) ?: "", pageNumber)
    }

    /**
     * Created on first access, whether that comes from initView binding it or from a presenter
     * callback.
     */
    internal val mShowCmtAdapter by lazy {
        ShowCmtAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.common_recycleview
    }

    override fun createPresenter(): ShowProductCmtPresenter {
        return ShowProductCmtPresenter()
    }

    inner class ShowCmtAdapter : BaseQuickAdapter<ShowAllCmtList, BaseViewHolder>(R.layout.item_show_productcmt), LoadMoreModule {
        init {
            // Registers the reply view so taps on it reach the activity's child click listener.
            addChildClickViewIds(R.id.tv_ReplyTA)
        }

        override
        /**
         * Rows are recycled, so every call first hides all three photo views and clears the
         * system-reply container before showing what this item has.
         */
        fun convert(holder: BaseViewHolder, item: ShowAllCmtList) {
            holder.setText(R.id.tv_pnt_name, item.mCONNAME)
                .setText(R.id.tv_cmt_send_time, item.mCREATEDT)
                .setText(R.id.tv_content, item.mCONTENT)
            // The same avatar view also receives a later bitmap load below. Glide drops a view's
            // earlier request when a new one starts, so that later load is what shows.
            Glide.with(this@ShowProductCmtActivity).asDrawable().load(item.mPIC).override(QMUIDisplayHelper.dpToPx(50)).into(holder.getView<ImageView>(R.id.QMUIRadiusImageView2))
            val iv_show_cmt_image01 = holder.getView<ImageView>(R.id.iv_show_cmt_image01)
            val iv_show_cmt_image02 = holder.getView<ImageView>(R.id.iv_show_cmt_image02)
            val iv_show_cmt_image03 = holder.getView<ImageView>(R.id.iv_show_cmt_image03)
            iv_show_cmt_image01.visibility = View.GONE
            iv_show_cmt_image02.visibility = View.GONE
            iv_show_cmt_image03.visibility = View.GONE
            val imageView = holder.getView<QMUIRadiusImageView>(R.id.QMUIRadiusImageView2)
            val contain03 = holder.getView<LinearLayout>(R.id.ll_contain_03)
            contain03.removeAllViews()
            // Only the first system reply of the list is shown.
            if (item.mSYSREVERT.isNotEmpty()) {
                val sysReply = item.mSYSREVERT[0]
                // Inflated without a parent, and then filled by addSysReplyView.
                val sysReplyView = layoutInflater.inflate(R.layout.cmt_item_type_02, null)
                addSysReplyView(sysReplyView as ViewGroup, sysReply)
                contain03.addView(sysReplyView)
            }
            Glide.with(context).asBitmap().load(item.mPIC).override(QMUIDisplayHelper.dp2px(context, 50), QMUIDisplayHelper.dp2px(context, 50)).into(imageView)
            // Photos show in chain order: the second only if the first is non-null, the third only
            // if the second is too. An item with a null first URL but a set second URL shows no
            // photos.
            if (item.mPHOTOURL1 != null) {
                iv_show_cmt_image01.visibility = View.VISIBLE
                Glide.with(context).asBitmap().load(item.mPHOTOURL1).override(QMUIDisplayHelper.dp2px(context, 80), QMUIDisplayHelper.dp2px(context, 100)).into(iv_show_cmt_image01)
                iv_show_cmt_image01.setOnClickListener {
                    // The non-null assertion matches the check above. The tap opens a full-screen
                    // preview of just this one image.
                    ImagePreview.getInstance().setContext(this@ShowProductCmtActivity).setImage(item.mPHOTOURL1!!).start()
                }
                if (item.mPHOTOURL2 != null) {
                    iv_show_cmt_image02.visibility = View.VISIBLE
                    Glide.with(context).asBitmap().load(item.mPHOTOURL2).override(QMUIDisplayHelper.dp2px(context, 80), QMUIDisplayHelper.dp2px(context, 100)).into(iv_show_cmt_image02)
                    iv_show_cmt_image02.setOnClickListener {
                        ImagePreview.getInstance().setContext(this@ShowProductCmtActivity).setImage(item.mPHOTOURL2!!).start()
                    }
                    if (item.mPHOTOURL3 != null) {
                        iv_show_cmt_image03.visibility = View.VISIBLE
                        Glide.with(context).asBitmap().load(item.mPHOTOURL3).override(QMUIDisplayHelper.dp2px(context, 80), QMUIDisplayHelper.dp2px(context, 100)).into(iv_show_cmt_image03)
                        iv_show_cmt_image03.setOnClickListener {
                            ImagePreview.getInstance().setContext(this@ShowProductCmtActivity).setImage(item.mPHOTOURL3!!).start()
                        }
                    }
                }
            }
        }

        private
        fun addSysReplyView(view: ViewGroup, bean: SYSREVERT) {
            // The parent is passed only for layout params, with attach false, and the view is
            // added explicitly below.
            val replyView = layoutInflater.inflate(R.layout.item_cmt_type_custom, view, false)
            val cmtSysDate: TextView = replyView.findViewById<TextView>(R.id.tv_cmt_sys_date)
            val cmtSysContent: TextView = replyView.findViewById<TextView>(R.id.tv_cmt_sys_content)
            cmtSysDate.text = bean.mUPDATEDT
            cmtSysContent.text = bean.mCONTENT
            view.addView(replyView)
        }
    }
}
