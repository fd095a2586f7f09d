/*
 * Stand-in for the mtjsoft ShapeView library's ShapeTextView (not served by any registry here): a
 * text view that setCustomBackground() outlines in its stroke colour, keeping the corners and fill
 * of a shape background given by the layout.
 */
package cn.mtjsoft.www.shapeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ShapeTextView extends AppCompatTextView {
    private int strokeColor = Color.TRANSPARENT;

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setCustomBackground() {
        GradientDrawable shape = getBackground() instanceof GradientDrawable
                ? (GradientDrawable) getBackground().mutate() : new GradientDrawable();
        shape.setStroke(Math.max(1, Math.round(getResources().getDisplayMetrics().density)), strokeColor);
        setBackground(shape);
    }
}
