/*
 * Declares a Room database that is reached only through two abstract DAO accessors, one over
 * matches and one over teams.
 */
package com.evsafen.cricsmithdata.database

import androidx.room.RoomDatabase
import app.dao.MatchDao
import app.dao.TeamDao

/**
 * The "score.db" cache of the score feed and the team list. AppDatabase_Impl builds its tables and
 * DAOs.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun matchDao(): MatchDao

    abstract fun teamDao(): TeamDao
}
