/*
 * Orders shows by the wrapped comparator and breaks its ties by firstAirDate, latest first.
 */
package com.example.app15

import com.example.app15.models.TmdbTvShow
import kotlin.comparisons.compareValues

class SeriesMoreFirstAirComparator (private val comparator: Comparator<TmdbTvShow>) : Comparator<TmdbTvShow> {
    override fun compare(a: TmdbTvShow, b: TmdbTvShow): Int {
        val result = comparator.compare(a, b)
        if (result != 0) return result
        // The arguments are reversed for descending order; compareValues puts a null date after
        // any present one.
        return compareValues(b.firstAirDate, a.firstAirDate)
    }
}
