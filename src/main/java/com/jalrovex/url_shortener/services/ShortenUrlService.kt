/*
 * Describes a Retrofit GET request that sends url and service as query parameters and yields an
 * unexecuted ShortenUrlResponse Call.
 */
package com.jalrovex.url_shortener.services

import com.jalrovex.url_shortener.models.ShortenUrlResponse

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ShortenUrlService {
    @GET("main/v1/short?")
    fun getShortenUrl(@Query("url") url:String, @Query("service") service:String): Call<ShortenUrlResponse>
}
