/*
 * Gson-mapped holder for enabled and used point totals, both defaulting to zero.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

class AboutMyPointsBean(
    @SerializedName("POINTS_ENABLED") var mPOINTSENABLED : Float = 0f,
@SerializedName("POINTS_USED") var mPOINTSUSED : Float = 0f
)
