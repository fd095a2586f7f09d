package com.obnoria.app.fragment

import android.content.Intent
import android.view.View
import android.widget.GridLayout
import com.obnoria.app.activity.XqActivity
import com.obnoria.app.bean.HomeImageItemBean
import com.obnoria.app.bean.ModulePRODUCT
import kotlin.jvm.internal.Ref

/**
 * Opens XqActivity for one product. The GridLayout and the shared position box do not change the
 * target; product alone decides it.
 */
internal class ModuleProductClickListener3(private val product: ModulePRODUCT,
                                           private val layout: GridLayout,
                                           private val position: Ref.IntRef,
                                           private val adapter: HomeFragment.HomeModuleAdapter,
                                           private val bean: HomeImageItemBean) : View.OnClickListener {
    override fun onClick(view: View) {
        with (adapter.fragment) {
            mContext.run {
                // Uses the same extras keys as the LinearLayout listeners, so all four lead to the
                // same detail screen.
                val intent = Intent(mContext, XqActivity::class.java)
                intent.putExtra("com.obnoria.orderId", product.mID)
                intent.putExtra("com.obnoria.SPECIAL", product.mISSPECIAL)
                startActivity(intent)
            }
        }
    }

}
