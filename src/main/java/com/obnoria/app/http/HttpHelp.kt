package com.obnoria.app.http

import com.obnoria.app.BuildConfig
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object HttpHelp {
    /**
     * Each build() creates a new client from this builder, so interceptors added later apply only
     * to clients built after that.
     */
    var okHttpClient =
        OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)

    init {
        // Local runs and tests: -Dobnoria.server=http://127.0.0.1:PORT sends every request, to the base
        // URL and to the absolute URLs alike, to that server (scheme, host and port); unset, nothing changes.
        okHttpClient.addInterceptor { chain ->
            val server = System.getProperty("obnoria.server")?.toHttpUrl()
            val request = chain.request()
            chain.proceed(if (server == null) request else request.newBuilder().url(request.url.newBuilder()
                .scheme(server.scheme).host(server.host).port(server.port).build()).build())
        }
        // Logs full request and response bodies in a debug build only; a release build logs nothing.
        val interceptor =
            HttpLoggingInterceptor().apply { level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE }
        okHttpClient.addInterceptor(interceptor)
        okHttpClient.addInterceptor(ExceptionInterceptor())


    }

    fun build(): ApisSrvice {
        return Retrofit.Builder()
            .baseUrl("https://mall.example/api/app/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient.build())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
            .create(ApisSrvice::class.java)
    }
}
