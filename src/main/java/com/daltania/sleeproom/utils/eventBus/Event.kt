package com.daltania.sleeproom.utils.eventBus

/**
 * Events posted through [FlowEventBus]; each is delivered under its class's simple name.
 */
sealed class Event {
    /** The user asked to see the report page. */
    data object CheckReport : Event()

    /** A report was generated for the day dt ("MM-dd-yyyy"). */
    data class GenerateReport(val dt: String) : Event()
}
