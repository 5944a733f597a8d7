/*
 * Converts Matches to and from a JSON object whose short keys ("$", "evt", "vnu", "tma", "tmb",
 * "nts", "id") stand for the Kotlin properties details, event, venue, teamA, teamB, notes and id.
 * At construction, nested adapters are fetched from Moshi once. fromJson then reads each key
 * through them into a nullable local and builds Matches in one of two ways: through the primary
 * constructor when "id" was present, or otherwise through a reflected constructor that takes a
 * defaults bitmask. toJson writes all seven keys in a fixed order. The only mutable state is the
 * cached reflected constructor, which is filled on first use.
 */
package com.evsafen.cricsmithdata.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MatchesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Matches>() {
    @Volatile
    private var constructorRef: Constructor<Matches>? = null

    /**
     * selectName returns the position of a key in this list, so fromJson's when branches 0 to 6
     * depend on this exact order. "$" is escaped only because it starts a Kotlin string template.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "\$",
            "evt",
            "vnu",
            "tma",
            "tmb",
            "nts",
            "id",
        )

    private val detailsAdapter: JsonAdapter<Matches.MatchDetails> = moshi.adapter(Matches.MatchDetails::class.java, emptySet(), "details")

    /**
     * The element type is wrapped with Types.newParameterizedType so Moshi picks the adapter for
     * Matches.Event; a bare List::class.java would lose the element type.
     */
    private val eventsAdapter: JsonAdapter<List<Matches.Event>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Matches.Event::class.java),
            emptySet(),
            "event",
        )

    private val venuesAdapter: JsonAdapter<List<Matches.Venue>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Matches.Venue::class.java),
            emptySet(),
            "venue",
        )

    private val teamAAdapter: JsonAdapter<List<Matches.TeamA>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Matches.TeamA::class.java),
            emptySet(),
            "teamA",
        )

    private val teamBAdapter: JsonAdapter<List<Matches.TeamB>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Matches.TeamB::class.java),
            emptySet(),
            "teamB",
        )

    private val notesAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "notes",
        )

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Capacity 29 is the exact result length: 21 for "GeneratedJsonAdapter(", 7 for "Matches" and
     * 1 for ')'.
     */
    override fun toString(): String = buildString(29) { append("GeneratedJsonAdapter(").append("Matches").append(')') }

    override fun fromJson(reader: JsonReader): Matches {
        reader.beginObject()
        var details: Matches.MatchDetails? = null
        var event: List<Matches.Event>? = null
        var venue: List<Matches.Venue>? = null
        var teamA: List<Matches.TeamA>? = null
        var teamB: List<Matches.TeamB>? = null
        var notes: List<String>? = null
        var id: String? = null
        // Each bit set means "use the constructor default" for that parameter position. Bit 6
        // (0x40) is id, the seventh parameter, and it is the only bit this method ever clears.
        var mask0 = -1
        // Keys may arrive in any order; if a key repeats, the later value overwrites the earlier
        // one.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 ->
                    {
                        details = this.detailsAdapter.fromJson(reader)
                        // An explicit JSON null fails at once with unexpectedNull, which names
                        // both the property and the JSON key. This is distinct from an absent key,
                        // which is only reported after the object ends.
                        if (details == null) {
                            throw Util.unexpectedNull(
                                "details",
                                "\$",
                                reader,
                            )
                        }
                    }
                1 ->
                    {
                        event = this.eventsAdapter.fromJson(reader)
                        if (event == null) {
                            throw Util.unexpectedNull(
                                "event",
                                "evt",
                                reader,
                            )
                        }
                    }
                2 ->
                    {
                        venue = this.venuesAdapter.fromJson(reader)
                        if (venue == null) {
                            throw Util.unexpectedNull(
                                "venue",
                                "vnu",
                                reader,
                            )
                        }
                    }
                3 ->
                    {
                        teamA = this.teamAAdapter.fromJson(reader)
                        if (teamA == null) {
                            throw Util.unexpectedNull(
                                "teamA",
                                "tma",
                                reader,
                            )
                        }
                    }
                4 ->
                    {
                        teamB = this.teamBAdapter.fromJson(reader)
                        if (teamB == null) {
                            throw Util.unexpectedNull(
                                "teamB",
                                "tmb",
                                reader,
                            )
                        }
                    }
                5 ->
                    {
                        notes = this.notesAdapter.fromJson(reader)
                        if (notes == null) {
                            throw Util.unexpectedNull(
                                "notes",
                                "nts",
                                reader,
                            )
                        }
                    }
                6 -> {
                    id = this.idAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )
                    }
                    // -1 and 0x40.inv() gives -65 (0xFFFFFFBF), which is the value the check after
                    // the loop tests for.
                    mask0 = mask0 and 0x40.inv()
                }
                -1 ->
                    {
                        // An unrecognised key gives -1; both its name and its value must be
                        // skipped so the reader stays aligned on the next key.
                        reader.skipName()
                        reader.skipValue()
                    }
            }
        }
        // The whole object is consumed before required fields are checked, so a missing key is
        // reported only after the closing brace.
        reader.endObject()
        // The id bit is cleared only when "id" was read; otherwise the default-arguments constructor supplies it.
        if (mask0 == -65) {
            // The cast of id cannot fail on this path, because mask0 becomes -65 only after a
            // non-null id was stored.
            return Matches(
                details = details ?: throw Util.missingProperty("details", "\$", reader),
                event = event ?: throw Util.missingProperty("event", "evt", reader),
                venue = venue ?: throw Util.missingProperty("venue", "vnu", reader),
                teamA = teamA ?: throw Util.missingProperty("teamA", "tma", reader),
                teamB = teamB ?: throw Util.missingProperty("teamB", "tmb", reader),
                notes = notes ?: throw Util.missingProperty("notes", "nts", reader),
                id = id as String,
            )
        } else {
            // The parameter list is the seven properties plus an Int mask and Moshi's
            // DEFAULT_CONSTRUCTOR_MARKER, matching the constructor Kotlin emits for default
            // arguments.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Matches> =
                this.constructorRef ?: (Matches::class.java.getDeclaredConstructor(
                    Matches.MatchDetails::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it })
            // id is passed as null with mask0 still -1, so Matches fills in its own default id.
            // Every other field must still be present, or missingProperty is thrown before the
            // constructor runs.
            return localConstructor.newInstance(
                details ?: throw Util.missingProperty("details", "\$", reader),
                event ?: throw Util.missingProperty("event", "evt", reader),
                venue ?: throw Util.missingProperty("venue", "vnu", reader),
                teamA ?: throw Util.missingProperty("teamA", "tma", reader),
                teamB ?: throw Util.missingProperty("teamB", "tmb", reader),
                notes ?: throw Util.missingProperty("notes", "nts", reader),
                id,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: Matches?,
    ) {
        // A null value is rejected here rather than written as JSON null; a nullSafe() wrapper
        // handles null before this method is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are always written, in the same order as options, so the output reads
        // back through fromJson on the fast constructor path.
        writer.beginObject()
        writer.name("\$")
        this.detailsAdapter.toJson(writer, value.details)
        writer.name("evt")
        this.eventsAdapter.toJson(writer, value.event)
        writer.name("vnu")
        this.venuesAdapter.toJson(writer, value.venue)
        writer.name("tma")
        this.teamAAdapter.toJson(writer, value.teamA)
        writer.name("tmb")
        this.teamBAdapter.toJson(writer, value.teamB)
        writer.name("nts")
        this.notesAdapter.toJson(writer, value.notes)
        writer.name("id")
        this.idAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
