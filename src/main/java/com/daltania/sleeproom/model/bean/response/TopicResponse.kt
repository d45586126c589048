/*
 * Holds read-only dataType and content strings, both required and non-null.
 */
package com.daltania.sleeproom.model.bean.response

data class TopicResponse(
    val dataType: String,
    val content: String
)
