/*
 * Holds one shortening result that Gson maps from the JSON reply, each field bound to the key of
 * the same name.
 */
package com.jalrovex.url_shortener.models

import com.google.gson.annotations.SerializedName

data class ShortenUrlResponse(
    @SerializedName("longUrl")
    val longUrl: String,
    @SerializedName("provider")
    val provider: String,
    @SerializedName("shortUrl")
    val shortUrl: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("timestamp")
    val timestamp: String
)
