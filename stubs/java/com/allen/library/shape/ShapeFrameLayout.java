/*
 * Stand-in for the SuperTextView library's ShapeFrameLayout (not served by any registry here): a
 * FrameLayout whose look comes from the layout's own attributes (e.g. android:background).
 */
package com.allen.library.shape;

import android.content.Context;
import android.util.AttributeSet;

public class ShapeFrameLayout extends android.widget.FrameLayout {
    public ShapeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
