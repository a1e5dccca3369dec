/*
 * The one Retrofit client of the app, over OkHttp with a Gson converter. The base URL comes from
 * the system property api.base.url and defaults to ApiService.BASE_URL, so runs and tests can point
 * it at a server on this machine. It also hands out the repositories built on the same service.
 */
package com.ralmero.data.api

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitClient {
    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    val apiService: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("api.base.url", ApiService.BASE_URL))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    val gameRepository: GameRepository by lazy { GameRepository(apiService) }
    val authRepository: AuthRepository by lazy { AuthRepository(apiService) }
}
