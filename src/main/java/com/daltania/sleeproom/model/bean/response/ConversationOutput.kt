/*
 * Nullable event, IDs and query sit beside a replaceable response, a nullable suggestion list and
 * an Int timestamp.
 */
package com.daltania.sleeproom.model.bean.response

data class ConversationOutput(
    val event: String?,
    val messageId: String?,
    val conversationId: String?,
    val query: String?,
    var response: ConversationResponse,
    var suggestion: List<SuggestTopic>?,
    val timestamp: Int
)
