/*
 * Opens XqActivity for the tapped product, using the context of the fragment reached through the
 * adapter. The product's mID is passed under the orderId key and mISSPECIAL under SPECIAL. Only
 * product decides the target; the layout and bean do not change it.
 */
package com.obnoria.app.fragment

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.lc.basemvp.out
import com.obnoria.app.activity.XqActivity
import com.obnoria.app.bean.HomeImageItemBean
import com.obnoria.app.bean.ModulePRODUCT

internal class ModuleProductFixClickListener(private val product: ModulePRODUCT,
                                           private val layout: LinearLayout,
                                           private val adapter: HomeFragment.HomeModuleAdapter,
                                           private val bean: HomeImageItemBean) : View.OnClickListener {
    override fun onClick(view: View) {
        // The text "跳转1" is passed to out before the launch; the other product listeners make no
        // such call.
        out("跳转1")
        with (adapter.fragment) {
            mContext.run {
                val intent = Intent(mContext, XqActivity::class.java)
                // The key is named orderId, but it carries the product's id.
                intent.putExtra("com.obnoria.orderId", product.mID)
                intent.putExtra("com.obnoria.SPECIAL", product.mISSPECIAL)
                startActivity(intent)
            }
        }
    }

}
