/*
 * Uses two sources. A Retrofit service on the site supplies the WordPress series lists, and the
 * TmdbClient service supplies TMDB's tv lists in es-ES. Site calls pass through showsOf, which
 * turns only a 400 into an empty page. TMDB calls return the response as it comes and let failures
 * reach the caller.
 */
package com.example.app15.data

import com.example.app15.models.TmdbTvShowResponse
import com.example.app15.network.TmdbTvService
import com.example.app15.network.TmdbClient
import com.example.app15.network.TvShowService
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Series of the site (wp-json/wp/v2/tvshows) and TMDB's tv lists. K-dramas and novelas come in one
 * large page because their screens search it locally.
 */
class TvShowRepository {

    private val tvShowService: TvShowService = Retrofit.Builder()
        .baseUrl("https://pelixplay.com/")
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(TvShowService::class.java)

    private val tmdbTvService: TmdbTvService = TmdbClient.createService(TmdbTvService::class.java)

    companion object {
        private const val PAGE_SIZE = 20
        // 100 per page for the K-drama and novela lists, against 20 for the others.
        private const val LOCAL_SEARCH_PAGE_SIZE = 100
        private const val KDRAMA_GENRE_ID = 23675
        private const val NOVELS_GENRE_ID = 23009
        private const val TMDB_API_KEY = "YOUR_TMDB_API_KEY"
    }

    /**
     * WordPress answers 400 past the last page: an empty page, as in MovieRepository. Other failures
     * (no connection, a server error) still reach the screens.
     */
    private suspend fun showsOf(request: suspend () -> List<TvShow>): List<TvShow> =
        try {
            request()
        } catch (e: HttpException) {
            // A request past the end that answers 400 gives emptyList(). A 500 is rethrown to the
            // caller.
            if (e.code() == 400) emptyList() else throw e
        }

    suspend fun getTvShows(page: Int): List<TvShow> =
        showsOf { tvShowService.getTvShows(page, PAGE_SIZE) }

    suspend fun searchTvShows(query: String, page: Int): List<TvShow> =
        showsOf { tvShowService.getTvShows(page, PAGE_SIZE, search = query) }

    suspend fun getTvShowsByGenre(genreId: Int, page: Int): List<TvShow> =
        showsOf { tvShowService.getTvShows(page, PAGE_SIZE, genres = genreId) }

    /**
     * Uses the same genre ids as the K-Drama and Novelas entries of MovieRepository's series
     * categories.
     */
    suspend fun getKdramas(page: Int): List<TvShow> =
        showsOf { tvShowService.getTvShows(page, LOCAL_SEARCH_PAGE_SIZE, genres = KDRAMA_GENRE_ID) }

    suspend fun getNovels(page: Int): List<TvShow> =
        showsOf { tvShowService.getTvShows(page, LOCAL_SEARCH_PAGE_SIZE, genres = NOVELS_GENRE_ID) }

    /**
     * The first argument names TMDB's list: popular here, airing_today for getLatestShows and
     * on_the_air for getReturningShows. The page is passed through unchanged.
     */
    suspend fun getPopularShows(page: Int): TmdbTvShowResponse =
        tmdbTvService.getTvShowList("popular", TMDB_API_KEY, "es-ES", page)

    suspend fun getLatestShows(page: Int): TmdbTvShowResponse =
        tmdbTvService.getTvShowList("airing_today", TMDB_API_KEY, "es-ES", page)

    suspend fun getReturningShows(page: Int): TmdbTvShowResponse =
        tmdbTvService.getTvShowList("on_the_air", TMDB_API_KEY, "es-ES", page)
}
