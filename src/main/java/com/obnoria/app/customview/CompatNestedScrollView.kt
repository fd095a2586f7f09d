package com.obnoria.app.customview

import android.content.Context
import android.util.AttributeSet

import androidx.core.widget.NestedScrollView

/**
 * Only the two-argument constructor exists, so creating this in code needs an AttributeSet.
 */
class CompatNestedScrollView(context: Context, attributeSet: AttributeSet) :
    NestedScrollView(context, attributeSet) {
    /**
     * Holds at most one listener; a later call replaces the earlier one.
     */
    private var scrollChangeListener: OnCompatScrollChangeListener? = null
    interface OnCompatScrollChangeListener {
        /**
         * Called when the scroll position of a view changes.
         *
         * @param v       The view whose scroll position has changed.
         * @param scrollX Current horizontal scroll origin.
         * @param scrollY Current vertical scroll origin.
         * @param oldX    Previous horizontal scroll origin.
         * @param oldY    Previous vertical scroll origin.
         */
        fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldX: Int, oldY: Int)
    }
    /**
     * The listener is told after the superclass has handled the change, with this view as the
     * source.
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollChangeListener?.onScrollChange(this,l,t,oldl,oldt)
    }

    /**
     * 设置滚动变化监听
     */
    fun setCompatOnScrollChangeListener(listener: OnCompatScrollChangeListener) {
        scrollChangeListener=listener
    }

}
