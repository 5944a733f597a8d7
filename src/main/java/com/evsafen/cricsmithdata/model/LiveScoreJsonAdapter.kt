/*
 * Reads and writes the score feed with Moshi's streaming API, one adapter per nesting level. The
 * outer adapter hands the value under "match" to the adapter Moshi gives for LiveScore.Match, and
 * that one hands the array under "matches" to a List<Matches> adapter. Both skip unknown names
 * with their values and throw when their one property is null or absent.
 */
package com.evsafen.cricsmithdata.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [LiveScore]. "match" is required and may not be null.
 */
class LiveScoreJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LiveScore>() {
    /**
     * Pre-encodes the one known name, so selectName gives 0 for "match" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("match")

    /**
     * Looked up once per adapter; the last argument only names the field in lookup error messages.
     */
    private val matchAdapter: JsonAdapter<LiveScore.Match> =
        moshi.adapter(LiveScore.Match::class.java, emptySet(), "match")

    override fun fromJson(reader: JsonReader): LiveScore {
        // Stays null until the name is read; a repeated "match" key overwrites the earlier value.
        var match: LiveScore.Match? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here rather than counting as absent.
                0 -> match = matchAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("match", "match", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Input such as {} or {"other":1} reaches this point with match still null, which throws
        // missingProperty.
        return LiveScore(
            match = match ?: throw Util.missingProperty("match", "match", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LiveScore?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("match")
        matchAdapter.toJson(writer, value.match)
        writer.endObject()
    }

    /**
     * 31 is the exact length of "GeneratedJsonAdapter(LiveScore)", so the builder never grows.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("LiveScore").append(')')
    }
}

/**
 * [JsonAdapter] for [LiveScore.Match]. "matches" is required and may not be null.
 */
class LiveScore_MatchJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LiveScore.Match>() {
    private val options: JsonReader.Options = JsonReader.Options.of("matches")

    /**
     * List<Matches> loses its type argument at runtime, so the parameterized type is built
     * explicitly.
     */
    private val matchesAdapter: JsonAdapter<List<Matches>> = moshi.adapter(Types.newParameterizedType(
        List::class.java, Matches::class.java), emptySet(), "matches")

    override fun fromJson(reader: JsonReader): LiveScore.Match {
        var matches: List<Matches>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted and gives an empty list; only null throws.
                0 -> matches = matchesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("matches", "matches", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LiveScore.Match(
            matches = matches ?: throw Util.missingProperty("matches", "matches", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LiveScore.Match?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("matches")
        matchesAdapter.toJson(writer, value.matches)
        writer.endObject()
    }

    /**
     * 37 is the exact length of the text built below.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("LiveScore.Match").append(')')
    }
}
