/*
 * Models the feed for Moshi as two nested data classes with one non-null field each, read and
 * written by generated adapters.
 */
package com.evsafen.cricsmithdata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The score feed's body: {"match": {"matches": [...]}}.
 */
@JsonClass(generateAdapter = true)
data class LiveScore(
    @Json(name = "match")
    val match: Match
) {
    @JsonClass(generateAdapter = true)
    data class Match(
        @Json(name = "matches")
        val matches: List<Matches>
    )
}
