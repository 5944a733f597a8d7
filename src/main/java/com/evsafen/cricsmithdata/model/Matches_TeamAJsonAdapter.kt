/*
 * Converts a team JSON object with the keys "_", "$", "ain1" and "ain2" into Matches.TeamA and
 * back. The "$" object and the two innings arrays are handed to their own adapters, which come
 * from the same Moshi instance. Only "$" is required; the name and both lists may be null or
 * absent.
 */
package com.evsafen.cricsmithdata.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class Matches_TeamAJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Matches.TeamA>() {
    /**
     * selectName returns the position in this list, and the when branches rely on it; for example
     * "ain1" is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_", "$", "ain1", "ain2")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "name")

    private val teamADetailsAdapter: JsonAdapter<Matches.TeamA.TeamADetails> =
            moshi.adapter<Matches.TeamA.TeamADetails>(Matches.TeamA.TeamADetails::class.java, emptySet(), "details")

    /**
     * The parameterized type makes Moshi supply an adapter for a List of TeamAInn1 rather than a
     * raw list, so each element is read with that element type's adapter.
     */
    private val teamAInnings1Adapter: JsonAdapter<List<Matches.TeamA.TeamAInn1>?> =
            moshi.adapter<List<Matches.TeamA.TeamAInn1>?>(Types.newParameterizedType(List::class.java,
            Matches.TeamA.TeamAInn1::class.java), emptySet(), "teamAInnings1")

    private val teamAInnings2Adapter: JsonAdapter<List<Matches.TeamA.TeamAInn2>?> =
            moshi.adapter<List<Matches.TeamA.TeamAInn2>?>(Types.newParameterizedType(List::class.java,
            Matches.TeamA.TeamAInn2::class.java), emptySet(), "teamAInnings2")

    /**
     * 35 is exact: 21 prefix characters, 13 for "Matches.TeamA" and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("Matches.TeamA").append(')')
        }

    override fun fromJson(reader: JsonReader): Matches.TeamA {
        var name: String? = null
        var details: Matches.TeamA.TeamADetails? = null
        var teamAInnings1: List<Matches.TeamA.TeamAInn1>? = null
        var teamAInnings2: List<Matches.TeamA.TeamAInn2>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here, so a JSON null for "_" leaves name null, the same
                // as an absent key.
                0 -> name = stringAdapter.fromJson(reader)
                // "$" is the only field that must be a non-null object; a null value fails here,
                // and an absent key fails after endObject.
                1 -> details = teamADetailsAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("details", "$", reader)

                2 -> teamAInnings1 = teamAInnings1Adapter.fromJson(reader)
                3 -> teamAInnings2 = teamAInnings2Adapter.fromJson(reader)
                -1 -> {
                    // An unknown key is skipped together with its whole value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Matches.TeamA(
                name = name,
                details = details ?: throw Util.missingProperty("details", "$", reader),
                teamAInnings1 = teamAInnings1,
                teamAInnings2 = teamAInnings2
            )
    }

    override fun toJson(writer: JsonWriter, value_: Matches.TeamA?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_")
        // A null name or a null list is passed to its adapter as null; whether the key then
        // appears as JSON null depends on the writer's serializeNulls setting.
        stringAdapter.toJson(writer, value_.name)
        writer.name("$")
        teamADetailsAdapter.toJson(writer, value_.details)
        writer.name("ain1")
        teamAInnings1Adapter.toJson(writer, value_.teamAInnings1)
        writer.name("ain2")
        teamAInnings2Adapter.toJson(writer, value_.teamAInnings2)
        writer.endObject()
    }
}
