package com.daltania.sleeproom.utils.eventBus

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import java.util.concurrent.ConcurrentHashMap

/**
 * An app-wide bus: one flow per key, the key being the event's class simple name. Events are not
 * replayed, so only collectors already listening receive a post.
 */
object FlowEventBus {

    private val flows = ConcurrentHashMap<String, MutableSharedFlow<Event>>()

    private fun flowOf(key: String): MutableSharedFlow<Event> =
        flows.getOrPut(key) { MutableSharedFlow(extraBufferCapacity = 64) }

    fun getFlow(key: String): SharedFlow<Event> = flowOf(key)

    fun post(event: Event) {
        // With no collector the event is dropped. If a collector falls 64 events behind, tryEmit
        // returns false and the event is lost.
        flowOf(event::class.java.simpleName).tryEmit(event)
    }
}
