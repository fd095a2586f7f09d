/*
 * Stand-in for the SuperTextView library's ShapeTextView (not served by any registry here): a text
 * view whose look comes from the layout's own attributes (e.g. android:background).
 */
package com.allen.library.shape;

import android.content.Context;
import android.util.AttributeSet;

public class ShapeTextView extends androidx.appcompat.widget.AppCompatTextView {
    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
