/*
 * Reads and writes Matches.TeamB.TeamBDetails as a flat JSON object of fourteen string-valued
 * keys. fromJson keeps one local per key and fills them in a single pass, in whatever order the
 * keys arrive. It builds the object only after endObject, so a missing required key is reported
 * only once the whole object has been consumed. Nine keys (ach, tname, ikn, big_ikn, dnm, evtmid,
 * bat, tos, won) must be present and non-null. ists, rns, wkt, ovr and rr may be absent or null.
 * toJson writes all fourteen keys in options order.
 */
package com.evsafen.cricsmithdata.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Matches_TeamB_TeamBDetailsJsonAdapter(moshi: Moshi) :
    JsonAdapter<Matches.TeamB.TeamBDetails>() {
  /**
   * selectName returns a key's position in this list, so "ach" is 0 and "won" is 13; each number
   * must match its branch in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ach", "tname", "ists", "ikn",
      "big_ikn", "dnm", "evtmid", "rns", "wkt", "ovr", "rr", "bat", "tos", "won")

  /**
   * This adapter is used for the nine required keys; the non-null rule comes from the ?: throw
   * after each read.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ach")

  /**
   * This adapter is used for the five optional keys, so an explicit JSON null is stored as null
   * instead of being rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "ists")

  override fun fromJson(reader: JsonReader): Matches.TeamB.TeamBDetails {
    var achievement: String? = null
    var teamName: String? = null
    var inningsStatus: String? = null
    var iconUrl: String? = null
    var bigIconUrl: String? = null
    var displayName: String? = null
    var eventMatchId: String? = null
    var runs: String? = null
    var wicket: String? = null
    var over: String? = null
    var runRate: String? = null
    var batting: String? = null
    var toss: String? = null
    var won: String? = null
    reader.beginObject()
    // A repeated key overwrites the earlier value, so the last occurrence wins; for an optional
    // key, a later null clears an earlier string.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for a required key throws at once through unexpectedNull, which names
        // the Kotlin property and the JSON key; for example, a null tname reports teamName and
        // tname.
        0 -> achievement = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("ach", "ach", reader)
        1 -> teamName = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("teamName", "tname", reader)
        2 -> inningsStatus = nullableStringAdapter.fromJson(reader)
        3 -> iconUrl = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("iconUrl", "ikn", reader)
        4 -> bigIconUrl = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("bigIconUrl", "big_ikn", reader)
        5 -> displayName = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("dnm", "dnm", reader)
        6 -> eventMatchId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("evtmid", "evtmid", reader)
        7 -> runs = nullableStringAdapter.fromJson(reader)
        8 -> wicket = nullableStringAdapter.fromJson(reader)
        9 -> over = nullableStringAdapter.fromJson(reader)
        10 -> runRate = nullableStringAdapter.fromJson(reader)
        11 -> batting = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("bat", "bat", reader)
        12 -> toss = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("tos", "tos", reader)
        13 -> won = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("won", "won", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown key and its full value, even a nested object or array, are skipped so that
          // the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required values are checked in argument order, so an object that lacks both ach and won
    // fails on ach first; optional locals that never appeared pass through as null.
    return Matches.TeamB.TeamBDetails(
        ach = achievement ?: throw Util.missingProperty("ach", "ach", reader),
        teamName = teamName ?: throw Util.missingProperty("teamName", "tname", reader),
        ists = inningsStatus,
        iconUrl = iconUrl ?: throw Util.missingProperty("iconUrl", "ikn", reader),
        bigIconUrl = bigIconUrl ?: throw Util.missingProperty("bigIconUrl", "big_ikn", reader),
        dnm = displayName ?: throw Util.missingProperty("dnm", "dnm", reader),
        evtmid = eventMatchId ?: throw Util.missingProperty("evtmid", "evtmid", reader),
        runs = runs,
        wicket = wicket,
        over = over,
        runRate = runRate,
        bat = batting ?: throw Util.missingProperty("bat", "bat", reader),
        tos = toss ?: throw Util.missingProperty("tos", "tos", reader),
        won = won ?: throw Util.missingProperty("won", "won", reader)
    )
  }

  override fun toJson(writer: JsonWriter, details: Matches.TeamB.TeamBDetails?) {
    if (details == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ach")
    stringAdapter.toJson(writer, details.ach)
    writer.name("tname")
    stringAdapter.toJson(writer, details.teamName)
    writer.name("ists")
    nullableStringAdapter.toJson(writer, details.ists)
    writer.name("ikn")
    stringAdapter.toJson(writer, details.iconUrl)
    writer.name("big_ikn")
    stringAdapter.toJson(writer, details.bigIconUrl)
    writer.name("dnm")
    stringAdapter.toJson(writer, details.dnm)
    writer.name("evtmid")
    stringAdapter.toJson(writer, details.evtmid)
    writer.name("rns")
    nullableStringAdapter.toJson(writer, details.runs)
    writer.name("wkt")
    nullableStringAdapter.toJson(writer, details.wicket)
    writer.name("ovr")
    nullableStringAdapter.toJson(writer, details.over)
    writer.name("rr")
    nullableStringAdapter.toJson(writer, details.runRate)
    writer.name("bat")
    stringAdapter.toJson(writer, details.bat)
    writer.name("tos")
    stringAdapter.toJson(writer, details.tos)
    writer.name("won")
    stringAdapter.toJson(writer, details.won)
    writer.endObject()
  }

  /**
   * 48 = 21 for "GeneratedJsonAdapter(" + 26 for "Matches.TeamB.TeamBDetails" + 1 for ")".
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("Matches.TeamB.TeamBDetails").append(')') }
}
