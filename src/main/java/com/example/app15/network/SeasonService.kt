/*
 * Retrofit interface that searches WordPress REST seasons by text, returning up to 100 matches in
 * one request with no page parameter.
 */
package com.example.app15.network

import com.example.app15.models.Season

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface SeasonService {
    @GET("wp-json/wp/v2/seasons")
    fun getSeasons(
        @Query("search") search: String,
        @Query("per_page") perPage: Int = 100
    ): Call<List<Season>>
}
