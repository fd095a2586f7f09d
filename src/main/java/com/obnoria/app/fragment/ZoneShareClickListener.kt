/*
 * The share dialog's zone button requests share data with argument 2, then dismisses the dialog.
 */
package com.obnoria.app.fragment

import android.view.View
import com.kongzue.dialog.v3.CustomDialog

internal class ZoneShareClickListener(private val binder:ShareDialogBinder, private val customDialog: CustomDialog):View.OnClickListener {
    override fun onClick(view: View?) {
        binder.fragment.mPresenter.getWeChatShardMsg(2)
        customDialog.doDismiss()

    }

}
