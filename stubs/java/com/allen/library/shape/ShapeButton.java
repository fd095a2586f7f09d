/*
 * Stand-in for the SuperTextView library's ShapeButton (not served by any registry here): a button
 * whose look comes from the layout's own attributes (e.g. android:background).
 */
package com.allen.library.shape;

import android.content.Context;
import android.util.AttributeSet;

public class ShapeButton extends androidx.appcompat.widget.AppCompatButton {
    public ShapeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
