/*
 * Maps the nine string fields of Matches.TeamB.TeamBInn2.Details between short JSON keys such as
 * "rns" and "wkt" and the Kotlin properties, using one String adapter for all of them. fromJson
 * stores each value in a nullable local while it walks the object, and it builds the Details only
 * after endObject, so the keys may come in any order. toJson writes all nine keys in one fixed
 * order, and reading that output back through fromJson gives the same values.
 */
package com.evsafen.cricsmithdata.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Matches_TeamB_TeamBInn2_DetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Matches.TeamB.TeamBInn2.Details>() {
  /**
   * The position of each key here is the index that selectName returns in fromJson, so reordering
   * this list means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rns", "fo", "bat", "ists",
      "wkt", "ovr", "rr", "ord", "dcl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "runs")

  override fun toString(): String = "GeneratedJsonAdapter(${"Matches.TeamB.TeamBInn2.Details"})"

  override fun fromJson(reader: JsonReader): Matches.TeamB.TeamBInn2.Details {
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
      // For example, the key "ovr" is at index 5 and its value lands in overs. A key that is not
      // in the list returns -1, and its name and value are skipped. A key seen twice keeps its
      // last value.
      when (reader.selectName(options)) {
        // A JSON null for any known key throws at once, naming both the Kotlin property and the
        // JSON key, rather than waiting for the final check.
        0 -> runs = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("runs", "rns",
            reader)
        1 -> followOn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fo",
            "fo", reader)
        2 -> batting = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bat", "bat",
            reader)
        3 -> inningsStatus = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("ists", "ists", reader)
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
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If any of the nine keys was absent from the object, its local is still null here, and the
    // missingProperty error is thrown for the first such field in this order.
    return Matches.TeamB.TeamBInn2.Details(
        runs = runs ?: throw Util.missingProperty("runs", "rns", reader),
        fo = followOn ?: throw Util.missingProperty("fo", "fo", reader),
        bat = batting ?: throw Util.missingProperty("bat", "bat", reader),
        ists = inningsStatus ?: throw Util.missingProperty("ists", "ists", reader),
        wicket = wicket ?: throw Util.missingProperty("wicket", "wkt", reader),
        overs = overs ?: throw Util.missingProperty("overs", "ovr", reader),
        runRate = runRate ?: throw Util.missingProperty("runRate", "rr", reader),
        ord = order ?: throw Util.missingProperty("ord", "ord", reader),
        dcl = declared ?: throw Util.missingProperty("dcl", "dcl", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Matches.TeamB.TeamBInn2.Details?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rns")
    stringAdapter.toJson(writer, value_.runs)
    writer.name("fo")
    stringAdapter.toJson(writer, value_.fo)
    writer.name("bat")
    stringAdapter.toJson(writer, value_.bat)
    writer.name("ists")
    stringAdapter.toJson(writer, value_.ists)
    writer.name("wkt")
    stringAdapter.toJson(writer, value_.wicket)
    writer.name("ovr")
    stringAdapter.toJson(writer, value_.overs)
    writer.name("rr")
    stringAdapter.toJson(writer, value_.runRate)
    writer.name("ord")
    stringAdapter.toJson(writer, value_.ord)
    writer.name("dcl")
    stringAdapter.toJson(writer, value_.dcl)
    writer.endObject()
  }
}
