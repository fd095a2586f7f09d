/*
 * Hosts one ProfitFragment in the container fl_fragment_container_01 under a white status bar.
 */
package com.obnoria.app.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.jaeger.library.StatusBarUtil
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.obnoria.app.R
import com.obnoria.app.fragment.ProfitFragment

class ProfitActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profit)
        // Light mode gives dark status-bar icons, so they stay readable on the white colour set
        // next.
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white))
        val transaction = supportFragmentManager.beginTransaction()
        // Replace swaps out any fragment already in the container.
        transaction.replace(R.id.fl_fragment_container_01, ProfitFragment())
        transaction.commit()

    }

}
