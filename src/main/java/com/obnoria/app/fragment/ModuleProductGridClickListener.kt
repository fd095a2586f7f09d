/*
 * A grid cell's tap handler that starts XqActivity. The product id goes under the orderId key and
 * the special flag under SPECIAL.
 */
package com.obnoria.app.fragment

import android.content.Intent
import android.view.View
import android.widget.GridLayout
import com.obnoria.app.activity.XqActivity
import com.obnoria.app.bean.HomeImageItemBean
import com.obnoria.app.bean.ModulePRODUCT

/**
 * Opens XqActivity for one product. The GridLayout does not change the target; product alone
 * decides it.
 */
internal class ModuleProductGridClickListener(private val product: ModulePRODUCT,
                                           private val layout: GridLayout,
                                           private val adapter: HomeFragment.HomeModuleAdapter,
                                           private val bean: HomeImageItemBean) : View.OnClickListener {
    override fun onClick(view: View) {
        // mContext is resolved through with(adapter.fragment), so the fragment held by the adapter
        // supplies both the Intent's source context and the startActivity call.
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
