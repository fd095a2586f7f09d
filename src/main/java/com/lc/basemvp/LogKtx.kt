/*
 * Debug-logs any value through toString under one fixed tag. A null value logs "null".
 */
package com.lc.basemvp

import android.util.Log

// 定义输出格式
fun <T> out(value: T) {
    Log.d("日志输出", value.toString())
}
