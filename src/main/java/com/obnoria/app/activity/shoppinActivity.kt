package com.obnoria.app.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.obnoria.app.R
import com.obnoria.app.fragment.ShoppingFragment

/**
 * The cart outside MainActivity: it hosts ShoppingFragment with the isMain argument, so the cart's
 * back button closes this screen.
 */
class shoppinActivity : AppCompatActivity(R.layout.activity_shopping) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_shopping,
                ShoppingFragment().apply { arguments = bundleOf(ShoppingFragment.isMain to true) }).commit()
        }
    }
}
