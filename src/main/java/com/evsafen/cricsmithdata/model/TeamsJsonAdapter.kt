/*
 * Converts between JSON objects and Teams using the keys id, big_ikn, dnm, event_title, ikn and
 * tname, with the per-type adapters built once from the Moshi instance. fromJson reads keys in any
 * order, skips unknown ones and tracks in mask0 which defaulted properties (id, event_title)
 * appeared. If both appeared it calls the Teams constructor directly. Otherwise it looks up once,
 * via reflection, the Kotlin default-arguments constructor, caches it, and passes it the mask so
 * Teams supplies the missing defaults.
 */
package com.evsafen.cricsmithdata.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [Teams].
 */
class TeamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Teams>() {
    /**
     * Index order matters: selectName returns 0 to 5 in this order, matching the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "big_ikn", "dnm", "event_title",
        "ikn", "tname")

    private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Nullable String adapter, shared by big_ikn and ikn; dnmAdapter is shared by the three
     * non-null string keys dnm, event_title and tname.
     */
    private val bigIconAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "bigIcon")

    private val dnmAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "dnm")

    /**
     * Volatile so a constructor cached by one thread is seen by others; threads racing on the
     * first call may each look it up, then store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Teams>? = null

    override fun fromJson(reader: JsonReader): Teams {
        // 0 is only a placeholder: when id is absent, bit 0 stays set in mask0 and the constructor
        // ignores this value and uses Teams' default.
        var id: Int? = 0
        reader.beginObject()
        // -1 sets every bit; a set bit at a constructor parameter's position tells the
        // default-arguments constructor to use that parameter's default.
        var mask0 = -1
        var bigIcon: String? = null
        var dnm: String? = null
        var eventTitle: String? = null
        var icon: String? = null
        var teamName: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here with unexpectedNull, while an absent key
                    // instead falls back to the default.
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                    // id was present: clear bit 0 of the defaults mask
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // Absent and explicit null both leave bigIcon null; no error is raised.
                1 -> bigIcon = bigIconAdapter.fromJson(reader)
                2 -> dnm = dnmAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("dnm", "dnm", reader)
                3 -> {
                    eventTitle = dnmAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("eventTitle", "event_title", reader)
                    // eventTitle was present: clear bit 3 of the defaults mask
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> icon = bigIconAdapter.fromJson(reader)
                5 -> teamName = dnmAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("teamName", "tname", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All properties with defaults were present, so the primary constructor can be used
        if (mask0 == 0xfffffff6.toInt()) {
            // 0xfffffff6 is -1 with bits 0 and 3 cleared, so this branch runs only when both id
            // and event_title were read, and the eventTitle cast cannot fail.
            return Teams(
                id = id!!,
                bigIcon = bigIcon,
                dnm = dnm ?: throw Util.missingProperty("dnm", "dnm", reader),
                eventTitle = eventTitle as String,
                icon = icon,
                teamName = teamName ?: throw Util.missingProperty("teamName", "tname", reader)
            )
        }
        // Example: JSON with id but no event_title leaves mask0 at 0xfffffffe, so this path runs
        // and bit 3 makes Teams use eventTitle's default.
        val localConstructor: Constructor<Teams> = this.constructorRef ?:
                Teams::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also {
            this.constructorRef = it
        }
        // Arguments follow the six properties, then the mask, then null for the marker parameter;
        // dnm or tname missing still throws missingProperty.
        return localConstructor.newInstance(
            id,
            bigIcon,
            dnm ?: throw Util.missingProperty("dnm", "dnm", reader),
            eventTitle,
            icon,
            teamName ?: throw Util.missingProperty("teamName", "tname", reader),
                mask0,
            null
        )
    }

    /**
     * Always writes all six keys in the same order as options; a null Teams throws instead of
     * writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: Teams?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("big_ikn")
        bigIconAdapter.toJson(writer, value.bigIcon)
        writer.name("dnm")
        dnmAdapter.toJson(writer, value.dnm)
        writer.name("event_title")
        dnmAdapter.toJson(writer, value.eventTitle)
        writer.name("ikn")
        bigIconAdapter.toJson(writer, value.icon)
        writer.name("tname")
        dnmAdapter.toJson(writer, value.teamName)
        writer.endObject()
    }

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Teams").append(')')
    }
}
