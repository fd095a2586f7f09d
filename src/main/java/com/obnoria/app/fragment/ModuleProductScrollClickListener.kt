/*
 * Opens XqActivity for one product in a scrolling module. mID goes under orderId and mISSPECIAL
 * under SPECIAL, launched from the context of the adapter's fragment.
 */
package com.obnoria.app.fragment

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.obnoria.app.activity.XqActivity
import com.obnoria.app.bean.HomeImageItemBean
import com.obnoria.app.bean.ModulePRODUCT

internal class ModuleProductScrollClickListener(private val product: ModulePRODUCT,
                                           private val layout: LinearLayout,
                                           private val adapter: HomeFragment.HomeModuleAdapter,
                                           private val bean: HomeImageItemBean) : View.OnClickListener {
    override fun onClick(view: View) {
        // The layout and bean do not affect the launch; product alone decides the target.
        with (adapter.fragment) {
            mContext.run {
                val intent = Intent(mContext, XqActivity::class.java)
                intent.putExtra("com.obnoria.orderId", product.mID)
                intent.putExtra("com.obnoria.SPECIAL", product.mISSPECIAL)
                startActivity(intent)
            }
        }
    }

}
