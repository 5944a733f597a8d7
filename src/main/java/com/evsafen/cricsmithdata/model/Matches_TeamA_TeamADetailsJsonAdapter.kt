/*
 * Converts a team-details JSON object of fourteen string keys into Matches.TeamA.TeamADetails and
 * back. Nine keys are required and are read through stringAdapter, which fails on a JSON null or
 * on a missing key. The five keys "ists", "rns", "wkt", "ovr" and "rr" go through
 * optionalStringAdapter and may be null or missing. Reading stores values in locals and builds the
 * object after the whole JSON object is read; writing emits all fourteen keys in table order.
 */
package com.evsafen.cricsmithdata.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Matches_TeamA_TeamADetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Matches.TeamA.TeamADetails>() {
    /**
     * selectName returns the position in this list, and each when branch relies on it; for example
     * "rr" is 10 and "won" is 13.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ach", "tname", "ists", "ikn",
            "big_ikn", "dnm", "evtmid", "rns", "wkt", "ovr", "rr", "bat", "tos", "won")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "ach")

    /**
     * This has the same String type as stringAdapter; the five fields are optional only because
     * their branches and constructor arguments skip the null checks.
     */
    private val optionalStringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "ists")

    /**
     * 48 is exact: 21 prefix characters, 26 for "Matches.TeamA.TeamADetails" and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("Matches.TeamA.TeamADetails").append(')')
        }

    /**
     * All locals start null. After the loop, null means absent for required fields, and absent or
     * JSON null for the five optional ones, which pass through unchanged.
     */
    override fun fromJson(reader: JsonReader): Matches.TeamA.TeamADetails {
        var achievement: String? = null
        var teamName: String? = null
        var inningsStatus: String? = null
        var iconUrl: String? = null
        var bigIconUrl: String? = null
        var displayName: String? = null
        var eventMatchId: String? = null
        var runs: String? = null
        var wicket: String? = null
        var over: String? = null
        var runRate: String? = null
        var batting: String? = null
        var toss: String? = null
        var won: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required keys reject a JSON null at once, before the remaining keys are read.
                0 -> achievement = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ach",
                        "ach", reader)

                1 -> teamName = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("teamName", "tname", reader)

                // A JSON null and a missing "ists" both leave inningsStatus null without an
                // exception.
                2 -> inningsStatus = optionalStringAdapter.fromJson(reader)
                3 -> iconUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconUrl",
                        "ikn", reader)

                4 -> bigIconUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bigIconUrl",
                        "big_ikn", reader)

                5 -> displayName = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("dnm", "dnm", reader)

                6 -> eventMatchId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("evtmid",
                        "evtmid", reader)

                // These four values are kept exactly as the JSON strings; no number is parsed, so
                // any text, well-formed or not, passes through unchanged.
                7 -> runs = optionalStringAdapter.fromJson(reader)
                8 -> wicket = optionalStringAdapter.fromJson(reader)
                9 -> over = optionalStringAdapter.fromJson(reader)
                10 -> runRate = optionalStringAdapter.fromJson(reader)
                11 -> batting = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("bat", "bat", reader)

                12 -> toss = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tos", "tos", reader)
                13 -> won = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("won", "won", reader)
                -1 -> {
                    // An unknown key is dropped together with its whole value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Required fields are checked only after the object closes, so a missing one is reported
        // after all keys are consumed. They are checked in argument order, so if both "ach" and
        // "won" are missing, "ach" is the one reported.
        reader.endObject()
        return Matches.TeamA.TeamADetails(
                achievement = achievement ?:
                        throw Util.missingProperty("ach", "ach", reader),
                teamName = teamName ?: throw Util.missingProperty("teamName", "tname", reader),
                inningsStatus = inningsStatus,
                iconUrl = iconUrl ?: throw Util.missingProperty("iconUrl", "ikn", reader),
                bigIconUrl = bigIconUrl ?: throw Util.missingProperty("bigIconUrl", "big_ikn", reader),
                displayName = displayName ?: throw Util.missingProperty("dnm", "dnm", reader),
                eventMatchId = eventMatchId ?: throw Util.missingProperty("evtmid", "evtmid", reader),
                runs = runs,
                wicket = wicket,
                over = over,
                runRate = runRate,
                batting = batting ?: throw Util.missingProperty("bat", "bat", reader),
                toss = toss ?: throw Util.missingProperty("tos", "tos", reader),
                won = won ?: throw Util.missingProperty("won", "won", reader)
            )
    }

    /**
     * A null value is rejected here; a caller writing nullable details must wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Matches.TeamA.TeamADetails?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ach")
        stringAdapter.toJson(writer, value_.achievement)
        writer.name("tname")
        stringAdapter.toJson(writer, value_.teamName)
        writer.name("ists")
        // A null optional field is passed to the String adapter as null; with serializeNulls off,
        // the writer then leaves out that key entirely.
        optionalStringAdapter.toJson(writer, value_.inningsStatus)
        writer.name("ikn")
        stringAdapter.toJson(writer, value_.iconUrl)
        writer.name("big_ikn")
        stringAdapter.toJson(writer, value_.bigIconUrl)
        writer.name("dnm")
        stringAdapter.toJson(writer, value_.displayName)
        writer.name("evtmid")
        stringAdapter.toJson(writer, value_.eventMatchId)
        writer.name("rns")
        optionalStringAdapter.toJson(writer, value_.runs)
        writer.name("wkt")
        optionalStringAdapter.toJson(writer, value_.wicket)
        writer.name("ovr")
        optionalStringAdapter.toJson(writer, value_.over)
        writer.name("rr")
        optionalStringAdapter.toJson(writer, value_.runRate)
        writer.name("bat")
        stringAdapter.toJson(writer, value_.batting)
        writer.name("tos")
        stringAdapter.toJson(writer, value_.toss)
        writer.name("won")
        stringAdapter.toJson(writer, value_.won)
        writer.endObject()
    }
}
