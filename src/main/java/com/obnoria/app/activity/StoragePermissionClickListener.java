/*
 * Handles the confirm button of the dialog shown when storage permission is missing: it asks
 * BaseUtils.getStoragePermissions to request it again and closes the dialog, so a later long press
 * can find the permission granted.
 */
package com.obnoria.app.activity;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.obnoria.app.utilsKtx.BaseUtils;

class StoragePermissionClickListener implements OnDialogButtonClickListener {

    final QRShowActivity activity;

    StoragePermissionClickListener(QRShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        BaseUtils.getStoragePermissions(activity.getContext());
        baseDialog.doDismiss();
        return false;
    }
}
