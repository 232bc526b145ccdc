package com.example.app15.adapters

/**
 * The type of SeriesActivity's carousel field, which nothing fills: the series screen shows no
 * carousel.
 */
class SeriesCarouselAdapter
