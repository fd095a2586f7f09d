/*
 * Shows a toast for the recharge result taken from the isSuccess extra, which reads as false when
 * absent, then dismisses the dialog.
 */
package com.obnoria.app.Recevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kongzue.dialog.v3.CustomDialog;

import es.dmoral.toasty.Toasty;

public class AddMoneyPayRecevice extends BroadcastReceiver {

    private CustomDialog dialog;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra("isSuccess",false)){
            Toasty.success(context, "充值成功").show();
        } else {
            Toasty.warning(context, "充值失败").show();
        }
        // setDialog must run before any broadcast arrives, because dialog is used without a null
        // check.
        dialog.doDismiss();
    }

    public void setDialog(CustomDialog dialog) {
        this.dialog = dialog;
    }
}
