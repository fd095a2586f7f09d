/*
 * Stand-in for the Kongzue DialogV3 library (not served by any registry here): the one loading
 * dialog (a spinner and a message), closed by dismiss() at once or by dismiss(millis) later.
 */
package com.kongzue.dialog.v3;

import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

public class WaitDialog extends BaseDialog {
    private static WaitDialog current;
    private AppCompatActivity activity;

    public static WaitDialog show(AppCompatActivity activity, String message) {
        // Asked for again on the same screen while it shows, the one loading dialog stays up.
        if (current != null && current.activity == activity && current.dialog.isShowing()) {
            return current;
        }
        dismiss();
        current = new WaitDialog();
        current.activity = activity;
        current.dialog = TipDialog.box(activity, new ProgressBar(activity), message);
        current.dialog.show();
        return current;
    }

    /** Closes this dialog by itself after millis. */
    public WaitDialog setTipTime(int millis) {
        new Handler(Looper.getMainLooper()).postDelayed(this::doDismiss, millis);
        return this;
    }

    public WaitDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public WaitDialog show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public static void dismiss() {
        if (current != null) {
            current.doDismiss();
            current = null;
        }
    }

    public static void dismiss(int millis) {
        final WaitDialog waitDialog = current;
        if (waitDialog != null) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                waitDialog.doDismiss();
                if (current == waitDialog) {
                    current = null;
                }
            }, millis);
        }
    }
}
