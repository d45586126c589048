/*
 * Wraps one TopicResponse with a viewType string; both are read-only once built.
 */
package com.daltania.sleeproom.model.bean.response

data class SuggestTopic(
    val viewType: String,
    val data: TopicResponse
)
