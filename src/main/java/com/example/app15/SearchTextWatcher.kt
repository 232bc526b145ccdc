/*
 * Debounces the search box of a SeriesActivity. Every edit first cancels the pending job held in
 * the shared Ref. Text that is empty after trimming resets paging, genre and the list and reloads
 * the initial shows. Any other text schedules performSearch after a 500 ms pause.
 */
package com.example.app15

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchTextWatcher (private val searchJob: Ref.ObjectRef<Job?>, private val activity: SeriesActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        searchJob.element?.cancel()
        
        val query = s?.toString()?.trim() ?: ""
        if (query.isEmpty()) {
            activity.currentPage = 1
            activity.adapter.clearShows()
            activity.searchQuery = ""
            activity.currentGenreId = null
            activity.loadInitialShows()
            return
        }

        // Debounce: search only after typing pauses
        searchJob.element = activity.lifecycleScope.launch {
            // Typing "abc" quickly starts three jobs; the first two are cancelled during this
            // delay, so only "abc" is searched.
            delay(500)
            activity.performSearch(query)
        }
    }
}
