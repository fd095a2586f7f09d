/*
 * Shows VIP SKUs as a bottom sheet: a RecyclerView lists them, and the price, description and
 * image of one SKU appear above the buy button. The SKUs arrive through updateDataSet, and the
 * adapter holds them. Tapping a row moves the adapter's selection, refreshes the detail views and
 * stores the index in curr. The buy button reads curr to report that index and its price to the
 * listener.
 */
package com.obnoria.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obnoria.app.R
import com.obnoria.app.adpter.BuyVipAdapter
import com.obnoria.app.bean.SHOPSKU

/**
 * The listener's default gives the no-argument constructor that the system uses to recreate the
 * sheet; a recreated sheet has no listener and no SKUs until updateDataSet.
 */
class BuyVipDialogFragment (private val listener: OnBuyVipFinishListener? = null): BottomSheetDialogFragment(){

    interface OnBuyVipFinishListener{
        fun onBuyVipFinish(position:Int,price: Float)
    }

    private lateinit var root: View
    private lateinit var vipRv:RecyclerView
    private lateinit var tvPrice:TextView
    private lateinit var tvDes:TextView
    private lateinit var ivVip:ImageView
    private lateinit var btnBuy:Button

    private var curr = 0
    private val adapter = BuyVipAdapter(ArrayList())
    private fun initView() {
        vipRv = root.findViewById(R.id.rv_vip)
        tvPrice = root.findViewById(R.id.tv_vip_price)
        tvDes = root.findViewById(R.id.tv_vip_description)
        ivVip = root.findViewById(R.id.iv_show_vip_image)
        btnBuy = root.findViewById(R.id.btn_confirm)
        btnBuy.setOnClickListener {
            // curr stays 0 until a row is tapped, so without a tap the first SKU and its price are
            // reported; with no SKUs loaded nothing is.
            val item = adapter.data.getOrNull(curr) ?: return@setOnClickListener
            listener?.onBuyVipFinish(curr,item.SAL_PRICE)
        }

        // Both the old and the new adapter.curr positions are rebound, so only those two rows
        // redraw.
        adapter.setOnItemClickListener { _, _, position ->
            val last = adapter.curr
            adapter.curr = position
            adapter.notifyItemChanged(last)
            adapter.notifyItemChanged(position)
            showVipInfo(position)
            curr = position
        }
        vipRv.layoutManager = LinearLayoutManager(context)
        vipRv.adapter = adapter

        // The first SKU's details are filled in only if SKUs were set before the view was
        // inflated; otherwise the details change on the first tap.
        if (adapter.data.size>0){
            showVipInfo(0)
        }
    }

    //更新vip数据
    fun updateDataSet(list:List<SHOPSKU>){
        // The list goes to the adapter; curr and the detail views are left as they are.
        adapter.setList(list)
    }


    private fun showVipInfo(position: Int) {
        // The position must index adapter.data, or this throws.
        val item = adapter.data[position]
        tvPrice.text = item.SAL_PRICE.toString()
        tvDes.text = item.SKU
        Glide.with(ivVip).asDrawable().load(item.THUMB_URL).into(ivVip)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // initView finds its views through root, so root must be inflated first.
        root = inflater.inflate(R.layout.dialog_buy_vip,container,false)
        initView ()
        return root
    }


}
