/*
 * Converts a TeamAInn1 value to and from a JSON object whose only recognized key is "$". The value
 * under that key goes to the Details adapter, which is fetched from Moshi when this adapter is
 * built. Reading fails if "$" is absent or null, and writing always emits exactly that one key.
 */
package com.evsafen.cricsmithdata.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class Matches_TeamA_TeamAInn1JsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Matches.TeamA.TeamAInn1>() {
  /**
   * selectName returns 0 for "$", which is the only branch that stores a value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("$")

  private val detailsAdapter: JsonAdapter<Matches.TeamA.TeamAInn1.Details> =
      moshi.adapter(Matches.TeamA.TeamAInn1.Details::class.java, emptySet(), "details")

  override fun fromJson(reader: JsonReader): Matches.TeamA.TeamAInn1 {
    var details: Matches.TeamA.TeamAInn1.Details? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Any other name yields -1, and that pair is skipped. If "$" appears twice, the later value
      // overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> details = detailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("details",
            "$", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The required check runs only after endObject, once every key has been consumed.
    return Matches.TeamA.TeamAInn1(
        details = details ?: throw Util.missingProperty("details", "$", reader),
    )
  }

  override fun toJson(writer: JsonWriter, `value`: Matches.TeamA.TeamAInn1?) {
    // A null top-level value is rejected; callers that need null must wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("$")
    detailsAdapter.toJson(writer, value.details)
    writer.endObject()
  }

  /**
   * The capacity is the exact length: 21 for the prefix, 23 for the type name and 1 for ')'.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("Matches.TeamA.TeamAInn1").append(')') }
}
