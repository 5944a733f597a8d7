/*
 * Converts a flat JSON object of twelve string keys into Matches.MatchDetails and back, and uses
 * one String adapter for every field. Reading stores each value in a local, finds keys through a
 * prebuilt options table, and builds the object only after the whole JSON object has been read.
 * Every field is required when reading: a JSON null fails at once, and an absent key fails after
 * the object ends. Writing emits all twelve keys in one fixed order.
 */
package com.evsafen.cricsmithdata.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Matches_MatchDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Matches.MatchDetails>() {
    /**
     * The position of each key here is the index selectName returns, and the when branches in
     * fromJson depend on that order; inserting a key shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "curr_sts", "gmt_dt",
            "local_dt", "rxo", "mxo", "typ", "ord", "lvl", "sts", "dt", "end_dt")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    /**
     * The capacity 42 equals the built text: 21 prefix characters, 20 for "Matches.MatchDetails"
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("Matches.MatchDetails").append(')')
        }

    /**
     * Locals start null, so after the loop a null still means the key never appeared; a key that
     * repeats overwrites its earlier value.
     */
    override fun fromJson(reader: JsonReader): Matches.MatchDetails {
        var id: String? = null
        var currentStatus: String? = null
        var gameDate: String? = null
        var localDate: String? = null
        var rxo: String? = null
        var mxo: String? = null
        var type: String? = null
        var order: String? = null
        var level: String? = null
        var status: String? = null
        var date: String? = null
        var endDate: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName maps the next key to its index in options, so "curr_sts" gives 1; a key
            // not in the table gives -1.
            when (reader.selectName(options)) {
                // A present key with a JSON null value is rejected here, before the rest of the
                // object is read, rather than being treated as missing.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)

                1 -> currentStatus = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("currentStatus", "curr_sts", reader)

                2 -> gameDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gameDate",
                        "gmt_dt", reader)

                3 -> localDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("localDate",
                        "local_dt", reader)

                4 -> rxo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rxo", "rxo", reader)
                5 -> mxo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mxo", "mxo",
                        reader)

                6 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "typ",
                        reader)

                7 -> order = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ord", "ord",
                        reader)

                8 -> level = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lvl", "lvl",
                        reader)

                9 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "sts",
                        reader)

                10 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "dt",
                        reader)

                11 -> endDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate",
                        "end_dt", reader)

                -1 -> {
                    // An unknown key is skipped together with its whole value, nested content
                    // included, so extra input fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The presence checks come after endObject, so a missing key is reported only once the
        // whole object has been consumed; with several keys absent, the first one in argument
        // order is named.
        reader.endObject()
        // Some JSON keys map to different constructor names, e.g. "id" becomes matchId and
        // "gmt_dt" becomes gameDate.
        return Matches.MatchDetails(
                matchId = id ?: throw Util.missingProperty("id", "id", reader),
                currentStatus = currentStatus ?: throw Util.missingProperty("currentStatus",
                        "curr_sts", reader),
                gameDate = gameDate ?: throw Util.missingProperty("gameDate", "gmt_dt", reader),
                localDate = localDate ?: throw Util.missingProperty("localDate", "local_dt", reader),
                rxo = rxo ?: throw Util.missingProperty("rxo", "rxo", reader),
                mxo = mxo ?: throw Util.missingProperty("mxo", "mxo", reader),
                type = type ?: throw Util.missingProperty("type", "typ", reader),
                order = order ?: throw Util.missingProperty("ord", "ord", reader),
                level = level ?: throw Util.missingProperty("lvl", "lvl", reader),
                status = status ?: throw Util.missingProperty("status", "sts", reader),
                date = date ?: throw Util.missingProperty("date", "dt", reader),
                endDate = endDate ?: throw Util.missingProperty("endDate", "end_dt", reader)
            )
    }

    override fun toJson(writer: JsonWriter, value_: Matches.MatchDetails?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table, and each one is paired with its
        // value before the next key is written.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.matchId)
        writer.name("curr_sts")
        stringAdapter.toJson(writer, value_.currentStatus)
        writer.name("gmt_dt")
        stringAdapter.toJson(writer, value_.gameDate)
        writer.name("local_dt")
        stringAdapter.toJson(writer, value_.localDate)
        writer.name("rxo")
        stringAdapter.toJson(writer, value_.rxo)
        writer.name("mxo")
        stringAdapter.toJson(writer, value_.mxo)
        writer.name("typ")
        stringAdapter.toJson(writer, value_.type)
        writer.name("ord")
        stringAdapter.toJson(writer, value_.order)
        writer.name("lvl")
        stringAdapter.toJson(writer, value_.level)
        writer.name("sts")
        stringAdapter.toJson(writer, value_.status)
        writer.name("dt")
        stringAdapter.toJson(writer, value_.date)
        writer.name("end_dt")
        stringAdapter.toJson(writer, value_.endDate)
        writer.endObject()
    }
}
