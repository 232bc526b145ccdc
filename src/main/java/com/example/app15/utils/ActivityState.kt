/*
 * Value holder for paging, search, genre and loading state restored by LifecycleHelper.
 */
package com.example.app15.utils

data class ActivityState(
    val currentPage: Int = 1,
    val searchQuery: String = "",
    val currentGenreId: Int? = null,
    val isLoading: Boolean = false
)
