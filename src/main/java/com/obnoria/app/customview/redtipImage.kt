/*
 * Draws an image with an optional red circle near its top-right corner holding a count, and an
 * optional line of text under the image. Attributes read in init set whether the circle shows and
 * the bottom text, its size, colour and padding. onMeasure adds height for the text, onSizeChanged
 * keeps the final size, and onDraw paints the circle, count and text from those values.
 */
package com.obnoria.app.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.lc.basemvp.out
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.obnoria.app.R
import com.obnoria.app.getAttributes

class redtipImage @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var mMsgCount: Int = 10
    private var topPadding = QMUIDisplayHelper.dp2px(context, 3)
    private var rightPadding = QMUIDisplayHelper.dp2px(context, 3)
    private var mPaint: Paint? = null
    private var mTextPaint: Paint? = null
    private var mBottomPaint: Paint? = null
    private var showTip = true
    private var radius = 25f
    private var mTextSize = 20f
    private var mWidth = 0
    private var mHigh = 0
    //底部文字大小
    var mBottomTextSize: Float = 0f
        set(value) {
            field = value
            invalidate()
        }
    //底部文本距离底部的距离
    private var mBottomTextPadding: Float = 0f
    //底部文字颜色
    private var mBottomTextColor: Int = 0
    //底部文字内容
    var mBottomText: String? = ""
        set(value) {
            field = value
            invalidate()
        }
    private var position: Char = 'r'


    init {
        // The circle is hidden unless the attribute turns it on. Padding defaults to 8 dp and the
        // text size defaults to 20 px.
        context.getAttributes(attrs, R.styleable.redtipImage) { typearray ->
            setShowTip(typearray.getBoolean(4, false))
            mBottomTextPadding = typearray.getDimension(
                0,
                QMUIDisplayHelper.dp2px(context, 8).toFloat()
            )
            mBottomText = typearray.getString(1)
            mBottomTextSize = typearray.getDimension(3, 20f)
            mBottomTextColor = typearray.getColor(2, Color.BLACK)
        }
        mPaint = Paint()
        mPaint?.apply {
            style = Paint.Style.FILL
            color = Color.RED
        }
        mBottomPaint = Paint()
        mBottomPaint?.apply {
            color = mBottomTextColor
            textSize = mBottomTextSize
            textAlign = Paint.Align.LEFT
        }
        mTextPaint = Paint()
        mTextPaint?.apply {
            color = Color.WHITE
            textSize = mTextSize
            textAlign = Paint.Align.CENTER
        }
    }

    private fun setShowTip(show: Boolean) {
        showTip = show
        invalidate()
    }

    //测量
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        out("之前的高度为${getMeasuredHeight()}")
        //如果mBottomText为空不增加高度
        if (mBottomText != null) {
            // The text's padding and size are added below the image, e.g. a 100 px image with 24
            // px padding and size 20 gives 144 px.
            val currentHigh = getMeasuredHeight() + mBottomTextPadding + mBottomTextSize
            out("当前的高度为$currentHigh")
            setMeasuredDimension(getMeasuredWidth(), currentHigh.toInt())
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHigh = h
        out("当前的位置是宽：${w}，高是：${h}")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (showTip) {
            out("绘制了的")
            canvas.apply {
                // The circle's centre sits radius plus the padding in from the right and top
                // edges, e.g. width 200 with 9 px padding gives a centre at 166, 34.
                drawCircle(
                    mWidth - topPadding - radius,
                    topPadding + radius,
                    radius,
                    mPaint!!
                )
                // The baseline is lowered by half the text size, so the centre-aligned count sits
                // near the circle's middle.
                drawText(
                    "${mMsgCount}",
                    mWidth - topPadding - radius,
                    topPadding + radius + mTextSize / 2,
                    mTextPaint!!
                )
            }
        }
        //绘制底部显示文字
        val bottomText = mBottomText
        if (bottomText != null) {
            // The baseline is the view's bottom edge at x 0, so the text fills the height that
            // onMeasure added.
            canvas.drawText(bottomText, 0f, mHigh.toFloat(), mBottomPaint!!)
        }

    }
}
