/*
 * Builds one Retrofit service on the site's base URL with Gson conversion. Every public query goes
 * to the same endpoint and differs only in page, search text or genre. Because the service returns
 * Response, HTTP errors never throw here: moviesOf folds them into empty lists. Network exceptions
 * still reach the caller. The genre lists are fixed in code.
 */
package com.example.app15.data

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Movies of the site's WordPress REST API. Each call returns one page, with _embed so that the
 * featured image comes along. WordPress answers 400 past the last page: any answer that is not a
 * success gives an empty list, which the screens read as "no more movies".
 */
class MovieRepository {

    /**
     * Every parameter except page has a default, so one method serves listing, search and genre
     * filtering. Retrofit leaves out a null search or genres parameter.
     */
    interface MovieService {
        @GET("wp-json/wp/v2/movies")
        suspend fun getMovies(
            @Query("page") page: Int,
            @Query("per_page") perPage: Int = PER_PAGE,
            @Query("search") search: String? = null,
            @Query("genres") genres: Int? = null,
            @Query("_embed") embed: Boolean = true
        ): Response<List<Movie>>
    }

    companion object {
        private const val BASE_URL = "https://pelixplay.com/"
        /**
         * Page size for every query, 20 movies per request.
         */
        const val PER_PAGE = 20
    }

    /**
     * Built once per repository instance, so each new repository builds its own Retrofit client.
     */
    private val service: MovieService = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(MovieService::class.java)

    /**
     * A success with a null body also gives an empty list. A 400 past the last page and a 200 with
     * no body both return emptyList().
     */
    private fun moviesOf(response: Response<List<Movie>>): List<Movie> =
        if (response.isSuccessful) response.body() ?: emptyList() else emptyList()

    suspend fun getMovies(page: Int): List<Movie> = moviesOf(service.getMovies(page))

    /**
     * Search and genre queries keep the other defaults: 20 per page, with embedding on.
     */
    suspend fun searchMovies(query: String, page: Int): List<Movie> =
        moviesOf(service.getMovies(page, search = query))

    suspend fun getMoviesByGenre(genreId: Int, page: Int): List<Movie> =
        moviesOf(service.getMovies(page, genres = genreId))

    /**
     * The newest movies: the site lists posts newest first, so this is the first page.
     */
    suspend fun getLatestMovies(): List<Movie> = moviesOf(service.getMovies(1))

    /**
     * The site's movie genres. A fixed list: the dialog fills it without a request.
     */
    fun getCategories(): List<Category> = listOf(
        Category(101, "Acción", "Películas de acción"),
        Category(102, "Aventura", "Películas de aventura"),
        Category(103, "Comedia", "Películas de comedia"),
        Category(104, "Drama", "Películas de drama"),
        Category(105, "Terror", "Películas de terror"),
        Category(106, "Ciencia ficción", "Películas de ciencia ficción"),
        Category(107, "Animación", "Películas de animación"),
        Category(108, "Romance", "Películas de romance")
    )

    /**
     * The site's series genres, K-dramas and novelas included.
     */
    fun getSeriesCategories(): List<Category> = listOf(
        Category(101, "Acción", "Series de acción"),
        Category(102, "Aventura", "Series de aventura"),
        Category(103, "Comedia", "Series de comedia"),
        Category(104, "Drama", "Series de drama"),
        Category(105, "Terror", "Series de terror"),
        Category(106, "Ciencia ficción", "Series de ciencia ficción"),
        Category(107, "Animación", "Series de animación"),
        Category(108, "Romance", "Series de romance"),
        Category(23675, "K-Drama", "Dramas coreanos"),
        Category(23009, "Novelas", "Novelas y telenovelas")
    )
}
