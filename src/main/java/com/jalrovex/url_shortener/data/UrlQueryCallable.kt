/*
 * Runs a given Room query on the DAO's database and maps each cursor row to a UrlData. The cursor
 * is closed whether mapping finishes or throws.
 */
package com.jalrovex.url_shortener.data

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.jalrovex.url_shortener.data.model.UrlData
import java.util.concurrent.Callable

/**
 * Runs UrlViewModel's history query and reads its rows as UrlData.
 */
class UrlQueryCallable(private val dao: UrlDao, private val query: RoomSQLiteQuery) : Callable<List<UrlData>?> {
    override fun call(): List<UrlData> {
        val cursor = query(dao.database, query, false, null)
        try {
            // Each lookup throws if the result lacks that column, so the query must select all
            // five columns under these names.
            val id = getColumnIndexOrThrow(cursor, "id")
            val original = getColumnIndexOrThrow(cursor, "originalUrl")
            val shortened = getColumnIndexOrThrow(cursor, "shortenedUrl")
            val expanded = getColumnIndexOrThrow(cursor, "expandedUrl")
            val timestamp = getColumnIndexOrThrow(cursor, "timestamp")
            // Sized to the row count up front; an empty result gives an empty list, never null,
            // though the Callable type allows null.
            val rows = ArrayList<UrlData>(cursor.count)
            while (cursor.moveToNext()) {
                rows.add(
                    UrlData(
                        cursor.getInt(id), cursor.getString(original), cursor.getString(shortened),
                        cursor.getString(expanded), cursor.getLong(timestamp)
                    )
                )
            }
            return rows
        } finally {
            cursor.close()
        }
    }
}
