package com.daltania.sleeproom.ui.main

import com.daltania.sleeproom.model.bean.response.ConversationOutput

/**
 * Being sealed, a when over these states needs no else branch.
 */
sealed class ConversationState {
    data object INIT : ConversationState()
    data class SUCCESS(val conversationOutput: ConversationOutput) : ConversationState()
    data class Fail(val errorMsg: String) : ConversationState()
}
