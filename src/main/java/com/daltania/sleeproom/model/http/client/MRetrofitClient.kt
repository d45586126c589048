/*
 * Builds the single Retrofit service for the chat server and the OkHttpClient under it. The first
 * read of mApi calls okHttpClient(), which adds HeaderInterceptor before the logging interceptor,
 * so the logged headers include the added ones. BASE_URL is read only at that moment, so later
 * changes to the system property do not reach mApi.
 */
package com.daltania.sleeproom.model.http.client

import android.util.Log
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.daltania.sleeproom.model.http.Api.AIApi
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.util.concurrent.TimeUnit

object MRetrofitClient {

    /**
     * Longest piece, in characters, passed to one log call; only the logger below reads it.
     */
    private var segmentSize = 2000

    /** The chat server's address; the system property "sleeproom.chat.url" points it elsewhere. */
    val BASE_URL: String get() = System.getProperty("sleeproom.chat.url") ?: "http://10.255.1.188:1234"

    /**
     * Built once on first access and then shared by every caller; getConversation returns a plain
     * Call, so the caller decides how to run it.
     */
    val mApi: AIApi by lazy {
        Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .client(okHttpClient())
                .build().create(AIApi::class.java)
    }

    class HeaderInterceptor : Interceptor {
        @Throws(IOException::class, CloneNotSupportedException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val builder = request.newBuilder()
            // addHeader appends rather than replaces, so a request that already has one of these
            // names sends both values.
            builder.addHeader("Content-Type", "application/json").addHeader("Accept", "*/*")
                .addHeader("version", "1.0.0").addHeader("versionCode", "1")

            return chain.proceed(builder.build())
        }
    }


    /**
     * Each call returns a new client with its own connection pool. The 180-second limits apply to
     * connecting and to each single read or write wait, not to a whole streamed reply.
     */
    internal fun okHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().apply {
            addInterceptor(HeaderInterceptor())
            addInterceptor(getLoggerInterceptor())
            connectTimeout(180L, TimeUnit.SECONDS)
            readTimeout(180L, TimeUnit.SECONDS)
            writeTimeout(180L, TimeUnit.SECONDS)
        }.build()
    }


    // Splits long log messages into segments so logcat does not truncate them
    private fun getLoggerInterceptor(): Interceptor {
        val interceptor = HttpLoggingInterceptor { message ->
            if (message.length > segmentSize) {
                val len = message.length
                var idx = 0
                while (idx < len) {
                    // Example: a 4500-character message with segmentSize 2000 logs [0,2000),
                    // [2000,4000) and [4000,4500), which is three lines; end is capped at len, so
                    // the last piece is shorter.
                    val end = if (idx + segmentSize < len) idx + segmentSize else len
                    Log.i("http", "->${message.substring(idx, end)}")
                    idx = end
                }
            } else Log.i("http", "->${message}")
        }
        // HEADERS level logs no bodies: logging a body reads it whole first, which would hold back
        // a streamed reply until its end.
        interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS)
        return interceptor
    }

}
