/*
 * Sorts shows by voteAverage, highest first, by passing the arguments to compareValues in reverse
 * order.
 */
package com.example.app15

import com.example.app15.models.TmdbTvShow
import kotlin.comparisons.compareValues

class SeriesLatestVoteComparator : Comparator<TmdbTvShow> {
    override fun compare(a: TmdbTvShow, b: TmdbTvShow): Int {
        return compareValues(b.voteAverage, a.voteAverage)
    }
}
