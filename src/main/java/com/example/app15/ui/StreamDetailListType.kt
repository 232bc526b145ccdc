package com.example.app15.ui

import com.example.app15.data.MovieDetail
import com.google.gson.reflect.TypeToken

// Necesario para que Gson sepa a qué tipo convertir la lista

class StreamDetailListType : TypeToken<List<MovieDetail>>() {}
