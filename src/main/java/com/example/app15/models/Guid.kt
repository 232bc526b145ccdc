/*
 * Wraps the rendered string of an episode's guid, kept Serializable so an enclosing Episode can be
 * serialized.
 */
package com.example.app15.models

import java.io.Serializable

data class Guid(
    val rendered: String
) : Serializable
