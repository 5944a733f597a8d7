/*
 * Reads and writes Matches.TeamB as a JSON object with the keys "_", "$", "bin1" and "bin2".
 * fromJson makes one pass over the keys and hands each value to the adapter Moshi built for that
 * field in the constructor. toJson writes the same four keys in the same order.
 */
package com.evsafen.cricsmithdata.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class Matches_TeamBJsonAdapter(moshi: Moshi) : JsonAdapter<Matches.TeamB>() {
  /**
   * selectName returns a key's position in this list, so "_" is 0 and "bin2" is 3; the when
   * branches in fromJson depend on these positions.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_", "\$", "bin1", "bin2")

  private val nameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

  private val detailsAdapter: JsonAdapter<Matches.TeamB.TeamBDetails> =
      moshi.adapter(Matches.TeamB.TeamBDetails::class.java, emptySet(), "details")

  private val teamBInnings1Adapter: JsonAdapter<List<Matches.TeamB.TeamBInn1>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Matches.TeamB.TeamBInn1::class.java), emptySet(),
      "teamBInnings1")

  private val teamBInnings2Adapter: JsonAdapter<List<Matches.TeamB.TeamBInn2>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Matches.TeamB.TeamBInn2::class.java), emptySet(),
      "teamBInnings2")

  override fun fromJson(reader: JsonReader): Matches.TeamB {
    var name: String? = null
    var details: Matches.TeamB.TeamBDetails? = null
    var teamBInnings1: List<Matches.TeamB.TeamBInn1>? = null
    var teamBInnings2: List<Matches.TeamB.TeamBInn2>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = nameAdapter.fromJson(reader)
        // An explicit null under "$" fails here with unexpectedNull, while an absent "$" fails
        // only after endObject with missingProperty.
        1 -> details = detailsAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("details", "\$", reader)
        2 -> teamBInnings1 = teamBInnings1Adapter.fromJson(reader)
        3 -> teamBInnings2 = teamBInnings2Adapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // A -1 from selectName leaves the unknown key unread, so the name and its whole value,
          // even a nested one, are skipped to keep the reader aligned.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Matches.TeamB(
        name = name,
        details = details ?: throw Util.missingProperty("details", "\$", reader),
        teamBInnings1 = teamBInnings1,
        teamBInnings2 = teamBInnings2
    )
  }

  override fun toJson(writer: JsonWriter, value: Matches.TeamB?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_")
    nameAdapter.toJson(writer, value.name)
    writer.name("\$")
    detailsAdapter.toJson(writer, value.details)
    writer.name("bin1")
    teamBInnings1Adapter.toJson(writer, value.teamBInnings1)
    writer.name("bin2")
    teamBInnings2Adapter.toJson(writer, value.teamBInnings2)
    writer.endObject()
  }

  /**
   * 35 is the exact length: 21 for "GeneratedJsonAdapter(", 13 for "Matches.TeamB" and 1 for ")".
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("Matches.TeamB").append(')') }
}
