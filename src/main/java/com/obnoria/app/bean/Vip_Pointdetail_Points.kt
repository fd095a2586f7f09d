/*
 * Gson fills these three commission amounts from the COMMISSION_CFMD, COMMISSION_TOTAL and
 * COMMISSION_UNCFMD keys; each defaults to 0.0.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

class Vip_Pointdetail_Points(
        @field:SerializedName("COMMISSION_CFMD")
        var mCOMMISSIONCFMD: Double = 0.0,
        @field:SerializedName("COMMISSION_TOTAL")
        var mCOMMISSIONTOTAL: Double = 0.0,
        @field:SerializedName("COMMISSION_UNCFMD")
        var mCOMMISSIONUNCFMD: Double = 0.0)
