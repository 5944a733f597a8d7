/*
 * Lets Room keep nested match data in text columns by writing each model or list as JSON and
 * reading it back through a Moshi adapter. Each converter class fixes one type and builds its
 * adapter from the Moshi it is given. List types get their adapter from listAdapter, which builds
 * a parameterized List type at runtime from the reified element class.
 */
package app.converter

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.evsafen.cricsmithdata.model.Matches
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Stores a column's model as JSON text through one Moshi adapter. The six converters below differ
 * only in the type they convert; DatabaseModule registers each with addTypeConverter.
 */
abstract class JsonConverter<T>(private val adapter: JsonAdapter<T>) {
    @TypeConverter
    fun toJson(value: T): String = adapter.toJson(value)

    /**
     * The !! means a column whose text is the JSON literal null throws instead of giving a null
     * model.
     */
    @TypeConverter
    fun fromJson(json: String): T = adapter.fromJson(json)!!
}

private inline fun <reified T> Moshi.listAdapter(): JsonAdapter<List<T>> =
    adapter(Types.newParameterizedType(List::class.java, T::class.java))

@ProvidedTypeConverter
class MatchDetailsConverter(moshi: Moshi) :
    JsonConverter<Matches.MatchDetails>(moshi.adapter(Matches.MatchDetails::class.java))

@ProvidedTypeConverter
class EventListConverter(moshi: Moshi) : JsonConverter<@JvmSuppressWildcards List<Matches.Event>>(moshi.listAdapter())

@ProvidedTypeConverter
class VenueListConverter(moshi: Moshi) : JsonConverter<@JvmSuppressWildcards List<Matches.Venue>>(moshi.listAdapter())

@ProvidedTypeConverter
class TeamAListConverter(moshi: Moshi) : JsonConverter<@JvmSuppressWildcards List<Matches.TeamA>>(moshi.listAdapter())

@ProvidedTypeConverter
class TeamBListConverter(moshi: Moshi) : JsonConverter<@JvmSuppressWildcards List<Matches.TeamB>>(moshi.listAdapter())

@ProvidedTypeConverter
class StringListConverter(moshi: Moshi) : JsonConverter<@JvmSuppressWildcards List<String>>(moshi.listAdapter())
