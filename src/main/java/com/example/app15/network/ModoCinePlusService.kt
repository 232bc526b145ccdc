/*
 * Retrofit call that fetches link data for one episode, selected by an id string plus season and
 * episode numbers, parsed as ModoCinePlusResponse.
 */
package com.example.app15.network

import com.example.app15.models.ModoCinePlusResponse

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ModoCinePlusService {
    @GET("api/pelixplay.php")
    fun getEpisodeLinks(
        @Query("id") tmdbId: String,
        @Query("season") season: Int,
        @Query("episode") episode: Int
    ): Call<ModoCinePlusResponse>
}
