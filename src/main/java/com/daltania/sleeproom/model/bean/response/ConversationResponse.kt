/*
 * Pairs a fixed dataType with content, which can be reassigned after construction.
 */
package com.daltania.sleeproom.model.bean.response

data class ConversationResponse(
    val dataType: String,
    var content: String
)
