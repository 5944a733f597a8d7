/*
 * Wires the local Room database. One Moshi instance with Kotlin reflection support feeds six type
 * converters, provideDatabase registers them on the builder for score.db, and the two DAOs are
 * taken from the built database. Callers therefore build Moshi first, then the converters, then
 * the database, and then the DAOs.
 */
package app.di

import android.app.Application
import androidx.room.Room
import app.converter.EventListConverter
import app.converter.MatchDetailsConverter
import app.converter.StringListConverter
import app.converter.TeamAListConverter
import app.converter.TeamBListConverter
import app.converter.VenueListConverter
import app.dao.MatchDao
import app.dao.TeamDao
import com.evsafen.cricsmithdata.database.AppDatabase
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

object DatabaseModule {
    /**
     * KotlinJsonAdapterFactory lets Moshi map Kotlin classes through reflection; each converter
     * provider below takes a Moshi instance as its only argument.
     */
    fun provideMoshi(): Moshi =
        Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

    fun provideEventConverter(moshi: Moshi): EventListConverter =
        EventListConverter(moshi)

    fun provideMatchDetailsConverter(moshi: Moshi): MatchDetailsConverter =
        MatchDetailsConverter(moshi)

    fun provideVenueConverter(moshi: Moshi): VenueListConverter =
        VenueListConverter(moshi)

    fun provideTeamAConverter(moshi: Moshi): TeamAListConverter =
        TeamAListConverter(moshi)

    fun provideTeamBConverter(moshi: Moshi): TeamBListConverter =
        TeamBListConverter(moshi)

    fun provideNotesConverter(moshi: Moshi): StringListConverter =
        StringListConverter(moshi)

    /**
     * Converters passed with addTypeConverter are instances that Room uses as given rather than
     * creating itself. fallbackToDestructiveMigration makes Room drop and recreate all tables when
     * the schema version changes and no migration path exists, so stored rows are lost.
     */
    fun provideDatabase(
        application: Application,
        matchDetailsConverter: MatchDetailsConverter,
        eventConverter: EventListConverter,
        venueConverter: VenueListConverter,
        teamAConverter: TeamAListConverter,
        teamBConverter: TeamBListConverter,
        notesConverter: StringListConverter,
    ): AppDatabase =
        Room.databaseBuilder(application, AppDatabase::class.java, "score.db")
            .fallbackToDestructiveMigration()
            .addTypeConverter(matchDetailsConverter)
            .addTypeConverter(eventConverter)
            .addTypeConverter(venueConverter)
            .addTypeConverter(teamAConverter)
            .addTypeConverter(teamBConverter)
            .addTypeConverter(notesConverter)
            .build()

    /**
     * Both DAOs come from whatever AppDatabase is passed, so passing the same instance makes them
     * share one database.
     */
    fun provideScoreBoardDao(appDatabase: AppDatabase): MatchDao =
        appDatabase.matchDao()

    fun provideTeamsDao(appDatabase: AppDatabase): TeamDao =
        appDatabase.teamDao()
}
