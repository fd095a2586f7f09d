package com.obnoria.app

import android.os.SystemClock

/**
 * Guards buttons that start a payment or an order against a double tap.
 */
object ClickUtils {
    private const val MIN_INTERVAL = 1000L
    /** The last accepted click's time; 0 before the first. */
    var lastClick = 0L

    /** True when called again within MIN_INTERVAL after the last accepted click. */
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = lastClick != 0L && now - lastClick in 0 until MIN_INTERVAL
        if (!fast) lastClick = now
        return fast
    }
}
