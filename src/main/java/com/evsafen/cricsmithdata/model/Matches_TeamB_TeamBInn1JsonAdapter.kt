/*
 * Reads and writes Matches.TeamB.TeamBInn1 as a JSON object that wraps a single "$" entry and
 * passes the inner object to the Details adapter obtained from Moshi. Other keys are skipped on
 * read, and toJson writes only "$".
 */
package com.evsafen.cricsmithdata.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Matches_TeamB_TeamBInn1JsonAdapter(moshi: Moshi) :
    JsonAdapter<Matches.TeamB.TeamBInn1>() {
  private val options: JsonReader.Options = JsonReader.Options.of("\$")

  private val detailsAdapter: JsonAdapter<Matches.TeamB.TeamBInn1.Details> =
      moshi.adapter(Matches.TeamB.TeamBInn1.Details::class.java, emptySet(), "details")

  override fun fromJson(reader: JsonReader): Matches.TeamB.TeamBInn1 {
    var details: Matches.TeamB.TeamBInn1.Details? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null under "$" is rejected here, and an absent "$" is rejected after
        // endObject, so an empty object {} fails with missingProperty.
        0 -> details = detailsAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("details", "\$", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Matches.TeamB.TeamBInn1(
        details = details ?: throw Util.missingProperty("details", "\$", reader)
    )
  }

  override fun toJson(writer: JsonWriter, innings: Matches.TeamB.TeamBInn1?) {
    if (innings == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("\$")
    detailsAdapter.toJson(writer, innings.details)
    writer.endObject()
  }

  /**
   * 45 = 21 + 23 characters of "Matches.TeamB.TeamBInn1" + 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("Matches.TeamB.TeamBInn1").append(')') }
}
