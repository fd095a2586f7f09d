/*
 * Sends each request on; if that throws, logs a line and sends it once more, letting a second
 * exception reach the caller.
 */
package com.obnoria.app.http

import com.lc.basemvp.out
import okhttp3.Interceptor
import okhttp3.Response

class ExceptionInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            chain.proceed(chain.request())
        } catch (e: Exception) {
            out("Holo_debug network exception !")
            // retry once after a failed attempt
            chain.proceed(chain.request())
        }
    }
}
