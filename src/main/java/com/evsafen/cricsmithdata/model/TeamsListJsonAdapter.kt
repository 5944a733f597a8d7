/*
 * Converts between TeamsList and a JSON object with a single teams key. It ignores other keys
 * while reading. The list is read and written through an adapter for List of Teams, which Moshi
 * resolves from the element type.
 */
package com.evsafen.cricsmithdata.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * [JsonAdapter] for [TeamsList].
 */
class TeamsListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TeamsList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("teams")

    /**
     * Types.newParameterizedType builds the List-of-Teams type so Moshi can pick the element
     * adapter.
     */
    private val teamsAdapter: JsonAdapter<List<Teams>?> = moshi.adapter(Types.newParameterizedType(
        MutableList::class.java, Teams::class.java), emptySet(), "teams")

    override fun fromJson(reader: JsonReader): TeamsList {
        var teams: List<Teams>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null gives a null list, and if teams repeats, the last value wins.
                0 -> teams = teamsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing teams key leaves teams null rather than raising an error.
        return TeamsList(
            teams = teams
        )
    }

    /**
     * The teams key is always written, even when the list is null; a null TeamsList throws.
     */
    override fun toJson(writer: JsonWriter, value: TeamsList?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("teams")
        teamsAdapter.toJson(writer, value.teams)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("TeamsList").append(')')
    }
}
