/*
 * Converts Matches.Venue between JSON and Kotlin, with the venue name under the key "_" and its
 * nested VenueDetails under "$". The details are handled by the adapter that Moshi returns for
 * that type. Both fields are required: a JSON null fails while the key is read, a missing key
 * fails after the object closes, and toJson always emits both keys, name first.
 */
package com.evsafen.cricsmithdata.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Matches_VenueJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Matches.Venue>() {
  private val options: JsonReader.Options = JsonReader.Options.of("_", "${'$'}")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val detailsAdapter: JsonAdapter<Matches.Venue.VenueDetails> =
      moshi.adapter(Matches.Venue.VenueDetails::class.java, emptySet(), "details")

  override fun toString(): String = "GeneratedJsonAdapter(${"Matches.Venue"})"

  override fun fromJson(reader: JsonReader): Matches.Venue {
    var name: String? = null
    var details: Matches.Venue.VenueDetails? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is "_" and index 1 is "$", as listed in options; any other key, for example
      // "type", returns -1 and is skipped together with its value.
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "_", reader)
        1 -> details = detailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("details", "$",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Matches.Venue(
        name = name ?: throw Util.missingProperty("name", "_", reader),
        details = details ?: throw Util.missingProperty("details", "$", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Matches.Venue?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_")
    stringAdapter.toJson(writer, value_.name)
    writer.name("$")
    detailsAdapter.toJson(writer, value_.details)
    writer.endObject()
  }
}
