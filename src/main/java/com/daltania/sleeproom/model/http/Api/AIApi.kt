/*
 * Declares one POST to /stream-chat whose ResponseBody, marked @Streaming, can be read while it
 * still arrives.
 */
package com.daltania.sleeproom.model.http.Api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Streaming

interface AIApi {

    @POST("/stream-chat")
    @Streaming
    fun getConversation(@Body input: String): Call<ResponseBody>


}
