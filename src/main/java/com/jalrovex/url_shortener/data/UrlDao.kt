/*
 * Room DAO for single-row insert and delete of UrlData; its database field lets callers wrap the
 * writes in transactions.
 */
package com.jalrovex.url_shortener.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.RoomDatabase
import com.jalrovex.url_shortener.data.model.UrlData

@Dao
abstract class UrlDao(val database: RoomDatabase) {
    @Insert
    abstract fun insert(urlData: UrlData)

    @Delete
    abstract fun delete(urlData: UrlData)
}
