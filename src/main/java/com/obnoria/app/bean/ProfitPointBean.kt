/*
 * Holds a level name with several point totals and a count.
 */
package com.obnoria.app.bean

class ProfitPointBean(
    var LEVELNAME: String? = null,
    val MONTHLY_POINTS: Double = 0.0,
    val SUB_NUM: Int = 0,
    val EXT_POINTS_TOTAL: Double = 0.0,
    val POINTS_CFMD: Double = 0.0
)
