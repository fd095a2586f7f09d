/*
 * Shows the user agreement in a web view reached through navigation. The top bar's back action
 * pops this destination off the nav back stack, so it returns to the page that opened it.
 */
package com.obnoria.app.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.webview.QMUIWebView
import com.obnoria.app.R
import com.obnoria.app.init

/**
 * 登录页的用户协议，布局与WebActivity相同
 */
class WebFragment : Fragment(R.layout.fragment_webview) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page loads each time the view is created, so coming back to this destination loads
        // it again.
        view.findViewById<QMUIWebView>(R.id.webview).loadUrl("https://www.app.example/static/serviceAgreement.html")
        view.findViewById<QMUITopBar>(R.id.top_web).init("用户协议") {
            findNavController().popBackStack()
        }
    }
}
