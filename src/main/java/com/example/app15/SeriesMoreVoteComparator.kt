/*
 * Sorts shows by voteAverage in descending order, because the arguments to compareValues are
 * swapped.
 */
package com.example.app15

import com.example.app15.models.TmdbTvShow
import kotlin.comparisons.compareValues

class SeriesMoreVoteComparator : Comparator<TmdbTvShow> {
    override fun compare(a: TmdbTvShow, b: TmdbTvShow): Int {
        return compareValues(b.voteAverage, a.voteAverage)
    }
}
