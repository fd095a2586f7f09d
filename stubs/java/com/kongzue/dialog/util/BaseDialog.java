/*
 * Stand-in for the Kongzue DialogV3 library (not served by any registry here): the base of its
 * dialogs. Each one shows a real android.app.Dialog, kept here until it is dismissed.
 */
package com.kongzue.dialog.util;

import android.app.Dialog;

public abstract class BaseDialog {
    protected Dialog dialog;

    public void doDismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
