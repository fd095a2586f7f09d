/*
 * Shows a web page in a QMUIWebView under a QMUI top bar whose back action closes the screen.
 * Callers pass the address under YSKJ_URL and the title under YSKJ_TITLE.
 */
package com.obnoria.app.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.webview.QMUIWebView
import com.obnoria.app.R
import com.obnoria.app.init

class WebActivity : AppCompatActivity(R.layout.fragment_webview) {
    companion object {
        const val YSKJ_URL = "com.obnoria.url"
        const val YSKJ_TITLE = "com.obnoria.title"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var url = intent.getStringExtra(WebActivity.YSKJ_URL)
        var title = intent.getStringExtra(WebActivity.YSKJ_TITLE)
        findViewById<QMUIWebView>(R.id.webview).loadUrl(url)
        with(findViewById<QMUITopBar>(R.id.top_web)) {
            // A missing title extra gives an empty title on the bar.
            init(title ?: "") { finish() }
        }
    }
}
