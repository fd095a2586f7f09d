/*
 * Lays out RecyclerView items in one horizontal row that loops, so scrolling past the last item
 * brings back item 0 and scrolling before item 0 brings back the last one. onLayoutChildren places
 * items left to right from position 0 until the row is wider than the view. scrollHorizontallyBy
 * then calls fill to add at most one view at the leading edge, shifts every child by the scroll
 * distance and recycles children that have left the screen. smoothScrollToPosition uses a scroller
 * that centres the target item.
 */
package com.obnoria.app.customview

import android.content.Context
import android.util.DisplayMetrics
import android.view.View

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.lc.basemvp.out

class LooperLayoutManager : RecyclerView.LayoutManager() {
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // With an empty adapter no views are laid out, and fill later returns 0 because there is
        // no child.
        if (itemCount <= 0) return
        if (state?.isPreLayout == true) return
        if (recycler == null) return
        detachAndScrapAttachedViews(recycler)

        var width = 0
        for (index in 0 until itemCount) {
            val item = recycler.getViewForPosition(index)
            addView(item)
            //测量宽高
            measureChildWithMargins(item, 0, 0)
            val itemWidth = getDecoratedMeasuredWidth(item)
            val itemHeight = getDecoratedMeasuredHeight(item)
            layoutDecorated(item, width, 0, width + itemWidth, itemHeight)
            width += itemWidth
            // Stops once the row is wider than the view, e.g. with a view 1000 px wide and items
            // 300 px wide, positions 0 to 3 go at lefts 0, 300, 600 and 900, and the total of 1200
            // ends the loop.
            if (width > getWidth()) {
                return
            }
        }
    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?
    ): Int {
//执行滚动逻辑
        val res = fill(dx, recycler, state)
        // fill returns 0 only when there is no child, so no scroll is consumed and nothing moves.
        if (res == 0) return 0
//执行偏移
        offsetChildrenHorizontal(-res)
//回收屏幕外view
        recyclerHideView(dx, recycler, state)
        return res
    }

    private fun recyclerHideView(
        dx: Int,
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?
    ) {
        val count = childCount
        for (index in 0 until count) {
            getChildAt(index)?.apply {
                // Only the edge that children leave from is checked: a left scroll drops children
                // whose right edge is past 0, and a right scroll drops those whose left edge is
                // past the view's width.
                if (dx > 0) {
                    if (right < 0 && recycler != null) {
                        removeAndRecycleView(this, recycler)
                    }
                } else {
                    if (left > this@LooperLayoutManager.width && recycler != null) {
                        removeAndRecycleView(this, recycler)
                    }
                }
            }


        }
    }

    private fun fill(
        dx: Int,
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?
    ): Int {
        if (dx > 0) {
            //最后一个childView
            val endView = getChildAt(childCount - 1)
            if (endView == null) {
                return 0
            }
            var pos = getPosition(endView)
            // Appends only if the last child's right edge would be inside the view after this
            // scroll, e.g. width 1000, right 1050, dx 60 gives 990, so the next item is placed
            // from left 1050.
            if (endView.right - dx < width) {
                // After the last position, wrap to 0. At most one view is appended per call, and
                // only if the last child's right edge will be inside the view after this scroll.
                val item = if (pos == itemCount - 1) {
                    recycler?.getViewForPosition(0)
                } else {
                    recycler?.getViewForPosition(++pos)
                } ?: return dx
                addView(item)
                //测量
                measureChildWithMargins(item, 0, 0)
                val itemWidth = getDecoratedMeasuredWidth(item)
                val itemHeight = getDecoratedMeasuredHeight(item)
                layoutDecorated(item, endView.right, 0, endView.right + itemWidth, itemHeight)
            }

        } else {
// 添加前面
            val startView = getChildAt(0)
            if (startView == null) {
                return 0
            }
            var pos = getPosition(startView)
            // Before position 0, wrap to itemCount - 1 when the first child's left edge will be on
            // screen after this scroll.
            if (startView.left - dx >= 0) {
                val item = if (pos == 0) {
                    recycler?.getViewForPosition(itemCount - 1) ?: return 0
                } else {
                    recycler?.getViewForPosition(--pos) ?: return 0
                }
                addView(item, 0)
                measureChildWithMargins(item, 0, 0)
                val itemWidth = getDecoratedMeasuredWidth(item)
                val itemHeight = getDecoratedMeasuredHeight(item)
                layoutDecorated(item, startView.left - itemWidth, 0, startView.left, itemHeight)
            }
        }
        // The whole dx is always consumed, so the row never hits an end and scrolls without limit
        // in both directions.
        return dx
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        val smoothScroller =
            CenterSmoothScroller(recyclerView!!.context)
        smoothScroller.setTargetPosition(position)
        startSmoothScroll(smoothScroller)
    }

    override fun canScrollHorizontally(): Boolean {
        // Only horizontal scrolling is enabled; vertical scrolling keeps the LayoutManager default
        // of false.
        return true
    }


    inner class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {

        // 让目标项居中显示
        override fun calculateDtToFit(
            viewStart: Int, viewEnd: Int, boxStart: Int,
            boxEnd: Int, snapPreference: Int
        ): Int {
            out("boxStart:$boxStart  boxEnd:$boxEnd  viewStart: $viewStart  viewEnd:$viewEnd")

            // Gives the offset from the view's centre to the box's centre, e.g. box 0..1000 and
            // view 1200..1400 give 500 - 1300 = -800.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
            // Milliseconds per pixel, e.g. at 480 dpi about 0.21 ms, so scrolling 1000 px takes
            // about 208 ms.
            return 100f / displayMetrics!!.densityDpi
        }

    }

}
