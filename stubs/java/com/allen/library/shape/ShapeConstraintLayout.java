/*
 * Stand-in for the SuperTextView library's ShapeConstraintLayout (not served by any registry
 * here): a ConstraintLayout whose look comes from the layout's own attributes (e.g.
 * android:background).
 */
package com.allen.library.shape;

import android.content.Context;
import android.util.AttributeSet;

public class ShapeConstraintLayout extends androidx.constraintlayout.widget.ConstraintLayout {
    public ShapeConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
