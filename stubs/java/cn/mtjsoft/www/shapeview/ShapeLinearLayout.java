/*
 * Stand-in for the mtjsoft ShapeView library's ShapeLinearLayout (not served by any registry
 * here): a LinearLayout whose look comes from the layout's own attributes (e.g.
 * android:background).
 */
package cn.mtjsoft.www.shapeview;

import android.content.Context;
import android.util.AttributeSet;

public class ShapeLinearLayout extends android.widget.LinearLayout {
    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
