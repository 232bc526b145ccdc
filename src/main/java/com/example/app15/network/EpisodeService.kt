/*
 * Retrofit interface that searches WordPress REST episodes by text, returning up to 100 per page,
 * starting from page 1 by default.
 */
package com.example.app15.network

import com.example.app15.models.Episode

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface EpisodeService {
    @GET("wp-json/wp/v2/episodes")
    fun getEpisodes(
        @Query("search") search: String,
        @Query("per_page") perPage: Int = 100,
        @Query("page") page: Int = 1
    ): Call<List<Episode>>
}
