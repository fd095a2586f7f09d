/*
 * A checkbox that returns false from dispatchTouchEvent, so it ignores every touch and its checked
 * state changes only from code.
 */
package com.obnoria.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatCheckBox

class noTouchCheckBox @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.checkboxStyle
) : AppCompatCheckBox(context, attrs, defStyleAttr) {
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return false
    }

}
