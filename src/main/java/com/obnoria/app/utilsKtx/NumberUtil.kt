/*
 * Float and string helpers for two-decimal rounding and text, lenient parsing that falls back to
 * 0.0, and dp-to-pixel conversion.
 */
package com.obnoria.app.utilsKtx

import android.content.Context
import android.util.TypedValue

/**
 * Rounds by formatting and parsing again, so 3.14159 becomes "3.14" and then 3.14, or 0.0 if the
 * text fails to parse.
 */
fun Float.to2Float(): Float = String.format("%.2f", this).toFloatOrNull() ?: 0.0F

fun String.toFloat(): Float = this.toFloatOrNull() ?: 0.0F

fun Float.to2String(): String = String.format("%.2f", this)

fun Float.toR2String(): String = String.format("¥%.2f", this)

fun Context.dp2Px(value: Int): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    value.toFloat(), this.resources.displayMetrics
).toInt()
