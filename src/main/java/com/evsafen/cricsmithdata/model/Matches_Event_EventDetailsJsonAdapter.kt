/*
 * Converts Matches.Event.EventDetails to and from a JSON object of eight string keys, where each
 * key is spelled the same as its property. Because every field is a String, one Moshi String
 * adapter reads and writes all eight. fromJson collects the values into nullable locals: an
 * explicit null fails as soon as it is read, and an absent key fails after the object closes.
 * toJson writes the keys in the same order as options.
 */
package com.evsafen.cricsmithdata.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Matches_Event_EventDetailsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Matches.Event.EventDetails>() {
    /**
     * selectName returns indices 0 to 7 in this order, and the when branches in fromJson are
     * numbered to match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "cd",
            "lvl",
            "sts",
            "id",
            "ikn",
            "cat",
            "sdt",
            "edt",
        )

    /**
     * A single adapter is shared by every field because all eight are Strings; the "cd" label
     * passed here does not limit it to that key. The errors thrown in fromJson name each property
     * and key explicitly.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cd")

    /**
     * Capacity 48 is the exact result length: 21 for "GeneratedJsonAdapter(", 26 for
     * "Matches.Event.EventDetails" and 1 for ')'.
     */
    override fun toString(): String {
        return buildString(48) { append("GeneratedJsonAdapter(").append("Matches.Event.EventDetails").append(')') }
    }

    override fun fromJson(reader: JsonReader): Matches.Event.EventDetails {
        reader.beginObject()
        // Each local stays null until its key is read, so a null left after the loop means that
        // key never appeared.
        var cd: String? = null
        var lvl: String? = null
        var sts: String? = null
        var id: String? = null
        var ikn: String? = null
        var cat: String? = null
        var sdt: String? = null
        var edt: String? = null
        // Key order in the input does not matter; a repeated key keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 ->
                    {
                        cd = this.stringAdapter.fromJson(reader)
                        // The String adapter hands back null for a JSON null, and this check turns
                        // that into an unexpectedNull error naming "cd".
                        if (cd == null) {
                            throw Util.unexpectedNull(
                                "cd",
                                "cd",
                                reader,
                            )
                        }
                    }
                1 ->
                    {
                        lvl = this.stringAdapter.fromJson(reader)
                        if (lvl == null) {
                            throw Util.unexpectedNull(
                                "lvl",
                                "lvl",
                                reader,
                            )
                        }
                    }
                2 ->
                    {
                        sts = this.stringAdapter.fromJson(reader)
                        if (sts == null) {
                            throw Util.unexpectedNull(
                                "sts",
                                "sts",
                                reader,
                            )
                        }
                    }
                3 ->
                    {
                        // This "id" is matched only against this adapter's own options, so it does
                        // not clash with the "id" key read by the Matches adapter at the outer
                        // level.
                        id = this.stringAdapter.fromJson(reader)
                        if (id == null) {
                            throw Util.unexpectedNull(
                                "id",
                                "id",
                                reader,
                            )
                        }
                    }
                4 ->
                    {
                        ikn = this.stringAdapter.fromJson(reader)
                        if (ikn == null) {
                            throw Util.unexpectedNull(
                                "ikn",
                                "ikn",
                                reader,
                            )
                        }
                    }
                5 ->
                    {
                        cat = this.stringAdapter.fromJson(reader)
                        if (cat == null) {
                            throw Util.unexpectedNull(
                                "cat",
                                "cat",
                                reader,
                            )
                        }
                    }
                6 ->
                    {
                        // sdt and edt are kept as plain strings, and no parsing or format check is
                        // applied, so any string value is accepted.
                        sdt = this.stringAdapter.fromJson(reader)
                        if (sdt == null) {
                            throw Util.unexpectedNull(
                                "sdt",
                                "sdt",
                                reader,
                            )
                        }
                    }
                7 ->
                    {
                        edt = this.stringAdapter.fromJson(reader)
                        if (edt == null) {
                            throw Util.unexpectedNull(
                                "edt",
                                "edt",
                                reader,
                            )
                        }
                    }
                -1 ->
                    {
                        // Unknown keys are dropped: the name and the whole value, including any
                        // nested object or array, are skipped.
                        reader.skipName()
                        reader.skipValue()
                    }
            }
        }
        // The object is closed before any required-field check, so missing keys surface only once
        // the full object has been read.
        reader.endObject()
        // All eight fields are required. The elvis checks run in argument order, so if lvl and edt
        // are both missing, the error names lvl.
        return Matches.Event.EventDetails(
            cd = cd ?: throw Util.missingProperty("cd", "cd", reader),
            lvl = lvl ?: throw Util.missingProperty("lvl", "lvl", reader),
            sts = sts ?: throw Util.missingProperty("sts", "sts", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            ikn = ikn ?: throw Util.missingProperty("ikn", "ikn", reader),
            cat = cat ?: throw Util.missingProperty("cat", "cat", reader),
            sdt = sdt ?: throw Util.missingProperty("sdt", "sdt", reader),
            edt = edt ?: throw Util.missingProperty("edt", "edt", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: Matches.Event.EventDetails?,
    ) {
        // A null value throws instead of writing JSON null; the nullSafe() wrapper is the way to
        // allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written as a string under the key it was read from, so the output parses
        // back through fromJson unchanged.
        writer.beginObject()
        writer.name("cd")
        this.stringAdapter.toJson(writer, value.cd)
        writer.name("lvl")
        this.stringAdapter.toJson(writer, value.lvl)
        writer.name("sts")
        this.stringAdapter.toJson(writer, value.sts)
        writer.name("id")
        this.stringAdapter.toJson(writer, value.id)
        writer.name("ikn")
        this.stringAdapter.toJson(writer, value.ikn)
        writer.name("cat")
        this.stringAdapter.toJson(writer, value.cat)
        writer.name("sdt")
        this.stringAdapter.toJson(writer, value.sdt)
        writer.name("edt")
        this.stringAdapter.toJson(writer, value.edt)
        writer.endObject()
    }
}
