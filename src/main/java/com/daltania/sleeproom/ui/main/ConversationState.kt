package com.daltania.sleeproom.ui.main

import com.daltania.sleeproom.model.bean.response.ConversationOutput

/**
 * Being sealed, a when over these states needs no else branch. SUCCESS is no data class: each
 * streamed event is a new state even when its content equals the last one's.
 */
sealed class ConversationState {
    data object INIT : ConversationState()
    class SUCCESS(val conversationOutput: ConversationOutput) : ConversationState()
    data class Fail(val errorMsg: String) : ConversationState()
}
