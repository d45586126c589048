/*
 * Checks that a FlowEventBus collector keyed by an event class's simple name gets only events of
 * that class. It also checks that the collector gets nothing posted before it started.
 */
package com.daltania.sleeproom.utils.eventBus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test

class FlowEventBusTest {

    @Test
    fun aCollectorGetsOnlyItsOwnKindPostedAfterItStarted() {
        val got = mutableListOf<Event>()
        FlowEventBus.post(Event.GenerateReport("12-12-2026"))

        // Dispatchers.Unconfined starts the collector in the caller's thread at once, so it
        // collects before the next post.
        val job = CoroutineScope(Dispatchers.Unconfined).launch {
            FlowEventBus.getFlow(Event.GenerateReport::class.java.simpleName).collect { got += it }
        }
        FlowEventBus.post(Event.CheckReport)
        FlowEventBus.post(Event.GenerateReport("12-13-2026"))
        job.cancel()

        // The earlier report and the CheckReport event are both absent.
        assertEquals(listOf<Event>(Event.GenerateReport("12-13-2026")), got)
    }
}
