/*
 * Handles the confirm button of the save dialog opened by a long press on the QR background: it
 * takes the bitmap held by the activity's mImageView, passes it to BaseUtils.saveImageToGallery
 * and closes the dialog.
 */
package com.obnoria.app.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.obnoria.app.utilsKtx.BaseUtils;

class SaveImageClickListener implements OnDialogButtonClickListener {

    final QRShowActivity activity;

    SaveImageClickListener(QRShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        // Requires mImageView to hold a BitmapDrawable, or the cast fails.
        Bitmap bitmap = ((BitmapDrawable) activity.mImageView.getDrawable()).getBitmap();
        BaseUtils.saveImageToGallery(activity.getContext(), bitmap, null);
        baseDialog.doDismiss();
        return false;
    }
}
