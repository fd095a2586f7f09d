/*
 * The share dialog's link button asks the fragment's presenter to createShort, then dismisses the
 * dialog.
 */
package com.obnoria.app.fragment

import android.view.View
import com.kongzue.dialog.v3.CustomDialog

internal class LinkShareClickListener (private val binder:ShareDialogBinder, private val customDialog: CustomDialog): View.OnClickListener {
    override fun onClick(view: View?) {
        binder.fragment.mPresenter.createShort()
        customDialog.doDismiss()
    }

}
