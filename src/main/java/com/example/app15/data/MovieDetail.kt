/*
 * Holds one post's detail as parsed by Gson, where the JSON key repeatable_fields fills the
 * streamLinks list.
 */
package com.example.app15.data

import com.google.gson.annotations.SerializedName

data class MovieDetail(
    val id : Int,
    val title : Title,
    @SerializedName("idtmdb")
    val idtmdb: String,
    @SerializedName("repeatable_fields")
    val streamLinks : List<StreamLink>,
){
    data class Title(val rendered : String)

}
