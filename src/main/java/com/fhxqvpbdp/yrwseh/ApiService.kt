package com.fhxqvpbdp.yrwseh

import com.wksznhrsbw.zazjccxibk.ConfigRequest
import com.wksznhrsbw.zazjccxibk.ConfigResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** The config server's calls. */
interface ApiService {
    @POST("config/getConfig")
    suspend fun getUpdate(@Body request: ConfigRequest): ConfigResponse?

    /** body: appSource and content (the feedback text). */
    @POST("feedback/add")
    suspend fun addFeedback(@Body body: Map<String, String>): ConfigResponse?
}
