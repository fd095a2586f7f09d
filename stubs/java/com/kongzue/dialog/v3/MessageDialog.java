/*
 * Stand-in for the Kongzue DialogV3 library (not served by any registry here): a message dialog
 * with a title, a message and up to two buttons, shown as a platform AlertDialog. A button whose
 * listener returns false (or that has none) closes the dialog. Setters called after show() change
 * the dialog on screen.
 */
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

/**
 * Setters store a field and call refresh(), which returns at once before show() and otherwise
 * copies the title, message, button texts and any background colour onto the AlertDialog. show()
 * uses the context's default alert theme unless setTheme chose one, and it reads the theme only
 * then. The buttons exist only once the dialog is shown, so show() runs refresh() again and swaps
 * in click() handlers; this bypasses the platform's close-on-click, so a listener returning true
 * keeps the dialog open.
 */
public class MessageDialog extends BaseDialog {
    private final AppCompatActivity activity;
    private String title;
    private String message;
    private String okText;
    private String cancelText;
    private OnDialogButtonClickListener okListener;
    private OnDialogButtonClickListener cancelListener;
    private DialogSettings.THEME theme;
    private Integer backgroundColor;

    private MessageDialog(AppCompatActivity activity) {
        this.activity = activity;
    }

    public static MessageDialog build(AppCompatActivity activity) {
        return new MessageDialog(activity);
    }

    public static MessageDialog show(AppCompatActivity activity, String title, String message) {
        MessageDialog messageDialog = build(activity).setTitle(title).setMessage(message);
        messageDialog.show();
        return messageDialog;
    }

    public static MessageDialog show(AppCompatActivity activity, String title, String message,
                                     String okText, String cancelText) {
        MessageDialog messageDialog = build(activity).setTitle(title).setMessage(message)
                .setOkButton(okText).setCancelButton(cancelText);
        messageDialog.show();
        return messageDialog;
    }

    public MessageDialog setTitle(String title) {
        this.title = title;
        return refresh();
    }

    public MessageDialog setMessage(String message) {
        this.message = message;
        return refresh();
    }

    public MessageDialog setOkButton(String okText) {
        this.okText = okText;
        return refresh();
    }

    public MessageDialog setOkButton(OnDialogButtonClickListener listener) {
        this.okListener = listener;
        return this;
    }

    public MessageDialog setOkButton(String okText, OnDialogButtonClickListener listener) {
        this.okListener = listener;
        return setOkButton(okText);
    }

    public MessageDialog setCancelButton(String cancelText) {
        this.cancelText = cancelText;
        return refresh();
    }

    public MessageDialog setCancelButton(String cancelText, OnDialogButtonClickListener listener) {
        this.cancelListener = listener;
        return setCancelButton(cancelText);
    }

    /** The dialog is the platform's alert dialog whatever the style asked for. */
    public MessageDialog setStyle(DialogSettings.STYLE style) {
        return this;
    }

    public MessageDialog setTheme(DialogSettings.THEME theme) {
        this.theme = theme;
        return this;
    }

    public MessageDialog setBackgroundColor(int color) {
        this.backgroundColor = color;
        return refresh();
    }

    public void show() {
        int themeRes = theme == null ? 0 : theme == DialogSettings.THEME.DARK
                ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
        AlertDialog alertDialog = new AlertDialog.Builder(activity, themeRes).create();
        // Both buttons exist from the start (an empty text hides one), so they can be set later.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, okText == null ? "" : okText,
                (DialogInterface.OnClickListener) null);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, cancelText == null ? "" : cancelText,
                (DialogInterface.OnClickListener) null);
        dialog = alertDialog;
        refresh();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> click(okListener, v));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> click(cancelListener, v));
        refresh();
    }

    private void click(OnDialogButtonClickListener listener, View v) {
        if (listener == null || !listener.onClick(this, v)) {
            doDismiss();
        }
    }

    private MessageDialog refresh() {
        AlertDialog alertDialog = (AlertDialog) dialog;
        if (alertDialog == null) {
            return this;
        }
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        showButton(alertDialog.getButton(AlertDialog.BUTTON_POSITIVE), okText);
        showButton(alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE), cancelText);
        if (backgroundColor != null && alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
        }
        return this;
    }

    private static void showButton(Button button, String text) {
        if (button == null) {
            return;
        }
        boolean shown = text != null && !text.isEmpty();
        button.setText(text);
        button.setVisibility(shown ? View.VISIBLE : View.GONE);
        // A dialog shown without buttons hides their whole bar; a button added later shows it.
        for (ViewParent p = button.getParent(); shown && p instanceof View; p = p.getParent()) {
            ((View) p).setVisibility(View.VISIBLE);
        }
    }
}
