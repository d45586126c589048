package com.daltania.sleeproom.base

/**
 * The outcome BaseRepository gives a request.
 */
enum class ReqState {
	/**
	 * Error is also BaseData's default state.
	 */
	Success, Error
}
