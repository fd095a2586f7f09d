/*
 * Stand-in for the SuperTextView library (not served by any registry here): one row holding a
 * left, a centre and a right text (with a second text above the right one), a right icon, and a
 * check box when the layout sets app:sRightViewType="checkbox". The left and right texts and the
 * icon may come from the layout (app:sLeftTextString, sRightTextString, sRightIconRes).
 */
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnoria.app.R;

public class SuperTextView extends LinearLayout {
    public interface OnSuperTextViewClickListener {
        void onClickListener(SuperTextView superTextView);
    }

    public interface OnRightImageViewClickListener {
        void onClickListener(ImageView imageView);
    }

    private final TextView leftView;
    private final TextView centerView;
    private final TextView rightTopView;
    private final TextView rightView;
    private final ImageView rightIconIV;
    private CheckBox checkBox;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftView = new TextView(context);
        addView(leftView);
        centerView = new TextView(context);
        int gap = (int) (12 * getResources().getDisplayMetrics().density);
        centerView.setPadding(gap, 0, gap, 0);
        addView(centerView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        LinearLayout rightColumn = new LinearLayout(context);
        rightColumn.setOrientation(VERTICAL);
        rightColumn.setGravity(Gravity.END);
        rightTopView = new TextView(context);
        rightTopView.setVisibility(GONE);
        rightColumn.addView(rightTopView);
        rightView = new TextView(context);
        rightColumn.addView(rightView);
        addView(rightColumn);
        rightIconIV = new ImageView(context);
        addView(rightIconIV);

        // This stub reads only these four attributes and ignores others such as sCenterTextString,
        // text colours and text sizes. The SuperTextView library applies those from the layout.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        leftView.setText(a.getText(R.styleable.SuperTextView_sLeftTextString));
        rightView.setText(a.getText(R.styleable.SuperTextView_sRightTextString));
        rightIconIV.setImageDrawable(a.getDrawable(R.styleable.SuperTextView_sRightIconRes));
        if (a.getInt(R.styleable.SuperTextView_sRightViewType, 0) == 1) {
            checkBox = new CheckBox(context);
            addView(checkBox);
        }
        a.recycle();
    }

    public CharSequence getLeftString() {
        return leftView.getText();
    }

    public void setLeftString(CharSequence text) {
        leftView.setText(text);
    }

    public void setLeftTextIsBold(boolean bold) {
        leftView.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    public void setCenterString(CharSequence text) {
        centerView.setText(text);
    }

    public void setCenterTextColor(int color) {
        centerView.setTextColor(color);
    }

    public CharSequence getRightString() {
        return rightView.getText();
    }

    public void setRightString(CharSequence text) {
        rightView.setText(text);
    }

    public void setRightTopString(CharSequence text) {
        rightTopView.setText(text);
        rightTopView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public ImageView getRightIconIV() {
        return rightIconIV;
    }

    public void setRightImageViewClickListener(OnRightImageViewClickListener listener) {
        rightIconIV.setOnClickListener(v -> listener.onClickListener(rightIconIV));
    }

    public void setOnSuperTextViewClickListener(OnSuperTextViewClickListener listener) {
        setOnClickListener(v -> listener.onClickListener(this));
    }

    /** The right check box, or null when the layout did not ask for one. */
    public CheckBox getCheckBox() {
        return checkBox;
    }

    public void setCbChecked(boolean checked) {
        if (checkBox != null) {
            checkBox.setChecked(checked);
        }
    }

    public void setCbBackground(Drawable drawable) {
        if (checkBox != null) {
            checkBox.setButtonDrawable(drawable);
        }
    }
}
