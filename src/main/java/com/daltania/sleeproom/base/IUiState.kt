package com.daltania.sleeproom.base

/**
 * Marks the state a [BaseViewModel] publishes through uiStateFlow.
 */
interface IUiState
