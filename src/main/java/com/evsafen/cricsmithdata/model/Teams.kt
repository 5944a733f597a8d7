/*
 * Team record with a Moshi-generated adapter; an absent id gives 0, an absent event_title gives
 * "International", and the icon fields may be null.
 */
package com.evsafen.cricsmithdata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Teams(
        val id: Int =0,
        @Json(name = "big_ikn") val bigIcon: String?,
        @Json(name = "dnm") val dnm: String,
        @Json(name = "event_title") val eventTitle: String ="International",
        @Json(name = "ikn") val icon: String?,
        @Json(name = "tname") val teamName: String
)
