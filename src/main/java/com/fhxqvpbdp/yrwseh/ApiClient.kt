package com.fhxqvpbdp.yrwseh

import android.content.pm.PackageManager
import com.cxbx.rjbghxtld.AppUtils
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The config server's client. Its base address is the manifest meta-data CONFIG_SERVER; a call
 * gives up after timeoutSeconds.
 */
class ApiClient(timeoutSeconds: Int) {
    val service: ApiService = Retrofit.Builder()
        .baseUrl(baseUrl())
        .client(OkHttpClient.Builder().callTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS).build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)

    private fun baseUrl(): String {
        val ctx = AppUtils.context
        return ctx.packageManager.getApplicationInfo(ctx.packageName, PackageManager.GET_META_DATA)
            .metaData.getString("CONFIG_SERVER")!!
    }
}
