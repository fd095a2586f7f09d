/*
 * Shows a paged list of accounts in a RecyclerView, fed by MyVipAccountViewModel. The type char
 * from newInstance picks which of three loaders is called. onViewCreated calls it for page 1, and
 * the load-more listener calls it for pageNum. Every batch posted to data is appended, sent to the
 * host MyVipAccountActivity as a header label with mTotalRow, and decides whether paging goes on.
 * Tapping a row opens a confirmation dialog; on confirm it asks the view model to grant for that
 * row's mCONNO, and grantResult and errorInfo are shown as toasts.
 */
package com.obnoria.app.fragment

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.obnoria.app.R
import com.obnoria.app.activity.MyVipAccountActivity
import com.obnoria.app.bean.MyVipListBean
import com.obnoria.app.mvp.viewmodel.MyVipAccountViewModel

class MyVipAccountChildFragment : Fragment(R.layout.just_recycleview_refresh){
    val mMyVipAccountViewModel: MyVipAccountViewModel by viewModels()
    private val mVipAdapter: MyVipAdapter by lazy {
        MyVipAdapter()
    }

    /**
     * 'a' and 'b' each select their own loader, and any other char selects the third. The adapter
     * also hides a row group for every type except 'a'.
     */
    private var mType = 'a'
    /**
     * pageNum stays at 1 while page 1 is requested directly. The data observer raises it only
     * after a full page, so the first full page moves it to 2 for load-more.
     */
    private var pageNum = 1


    private fun showGrantDialog(id: String?){
        // With id "123", info has 4+3+3+6 = 16 chars. The first span covers 4..10, which is
        // "ID:123", and the second covers the last four chars, 12..16. A null id is concatenated
        // as the text "null".
        var info: String = "确认授权ID:"+id+"成为超级会员"
        val vipLevelColor = Color.parseColor("#2A7548")
        val spannableString = SpannableString(info)
        //将id转换颜色
        spannableString.setSpan(
            ForegroundColorSpan(vipLevelColor),
            4,
            4 + ("ID:" + id).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        //将成为超级会员转换颜色
        spannableString.setSpan(
            ForegroundColorSpan(vipLevelColor),
            info.length - 4,
            info.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val view = LayoutInflater.from(this.context).inflate(R.layout.layout_confirm_grant_dialog,null)
        val tvInfo = view.findViewById<TextView>(R.id.tv_grant_info)
        tvInfo.text = spannableString

        // The dialog is built and shown only while the fragment has a context; otherwise the tap
        // does nothing.
        this.context?.run {
            val dialog = Dialog(this,R.style.corner_radius_dialog)
            dialog.setContentView(view)
            view.findViewById<Button>(R.id.btn_grant_cancel).setOnClickListener { dialog.dismiss() }
            // Confirm starts the grant request and closes the dialog. The outcome arrives later
            // through grantResult or errorInfo.
            view.findViewById<Button>(R.id.btn_grant_confirm).setOnClickListener{
                grantVip(id)
                dialog.dismiss()
            }
            dialog.show()
        }
    }


    private fun grantVip(conNo: String?){
        // A null number sends no request.
        conNo?.run {
            mMyVipAccountViewModel.grantVip(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recycle_currency)
            .run {
                adapter = mVipAdapter
                layoutManager = LinearLayoutManager(this.context)
                mVipAdapter.loadMoreModule.run {
                    isEnableLoadMore = true
                    setOnLoadMoreListener {
                        // Load-more uses the same branch as the first request, so all pages come
                        // from one loader.
                        when(mType){
                            'a' -> mMyVipAccountViewModel.getEnsureVipAccountList(pageNum)
                            'b' -> mMyVipAccountViewModel.getUnEnsureVipAccountList(pageNum)
                            else -> mMyVipAccountViewModel.getVipAccountList(pageNum)
                        }
                    }
                }
                //空布局
                mVipAdapter.setEmptyView(R.layout.comment_nobtn_empty)
                // The row's mCONNO may be null; the dialog still opens, but confirming then sends
                // nothing.
                mVipAdapter.setOnItemClickListener { _, _, position ->
                    showGrantDialog(mVipAdapter.getItem(position).mCONNO)
                }

            }
        // This must run before the first page request below, which uses mType.
        mType = arguments?.getChar(VIP_TTPE) ?: 'a'
        // The first page is asked once a view, always page 1. Later pages use pageNum through load-more.
        when(mType){
            'a' -> mMyVipAccountViewModel.getEnsureVipAccountList(1)
            'b' -> mMyVipAccountViewModel.getUnEnsureVipAccountList(1)
            else -> mMyVipAccountViewModel.getVipAccountList(1)
        }

        // Batches are appended rather than replacing the list. The header label goes to index 0
        // for type 'a' and to index 1 for every other type.
        mMyVipAccountViewModel.data.observe(viewLifecycleOwner, Observer {
            mVipAdapter.addData(it.mList)
            //刷新头部
            if (mType == 'a'){
                (activity as? MyVipAccountActivity)?.refush("已确认(${it.mTotalRow})", 0)
            }else{
                (activity as? MyVipAccountActivity)?.refush("未确认(${it.mTotalRow})", 1)
            }
            //刷新加载更多

            if (it.mList.size == 10) {
                // Exactly ten rows keep load-more open and advance pageNum. Any other count, for
                // example 7 or 0, ends paging with the footer kept visible.
                mVipAdapter.loadMoreModule.loadMoreComplete()
                pageNum++
            } else {
                mVipAdapter.loadMoreModule.loadMoreEnd(false)
            }
        })

        // The toast appears for every grantResult emission, whatever its value.
        mMyVipAccountViewModel.grantResult.observe(viewLifecycleOwner, Observer {
            Toast.makeText(requireContext(), "操作成功！", Toast.LENGTH_LONG).show()
        })

        mMyVipAccountViewModel.errorInfo.observe(viewLifecycleOwner, Observer {
            Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
        })


    }

    companion object{
        const val VIP_TTPE = "com.obnoria.VIPTYPE"

        /**
        @param type 'a':已确认, 'b':未确认
         */
        fun newInstance(type: Char): MyVipAccountChildFragment{
            return MyVipAccountChildFragment().apply {
                arguments = Bundle().apply {
                    this.putChar(VIP_TTPE, type)
                }
            }
        }
    }

    inner class MyVipAdapter : BaseQuickAdapter<MyVipListBean.MyVipItemBean, BaseViewHolder>(R.layout.item_my_vipaccount), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: MyVipListBean.MyVipItemBean) {
            //非已确认列表隐藏授权关系布局
            if (mType != 'a'){
                // mType is fixed for the fragment, so every row gets the same choice and this
                // group is only ever hidden, never re-shown.
                holder.setGone(R.id.myVipAccountGroup, true)
            }

            // 显示头像信息：
            Glide.with(this@MyVipAccountChildFragment)
                .load(item.mPIC)
                .override(QMUIDisplayHelper.dpToPx(40))
                .into(holder.getView<ImageView>(R.id.QMUIRadiusImageView))
            // The name line reads as name followed by the number in parentheses. The other lines
            // show labelled fields, with null values printed as "null".
            holder.setText(R.id.tv_myVipAccount_name, item.mCONNAME + "(${item.mCONNO})")
                .setText(R.id.tv_myVipAccount_createDate, "注册日期：${item.mREGISTERDT}")
                .setText(R.id.tv_vipAccount_date, "订单日期：${item.mORDERDT}")
                .setText(R.id.textView24, "贡献积分：${item.mUP1INTEGRAL}")
                .setText(R.id.tv_myVipAccount_price, "订单金额：${item.mORDERTOTAL}")

            // The owner mark takes precedence. A row that is both owner and plus shows only "店主";
            // a recycled row takes its own mark, or none.
            if (item.isOwner == 1){
                holder.setVisible(R.id.tv_vip_mark, true)
                holder.setText(R.id.tv_vip_mark, "店主")
            }else if (item.isPlus == 1){
                holder.setVisible(R.id.tv_vip_mark, true)
                holder.setText(R.id.tv_vip_mark, "会员")
            }else{
                holder.setVisible(R.id.tv_vip_mark, false)
            }

        }
    }
}
