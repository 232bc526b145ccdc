/*
 * Declares the TMDB details call for one TV show, with the id filled into the path.
 */
package com.example.app15.network

import com.example.app15.models.TmdbTvShow

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface TmdbApi {
    @GET("tv/{id}")
    fun getTvShowDetails(@Path("id") id: Int): Call<TmdbTvShow>
}
