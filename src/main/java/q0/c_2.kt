package q0

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import java.util.concurrent.Callable

/**
 * Runs a Room call in a transaction off the main thread.
 */
object c_2 {
    suspend fun b(database: RoomDatabase, callable: Callable<Unit>) {
        CoroutinesRoom.execute(database, true, callable)
    }
}
