/*
 * Stand-in for the SuperTextView library's SuperButton (not served by any registry here): a button
 * whose corners can be rounded one by one. setUseShape() draws its background as a rounded shape
 * in the button's background colour (android:background).
 */
package com.allen.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import java.util.Arrays;

public class SuperButton extends AppCompatButton {
    /** Corner radii in GradientDrawable order: top left, top right, bottom right, bottom left (x, y each). */
    private final float[] radii = new float[8];
    private Integer solidColor;

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperButton setShapeCornersRadius(float radius) {
        Arrays.fill(radii, radius);
        return this;
    }

    public SuperButton setShapeCornersTopLeftRadius(float radius) {
        radii[0] = radii[1] = radius;
        return this;
    }

    public SuperButton setShapeCornersBottomLeftRadius(float radius) {
        radii[6] = radii[7] = radius;
        return this;
    }

    public void setUseShape() {
        if (solidColor == null) {
            solidColor = getBackground() instanceof ColorDrawable
                    ? ((ColorDrawable) getBackground()).getColor() : Color.TRANSPARENT;
        }
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(solidColor);
        shape.setCornerRadii(radii.clone());
        setBackground(shape);
    }
}
