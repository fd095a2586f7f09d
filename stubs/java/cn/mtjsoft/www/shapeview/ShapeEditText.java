/*
 * Stand-in for the mtjsoft ShapeView library's ShapeEditText (not served by any registry here): an
 * edit text whose look comes from the layout's own attributes (e.g. android:background).
 */
package cn.mtjsoft.www.shapeview;

import android.content.Context;
import android.util.AttributeSet;

public class ShapeEditText extends androidx.appcompat.widget.AppCompatEditText {
    public ShapeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
