package com.daltania.sleeproom.base

/**
 * Marks an action sent to a [BaseViewModel] through sendUiIntent.
 */
interface IUiIntent
