package com.daltania.sleeproom.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds one screen state S in a StateFlow and hands every intent I to handleIntent, one at a time,
 * on the main thread.
 */
abstract class BaseViewModel<S : IUiState, I : IUiIntent> : ViewModel() {

	// initUiState runs while this base is built, before the subclass's own fields are set.
	private val _uiStateFlow = MutableStateFlow(initUiState())
	val uiStateFlow: StateFlow<S> = _uiStateFlow.asStateFlow()

	/**
	 * UNLIMITED means trySend never runs out of room; intents queue up while an earlier one is
	 * still being handled.
	 */
	private val uiIntents = Channel<I>(Channel.UNLIMITED)

	init {
		// Collection runs in viewModelScope, so intents are handled one at a time, in order, and
		// stop being handled when the ViewModel is cleared.
		viewModelScope.launch {
			uiIntents.consumeAsFlow().collect { handleIntent(it) }
		}
	}

	protected abstract fun initUiState(): S

	protected abstract fun handleIntent(intent: IUiIntent)

	/**
	 * Replaces the state with the lambda's result; the current state is both its receiver and its
	 * parameter, so callers may write `this.copy(...)` or `it.copy(...)`.
	 */
	protected fun sendUIState(copy: S.(S) -> S) {
		// update may run the lambda more than once if the state changes meanwhile, so the lambda
		// should only build the new state and do nothing else.
		_uiStateFlow.update { it.copy(it) }
	}

	fun sendUiIntent(intent: I) {
		uiIntents.trySend(intent)
	}
}
