/*
 * Wraps a result code and the extend, consume and recharge point totals as floats.
 */
package com.obnoria.app.bean

data class AllPointBean(
    val result: Int,
    val data: AllPointData
){
    data class AllPointData(
        val EXTEND_POINTS: Float,
        val CONSUME_POINTS: Float,
        val RECHARGE_POINTS: Float
    )
}
