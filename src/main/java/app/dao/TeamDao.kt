/*
 * Room DAO contract for the team table: clear every row, or insert a list in which conflicting
 * rows replace the stored ones.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.evsafen.cricsmithdata.model.Teams

@Dao
interface TeamDao {
    @Query("DELETE FROM Teams")
    suspend fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTeams(teams: List<Teams>)
}
