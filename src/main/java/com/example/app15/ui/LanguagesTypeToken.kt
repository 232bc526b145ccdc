/*
 * Gson type token capturing List<MovieDetail> for generic deserialization.
 */
package com.example.app15.ui

import com.example.app15.data.MovieDetail
import com.google.gson.reflect.TypeToken

class LanguagesTypeToken : TypeToken<List<MovieDetail>>()
