/*
 * Holds one shared Retrofit instance for TMDB calls, with Gson for JSON and an OkHttp interceptor
 * that puts the API key on every request, and creates service proxies from it on demand.
 */
package com.example.app15.network

import com.example.app15.BuildConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object TmdbClient {
    private const val BASE_URL = "https://api.themoviedb.org/3/"

    // Every request carries the TMDB key as its api_key query parameter, as the project's other TMDB
    // calls do; a service that passes the key itself (TmdbTvService) sends it once, with this value.
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            // Requests are immutable, so a rebuilt copy carrying the edited URL is what proceeds
            // down the chain.
            chain.proceed(request.newBuilder()
                .url(request.url.newBuilder().setQueryParameter("api_key", BuildConfig.TMDB_API_KEY).build())
                .build())
        }.build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /**
     * Each call returns a new proxy over the shared client; relative paths resolve under /3/, so
     * tv/{id} with id 1399 goes to .../3/tv/1399.
     */
    fun <T> createService(serviceClass: Class<T>): T {
        return retrofit.create(serviceClass)
    }
}
