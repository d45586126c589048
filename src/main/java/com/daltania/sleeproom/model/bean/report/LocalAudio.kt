package com.daltania.sleeproom.model.bean.report

/**
 * Every property has a default, so it can be built with no arguments and filled in later.
 */
data class LocalAudio(
    var name: String? = null,
    var startTime: Int = 0,
    var url: String? = null,
    var type: Int = 0,
    var apneaDuration: Int = 0
)
