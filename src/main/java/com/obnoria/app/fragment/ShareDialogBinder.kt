/*
 * Wires the share dialog's three TextViews to their listeners when CustomDialog binds its view.
 * Each listener gets this binder, to reach the fragment's presenter, and the dialog, so it can
 * dismiss it after acting.
 */
package com.obnoria.app.fragment

import android.view.View
import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog
import com.obnoria.app.R

internal class ShareDialogBinder(val fragment: HomeFragment):CustomDialog.OnBindView {
    override fun onBind(customDialog: CustomDialog, view: View) {
        view.findViewById<TextView>(R.id.tv_shard_weChat)
                .setOnClickListener(WeChatShareClickListener(this, customDialog))
        view.findViewById<TextView>(R.id.tv_shard_zone)
                .setOnClickListener(ZoneShareClickListener(this, customDialog))
        view.findViewById<TextView>(R.id.tv_shard_link)
                .setOnClickListener(LinkShareClickListener(this, customDialog))

    }

}
