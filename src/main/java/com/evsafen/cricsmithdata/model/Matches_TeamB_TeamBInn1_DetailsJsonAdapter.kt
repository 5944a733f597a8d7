/*
 * Reads and writes Matches.TeamB.TeamBInn1.Details, a flat JSON object of nine keys whose values
 * are all strings and all required. fromJson collects each value into a local in one pass and
 * rejects an explicit null as soon as it is read. After endObject it rejects any key that never
 * appeared. toJson writes the nine keys back in options order through one shared string adapter.
 */
package com.evsafen.cricsmithdata.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Matches_TeamB_TeamBInn1_DetailsJsonAdapter(moshi: Moshi) :
    JsonAdapter<Matches.TeamB.TeamBInn1.Details>() {
  /**
   * Positions here are the when branch numbers, so "rns" is 0 and "dcl" is 8; changing the order
   * means renumbering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rns", "fo", "bat", "ists", "wkt",
      "ovr", "rr", "ord", "dcl")

  /**
   * One adapter serves every key; the "runs" passed to Moshi does not limit it to that field.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "runs")

  override fun fromJson(reader: JsonReader): Matches.TeamB.TeamBInn1.Details {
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
        // Every branch carries the same ?: throw, so a null for any of the nine keys, for example
        // {"rns": null}, fails with unexpectedNull naming runs and rns.
        0 -> runs = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("runs", "rns", reader)
        1 -> followOn = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("fo", "fo", reader)
        2 -> batting = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("bat", "bat", reader)
        3 -> inningsStatus = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("ists", "ists", reader)
        4 -> wicket = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("wicket", "wkt", reader)
        5 -> overs = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("overs", "ovr", reader)
        6 -> runRate = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("runRate", "rr", reader)
        7 -> order = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("ord", "ord", reader)
        8 -> declared = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("dcl", "dcl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Keys outside the nine are dropped together with their values, so extra fields in the
          // input do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in argument order, so a payload with only rns and fo fails on bat,
    // the third argument.
    return Matches.TeamB.TeamBInn1.Details(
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

  override fun toJson(writer: JsonWriter, details: Matches.TeamB.TeamBInn1.Details?) {
    if (details == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rns")
    stringAdapter.toJson(writer, details.runs)
    writer.name("fo")
    stringAdapter.toJson(writer, details.fo)
    writer.name("bat")
    stringAdapter.toJson(writer, details.bat)
    writer.name("ists")
    stringAdapter.toJson(writer, details.ists)
    writer.name("wkt")
    stringAdapter.toJson(writer, details.wicket)
    writer.name("ovr")
    stringAdapter.toJson(writer, details.overs)
    writer.name("rr")
    stringAdapter.toJson(writer, details.runRate)
    writer.name("ord")
    stringAdapter.toJson(writer, details.ord)
    writer.name("dcl")
    stringAdapter.toJson(writer, details.dcl)
    writer.endObject()
  }

  /**
   * 53 = 21 + 31 characters of "Matches.TeamB.TeamBInn1.Details" + 1 for ")".
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("Matches.TeamB.TeamBInn1.Details").append(')') }
}
