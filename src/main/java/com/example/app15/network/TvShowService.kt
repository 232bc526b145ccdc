/*
 * Retrofit declaration of the site's paged tvshows list with embedded media. Retrofit leaves
 * search and genres out of the query when they are null.
 */
package com.example.app15.network

import com.example.app15.data.TvShow

import retrofit2.http.GET
import retrofit2.http.Query

interface TvShowService {
    @GET("wp-json/wp/v2/tvshows?_embed")
    suspend fun getTvShows(
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("search") search: String? = null,
        @Query("genres") genres: Int? = null
    ): List<TvShow>
}
