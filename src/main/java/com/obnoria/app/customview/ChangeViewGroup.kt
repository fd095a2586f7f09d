/*
 * A plain View subclass with the three standard view constructors and no added drawing, measuring
 * or state.
 */
package com.obnoria.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View

class ChangeViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {


}
