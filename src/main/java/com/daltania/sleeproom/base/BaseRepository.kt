/*
 * Wraps suspend requests that return BaseData and marks each result Success when code is 0, or
 * Error for any other code.
 */
package com.daltania.sleeproom.base

open class BaseRepository {

	/**
	 * 执行请求，并按返回码设置请求状态：code 为 0 时成功，否则失败
	 */
	suspend fun <T> executeRequest(request: suspend () -> BaseData<T>): BaseData<T> {
		val wrapper = request()
		if (wrapper.code == 0) {
			wrapper.state = ReqState.Success
		}else{
            wrapper.state = ReqState.Error
        }
		return wrapper
	}
}
