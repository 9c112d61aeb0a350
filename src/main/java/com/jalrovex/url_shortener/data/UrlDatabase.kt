/*
 * Room database over the UrlData table, kept as one process-wide instance that getInstance builds
 * on first use.
 */
package com.jalrovex.url_shortener.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.jalrovex.url_shortener.data.model.UrlData

@Database(entities = [UrlData::class], version = 1, exportSchema = false)
abstract class UrlDatabase : RoomDatabase() {
    abstract fun urlDao(): UrlDao

    companion object {
        @Volatile
        private var instance: UrlDatabase? = null

        /**
         * Double-checked lock: the volatile read skips locking once the database is built, and the
         * second check stops two first callers from building it twice.
         */
        fun getInstance(context: Context): UrlDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, UrlDatabase::class.java, "url_database")
                .build().also { instance = it }
        }
    }
}
