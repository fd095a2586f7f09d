/*
 * Renders a list of SHOPSKU options in which one row, chosen by curr, is drawn as selected. Every
 * item maps to view type 0, so all rows share item_buy_vip, and convert chooses the selected or
 * plain background and text colour for each bound row.
 */
package com.obnoria.app.adpter

import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obnoria.app.R
import com.obnoria.app.bean.SHOPSKU

class BuyVipAdapter(data: MutableList<SHOPSKU>) :
    BaseDelegateMultiAdapter<SHOPSKU, BaseViewHolder>(data) {


    init {
        // The delegate returns type 0 for every position. It registers that type's layout inside
        // the callback, so the mapping exists before a view of that type is created.
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<SHOPSKU>() {
            override fun getItemType(data: List<SHOPSKU>, position: Int): Int {
                super.addItemType(0, R.layout.item_buy_vip)
                return 0
            }
        })
    }

    /**
     * This is the adapter position of the highlighted row, and it starts at 0, so the first row is
     * selected. convert reads it only while binding, so rows already on screen keep their look
     * until they are rebound.
     */
    var curr = 0;
    override fun convert(holder: BaseViewHolder, item: SHOPSKU) {

        // When this row matches curr it gets the select drawable and white text. Any other row
        // gets the plain drawable and black text.
        if (curr == holder.adapterPosition) {
            holder.getView<LinearLayout>(R.id.root_item)
                .setBackground(ContextCompat.getDrawable(context, R.drawable.draw_sku_select));
            holder.getView<TextView>(R.id.tv_vip_type).setTextColor(Color.WHITE);
        } else {
            holder.getView<LinearLayout>(R.id.root_item)
                .setBackground(ContextCompat.getDrawable(context, R.drawable.bg_buy_vip_item));
            holder.getView<TextView>(R.id.tv_vip_type).setTextColor(Color.BLACK);
        }

        holder.getView<TextView>(R.id.tv_vip_type).setText(item.SKU);
    }


}
