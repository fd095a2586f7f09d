/*
 * Stand-in for the Kongzue DialogV3 library (not served by any registry here): a dialog showing
 * the caller's layout, handed to OnBindView.onBind(dialog, rootView) before it appears. build()
 * waits for show(); the static show() shows at once. Setters called after show() change the dialog
 * on screen.
 */
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * Each setter stores its value and calls apply(), which does nothing until show() has built the
 * Dialog. show() inflates the layout, hands its first content child to onBind, then applies the
 * stored cancelable flag, transparent background, gravity and size before showing. BOTTOM or full
 * screen widens the window to the screen; only full screen also fills its height.
 */
public class CustomDialog extends BaseDialog {
    public enum ALIGN { DEFAULT, BOTTOM }

    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }

    private final AppCompatActivity activity;
    private final int layoutResId;
    private final OnBindView onBindView;
    private ALIGN align = ALIGN.DEFAULT;
    private boolean cancelable = true;
    private boolean fullScreen;
    private OnDismissListener onDismissListener;

    private CustomDialog(AppCompatActivity activity, int layoutResId, OnBindView onBindView) {
        this.activity = activity;
        this.layoutResId = layoutResId;
        this.onBindView = onBindView;
    }

    public static CustomDialog build(AppCompatActivity activity, int layoutResId, OnBindView onBindView) {
        return new CustomDialog(activity, layoutResId, onBindView);
    }

    public static CustomDialog show(AppCompatActivity activity, int layoutResId, OnBindView onBindView) {
        CustomDialog customDialog = build(activity, layoutResId, onBindView);
        customDialog.show();
        return customDialog;
    }

    public CustomDialog setAlign(ALIGN align) {
        this.align = align;
        return apply();
    }

    public CustomDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return apply();
    }

    public CustomDialog setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return apply();
    }

    public CustomDialog setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void show() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutResId);
        dialog.setOnDismissListener(d -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });
        View rootView = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        if (onBindView != null) {
            onBindView.onBind(this, rootView);
        }
        apply();
        dialog.show();
    }

    private CustomDialog apply() {
        if (dialog == null) {
            return this;
        }
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            // The layout draws its own background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(align == ALIGN.BOTTOM ? Gravity.BOTTOM : Gravity.CENTER);
            window.setLayout(align == ALIGN.BOTTOM || fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT
                            : ViewGroup.LayoutParams.WRAP_CONTENT,
                    fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }
}
