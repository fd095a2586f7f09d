/*
 * Hosts one MyOrderFragment in the activity's fra_addMoney container and seeds MyOrderViewModel's
 * position from the launching intent. A fragment that requests the activity-scoped view model gets
 * this same instance, so the position value is shared with it.
 */
package com.obnoria.app.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.jaeger.library.StatusBarUtil
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.obnoria.app.R
import com.obnoria.app.fragment.MyOrderFragment
import com.obnoria.app.mvp.viewmodel.MyOrderViewModel

class MyOrderActivity : AppCompatActivity() {
    companion object {
        /**
         * Intent extra key for the starting position; when it is absent, getIntExtra falls back to
         * 0.
         */
        const val ORDER_POSITION = "com.obnoria.activity_position"
    }

    val mViewModel:MyOrderViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_my_order)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        StatusBarUtil.setColorNoTranslucent(this,ContextCompat.getColor(this,R.color.white))
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fra_addMoney, MyOrderFragment())
            commit()
        }

        val orderPosition = intent.getIntExtra(ORDER_POSITION,0)
        // commit() only schedules the transaction, so this value is already set when the fragment
        // is attached and first reads it.
        mViewModel.position.value = orderPosition
    }
}
