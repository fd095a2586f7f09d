/*
 * Stand-in for the DotLayout library (not served by any registry here): a FrameLayout that shows a
 * red badge with a count at its top right corner over its content.
 */
package me.codego.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class DotLayout extends FrameLayout {
    private final TextView badge;

    public DotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable dot = new GradientDrawable();
        dot.setColor(Color.RED);
        dot.setCornerRadius(8 * density);
        badge = new TextView(context);
        badge.setBackground(dot);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth((int) (16 * density));
        badge.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        badge.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the layout's own children, so that it is drawn over them.
        addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void show(boolean visible, int count) {
        badge.setText(String.valueOf(count));
        badge.setVisibility(visible ? VISIBLE : GONE);
        badge.bringToFront();
    }
}
