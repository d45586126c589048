/*
 * Runs the chat request as a server-sent event stream over OkHttp and republishes each listener
 * callback as a String on sseEventsFlow. getSSEService builds a POST through getRequest and
 * attaches the shared listener. That listener emits the source's text on open, the data of each
 * event, a fixed marker on close, and the failure message or status. Only one EventSource is kept
 * at a time, and the flow replays nothing, so collectors must subscribe before calling.
 */
package com.daltania.sleeproom.model.repository

import android.util.Log
import com.daltania.sleeproom.model.http.client.MRetrofitClient
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableSharedFlow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources
import java.util.concurrent.TimeUnit

class SSERepository {
    private val gson: Gson = Gson()

    /**
     * Separate from MRetrofitClient's client: it has no header or logging interceptors, gives up
     * connecting after six seconds, and lets a stream stay silent for up to ten minutes between
     * reads.
     */
    private val sseClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(6, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.MINUTES)
        .writeTimeout(10, TimeUnit.MINUTES)
        .build()

    /**
     * The URL is rebuilt from BASE_URL on every call, so a changed system property applies to the
     * next stream. header sets Accept and addHeader appends a second value, so both are sent.
     */
    private fun getRequest(param: String, path: String): Request {
        return Request.Builder()
            .url("${MRetrofitClient.BASE_URL}$path")
            .post(
                param.toRequestBody("application/json; charset=utf-8".toMediaType())
            )
            .header("Accept", "application/json")
            .addHeader("Accept", "text/event-stream")
            .build()
    }

    /** The stream now open; a new request or cancel() ends it. */
    private var eventSource: EventSource? = null

    /**
     * Serializes params with Gson and starts an asynchronous SSE stream, ending the one before;
     * results arrive only through sseEventsFlow.
     */
    fun getSSEService(params: Any) {
        val paramsStr = gson.toJson(params)
        val request = getRequest(paramsStr, "/stream-chat")
        val factory = EventSources.createFactory(sseClient)
        cancel()
        eventSource = factory.newEventSource(request, sseEventSourceListener)
    }

    fun cancel() {
        eventSource?.cancel()
    }

    /**
     * No replay and 50 extra slots, so tryEmit never suspends. With no subscribers a value is
     * dropped. Once 50 items wait unread, tryEmit returns false and the item is lost.
     */
    var sseEventsFlow = MutableSharedFlow<String>(0, 50)

    private val sseEventSourceListener = object : EventSourceListener() {
        override fun onClosed(eventSource: EventSource) {
            super.onClosed(eventSource)
            Log.d("sse", "onClosed: $eventSource")
            sseEventsFlow.tryEmit("关闭")
        }

        override fun onEvent(
            eventSource: EventSource,
            id: String?,
            type: String?,
            data: String
        ) {
            super.onEvent(eventSource, id, type, data)
            Log.d("sse", "onEvent: $data")
            // Only data is forwarded; id and type do not reach collectors.
            sseEventsFlow.tryEmit(data)
        }

        override fun onFailure(
            eventSource: EventSource,
            t: Throwable?,
            response: Response?
        ) {
            super.onFailure(eventSource, t, response)
            t?.printStackTrace()
            Log.d("sse", "onFailure: ${t?.message}")
            // A refused request has a response and no throwable: its status is emitted instead.
            (t?.message ?: response?.let { "${it.code} ${it.message}" })?.let { sseEventsFlow.tryEmit(it) }
        }

        override fun onOpen(eventSource: EventSource, response: Response) {
            super.onOpen(eventSource, response)
            Log.d("sse", "onOpen: $eventSource")
            // Collectors get the EventSource's toString as the first item of a stream, before any
            // data.
            sseEventsFlow.tryEmit(eventSource.toString())
        }
    }

}
