package com.daltania.sleeproom.base

/**
 * A response wrapper: code 0 means success; BaseRepository sets state from it.
 */
class BaseData<T> {
	var code: Int = 0
	/**
	 * Defaults to Error, so a response that is never marked stays a failure.
	 */
	var state: ReqState = ReqState.Error
}
