/*
 * Converts Matches.Event to and from a two-key JSON object, where "_" holds name and "$" holds
 * details. details is delegated to whatever adapter Moshi supplies for Matches.Event.EventDetails.
 * Both keys are required and no defaults are involved, so fromJson calls the constructor directly;
 * toJson writes the same two keys back in order.
 */
package com.evsafen.cricsmithdata.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Matches_EventJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Matches.Event>() {
    /**
     * Index 0 is "_" and index 1 is "$", matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_", "\$")

    private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val detailsAdapter: JsonAdapter<Matches.Event.EventDetails> = moshi.adapter(Matches.Event.EventDetails::class.java, emptySet(), "details")

    /**
     * Capacity 35 is the exact result length: 21 for "GeneratedJsonAdapter(", 13 for
     * "Matches.Event" and 1 for ')'.
     */
    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("Matches.Event").append(')') }

    override fun fromJson(reader: JsonReader): Matches.Event {
        reader.beginObject()
        var name: String? = null
        var details: Matches.Event.EventDetails? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 ->
                    {
                        name = this.nameAdapter.fromJson(reader)
                        // A key that is present with a null value fails here; an absent key fails
                        // later with missingProperty.
                        if (name == null) {
                            throw Util.unexpectedNull(
                                "name",
                                "_",
                                reader,
                            )
                        }
                    }
                1 ->
                    {
                        details = this.detailsAdapter.fromJson(reader)
                        if (details == null) {
                            throw Util.unexpectedNull(
                                "details",
                                "\$",
                                reader,
                            )
                        }
                    }
                -1 ->
                    {
                        // Extra keys in the input are ignored by skipping both the name and its
                        // value.
                        reader.skipName()
                        reader.skipValue()
                    }
            }
        }
        reader.endObject()
        // Arguments are evaluated in order, so if both keys are missing the error names "name".
        return Matches.Event(
            name = name ?: throw Util.missingProperty("name", "_", reader),
            details = details ?: throw Util.missingProperty("details", "\$", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: Matches.Event?,
    ) {
        // Null values are rejected; callers needing JSON null must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_")
        this.nameAdapter.toJson(writer, value.name)
        writer.name("\$")
        this.detailsAdapter.toJson(writer, value.details)
        writer.endObject()
    }
}
