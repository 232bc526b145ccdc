/*
 * Retrofit declarations of TMDB's tv endpoints. Every call sends the API key and language as query
 * parameters, and the id or list name fills the path.
 */
package com.example.app15.network

import com.example.app15.models.TmdbTvShow
import com.example.app15.models.TmdbTvShowResponse
import com.example.app15.models.TvShowCredits
import com.example.app15.models.TvShowVideos

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TmdbTvService {
    @GET("tv/{id}")
    suspend fun getTvShowDetails(
        @Path("id") id: String,
        @Query("api_key") apiKey: String,
        @Query("language") language: String
    ): TmdbTvShow

    @GET("tv/{id}/credits")
    suspend fun getTvShowCredits(
        @Path("id") id: String,
        @Query("api_key") apiKey: String,
        @Query("language") language: String
    ): TvShowCredits

    /**
     * Only this call returns Response, so its caller can check isSuccessful and the body itself;
     * the others return the body directly and throw on an HTTP error.
     */
    @GET("tv/{id}/videos")
    suspend fun getTvShowVideos(
        @Path("id") id: String,
        @Query("api_key") apiKey: String,
        @Query("language") language: String
    ): Response<TvShowVideos>

    @GET("tv/{list}")
    suspend fun getTvShowList(
        @Path("list") list: String,
        @Query("api_key") apiKey: String,
        @Query("language") language: String,
        @Query("page") page: Int
    ): TmdbTvShowResponse
}
