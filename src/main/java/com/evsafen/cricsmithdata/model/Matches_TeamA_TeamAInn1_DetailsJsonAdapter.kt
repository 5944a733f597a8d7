/*
 * Converts Details, an object of nine String fields, to and from JSON, with each field stored
 * under a short key. fromJson puts each recognized key into a nullable local and builds Details
 * only after the object closes, throwing if any key was missing. toJson always writes all nine
 * keys in the options order. One String adapter from Moshi handles every field.
 */
package com.evsafen.cricsmithdata.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class Matches_TeamA_TeamAInn1_DetailsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Matches.TeamA.TeamAInn1.Details>() {
  /**
   * Each name's position is the index selectName returns, so this list must stay aligned with the
   * when branches; for example, "wkt" is index 4 and lands in wicket.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rns", "fo", "bat", "ists", "wkt",
      "ovr", "rr", "ord", "dcl")

  /**
   * This one adapter serves all nine fields; "runs" is only the label passed to the lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "runs")

  override fun fromJson(reader: JsonReader): Matches.TeamA.TeamAInn1.Details {
    // A null local means "key not seen yet", because a JSON null is never stored: each branch
    // throws first.
    var runs: String? = null
    var followOn: String? = null
    var batting: String? = null
    var inningsStatus: String? = null
    var wicket: String? = null
    var overs: String? = null
    var runRate: String? = null
    var order: String? = null
    var declared: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws with both the property and the JSON key, for example ("runs",
        // "rns"). A repeated key overwrites the earlier value.
        0 -> runs = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("runs", "rns",
            reader)
        1 -> followOn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fo",
            "fo", reader)
        2 -> batting = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bat", "bat",
            reader)
        3 -> inningsStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ists",
            "ists", reader)
        4 -> wicket = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wicket", "wkt",
            reader)
        5 -> overs = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("overs", "ovr",
            reader)
        6 -> runRate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("runRate", "rr",
            reader)
        7 -> order = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ord", "ord",
            reader)
        8 -> declared = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dcl",
            "dcl", reader)
        -1 -> {
          // Unrecognized keys are skipped along with their values, so extra fields on the wire do
          // not break reading.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every field is required, and the checks run in argument order, so an object lacking both
    // "rns" and "wkt" reports runs. The locals feed differently named parameters: followOn→fo,
    // batting→bat, inningsStatus→ists, order→ord, declared→dcl.
    return Matches.TeamA.TeamAInn1.Details(
        runs = runs ?: throw Util.missingProperty("runs", "rns", reader),
        fo = followOn ?: throw Util.missingProperty("fo", "fo", reader),
        bat = batting ?: throw Util.missingProperty("bat", "bat", reader),
        ists = inningsStatus ?: throw Util.missingProperty("ists", "ists", reader),
        wicket = wicket ?: throw Util.missingProperty("wicket", "wkt", reader),
        overs = overs ?: throw Util.missingProperty("overs", "ovr", reader),
        runRate = runRate ?: throw Util.missingProperty("runRate", "rr", reader),
        ord = order ?: throw Util.missingProperty("ord", "ord", reader),
        dcl = declared ?: throw Util.missingProperty("dcl", "dcl", reader),
    )
  }

  override fun toJson(writer: JsonWriter, `value`: Matches.TeamA.TeamAInn1.Details?) {
    // A null top-level value is rejected; nullable use needs nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All nine keys are written in the same order as options, so output read back by fromJson maps
    // each key to the same property.
    writer.beginObject()
    writer.name("rns")
    stringAdapter.toJson(writer, value.runs)
    writer.name("fo")
    stringAdapter.toJson(writer, value.fo)
    writer.name("bat")
    stringAdapter.toJson(writer, value.bat)
    writer.name("ists")
    stringAdapter.toJson(writer, value.ists)
    writer.name("wkt")
    stringAdapter.toJson(writer, value.wicket)
    writer.name("ovr")
    stringAdapter.toJson(writer, value.overs)
    writer.name("rr")
    stringAdapter.toJson(writer, value.runRate)
    writer.name("ord")
    stringAdapter.toJson(writer, value.ord)
    writer.name("dcl")
    stringAdapter.toJson(writer, value.dcl)
    writer.endObject()
  }

  /**
   * The capacity is the exact length: 21 for the prefix, 31 for the type name and 1 for ')'.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("Matches.TeamA.TeamAInn1.Details").append(')') }
}
