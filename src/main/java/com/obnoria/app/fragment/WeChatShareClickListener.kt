/*
 * The share dialog's WeChat button requests share data with argument 1, then dismisses the dialog.
 */
package com.obnoria.app.fragment

import android.view.View
import com.kongzue.dialog.v3.CustomDialog

internal class WeChatShareClickListener(private val binder:ShareDialogBinder, private val customDialog: CustomDialog):View.OnClickListener {
    override fun onClick(view: View?) {
        binder.fragment.mPresenter.getWeChatShardMsg(1)
        customDialog.doDismiss()

    }

}
