/*
 * Room DAO contract for the cached matches: read every row, clear the table, or insert a list in
 * which conflicting rows replace the stored ones.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.evsafen.cricsmithdata.model.Matches

@Dao
interface MatchDao {
    @Query("SELECT * FROM Matches")
    suspend fun getCachedMatches(): List<Matches>

    @Query("DELETE FROM Matches")
    suspend fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMatches(matches: List<Matches>)
}
