package com.obnoria.app.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.obnoria.app.R

/**
 * The layout comes from the constructor, and onCreate adds nothing beyond the base class.
 */
class shoppinActivity : AppCompatActivity(R.layout.activity_shopping) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
