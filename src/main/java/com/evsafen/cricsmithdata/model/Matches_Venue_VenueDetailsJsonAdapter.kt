/*
 * Reads and writes Matches.Venue.VenueDetails, whose six string fields are stored under the JSON
 * keys id, lat, lon, ikn, city and ctry, through one shared String adapter. fromJson fills
 * nullable locals as the keys arrive in any order, then requires all six once the object ends.
 * toJson writes them back in the order of options.
 */
package com.evsafen.cricsmithdata.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Matches_Venue_VenueDetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Matches.Venue.VenueDetails>() {
  /**
   * The position of each key is the index that selectName yields, and it matches the when branches
   * below: "id" is 0 and so on through "ctry" at 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "lat", "lon", "ikn", "city",
      "ctry")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): String = "GeneratedJsonAdapter(${"Matches.Venue.VenueDetails"})"

  /**
   * Latitude and longitude are kept as strings, and nothing in this adapter converts them to
   * numbers.
   */
  override fun fromJson(reader: JsonReader): Matches.Venue.VenueDetails {
    var venueId: String? = null
    var latitude: String? = null
    var longitude: String? = null
    var iconUrl: String? = null
    var city: String? = null
    var country: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A null value for a known key throws immediately and names both sides; for example, "lat":
      // null reports the property latitude and the key lat. Unknown keys are skipped.
      when (reader.selectName(options)) {
        0 -> venueId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("id", "id", reader)
        1 -> latitude = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude", "lat",
            reader)
        2 -> longitude = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("longitude", "lon", reader)
        3 -> iconUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconUrl", "ikn",
            reader)
        4 -> city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city", "city",
            reader)
        5 -> country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country", "ctry",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace before the required-field checks, so the reader has
    // already left the object when a missing key is reported.
    reader.endObject()
    return Matches.Venue.VenueDetails(
        id = venueId ?: throw Util.missingProperty("id", "id", reader),
        latitude = latitude ?: throw Util.missingProperty("latitude", "lat", reader),
        longitude = longitude ?: throw Util.missingProperty("longitude", "lon", reader),
        iconUrl = iconUrl ?: throw Util.missingProperty("iconUrl", "ikn", reader),
        city = city ?: throw Util.missingProperty("city", "city", reader),
        country = country ?: throw Util.missingProperty("country", "ctry", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Matches.Venue.VenueDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("lat")
    stringAdapter.toJson(writer, value_.latitude)
    writer.name("lon")
    stringAdapter.toJson(writer, value_.longitude)
    writer.name("ikn")
    stringAdapter.toJson(writer, value_.iconUrl)
    writer.name("city")
    stringAdapter.toJson(writer, value_.city)
    writer.name("ctry")
    stringAdapter.toJson(writer, value_.country)
    writer.endObject()
  }
}
