/*
 * Converts the JSON form of Matches.TeamB.TeamBInn2 to and from the Kotlin type; the JSON object
 * has one field, under the key "$", and the nested value is passed to the Details adapter that
 * Moshi supplies. fromJson fails if "$" is null or absent, and toJson writes that single key back.
 */
package com.evsafen.cricsmithdata.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Matches_TeamB_TeamBInn2JsonAdapter(
  moshi: Moshi
) : JsonAdapter<Matches.TeamB.TeamBInn2>() {
  private val options: JsonReader.Options = JsonReader.Options.of("${'$'}")

  private val detailsAdapter: JsonAdapter<Matches.TeamB.TeamBInn2.Details> =
      moshi.adapter(Matches.TeamB.TeamBInn2.Details::class.java, emptySet(), "details")

  override fun toString(): String = "GeneratedJsonAdapter(${"Matches.TeamB.TeamBInn2"})"

  override fun fromJson(reader: JsonReader): Matches.TeamB.TeamBInn2 {
    var details: Matches.TeamB.TeamBInn2.Details? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "$", the only entry in options, or -1 for any other key, which is
      // skipped; a repeated "$" overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> details = detailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("details", "$", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Matches.TeamB.TeamBInn2(
        details = details ?: throw Util.missingProperty("details", "$", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Matches.TeamB.TeamBInn2?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("$")
    detailsAdapter.toJson(writer, value_.details)
    writer.endObject()
  }
}
