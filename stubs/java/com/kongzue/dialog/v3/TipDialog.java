/*
 * Stand-in for the Kongzue DialogV3 library (not served by any registry here): a short tip (an
 * icon and a message) that closes itself after a moment.
 */
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

public class TipDialog extends BaseDialog {
    private static final int SHOW_MILLIS = 1500;

    public static TipDialog show(AppCompatActivity activity, String message, int iconResId) {
        ImageView icon = new ImageView(activity);
        icon.setImageResource(iconResId);
        TipDialog tipDialog = new TipDialog();
        tipDialog.dialog = box(activity, icon, message);
        tipDialog.dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(tipDialog::doDismiss, SHOW_MILLIS);
        return tipDialog;
    }

    /** A small untitled dialog holding a view above an optional message. */
    static Dialog box(Context context, View top, String message) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        box.setPadding(padding, padding, padding, padding);
        box.addView(top);
        if (message != null && !message.isEmpty()) {
            TextView text = new TextView(context);
            text.setText(message);
            box.addView(text);
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        return dialog;
    }
}
