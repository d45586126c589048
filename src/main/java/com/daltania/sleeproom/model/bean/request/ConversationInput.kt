/*
 * Carries a required query and an optional conversationId that is null unless given.
 */
package com.daltania.sleeproom.model.bean.request

data class ConversationInput(
    val conversationId: String? = null,
    val query: String
)
