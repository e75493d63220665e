package com.fhxqvpbdp.yrwseh

import com.wksznhrsbw.zazjccxibk.MSYTDJFDIO
import com.wksznhrsbw.zazjccxibk.MSYTDJFDIQ
import retrofit2.http.Body
import retrofit2.http.POST

/** The config server's calls. */
interface MSYTDJFDID {
    @POST("config/getConfig")
    suspend fun getUpdate(@Body request: MSYTDJFDIO): MSYTDJFDIQ?

    /** body: appSource and content (the feedback text). */
    @POST("feedback/add")
    suspend fun addFeedback(@Body body: Map<String, String>): MSYTDJFDIQ?
}
