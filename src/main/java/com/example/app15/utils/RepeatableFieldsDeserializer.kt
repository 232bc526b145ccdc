package com.example.app15.utils

import com.example.app15.models.RepeatableField
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Accepts a list, a single object or any other value for the same field, and always returns a
 * non-null list.
 */
class RepeatableFieldsDeserializer : JsonDeserializer<List<RepeatableField>> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): List<RepeatableField> {
        
        if (json == null || json.isJsonNull) return emptyList()
        
        try {
            // Si es un array, deserializar normalmente
            if (json.isJsonArray) {
                val listType = object : TypeToken<List<RepeatableField>>() {}.type
                // A fresh Gson has no adapters registered, so elements are parsed with default
                // reflection.
                return Gson().fromJson<List<RepeatableField>>(json, listType)!!
            }
            
            // Si es un objeto único, envolverlo en una lista
            if (json.isJsonObject) {
                val field = Gson().fromJson(json, RepeatableField::class.java)
                return listOf(field)
            }
            
            // Si es un string o primitivo, retornar lista vacía
            if (json.isJsonPrimitive) {
                // Strings and numbers carry no fields, so they map to an empty list.
                return emptyList()
            }
            
        } catch (e: Exception) {
            // Si todo falla, retornar lista vacía
            return emptyList()
        }
        
        return emptyList()
    }
}
