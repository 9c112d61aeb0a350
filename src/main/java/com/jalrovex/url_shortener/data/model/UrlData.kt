/*
 * A Room row that is also a Parcelable history entry. An id of 0 lets Room generate the key, and
 * the timestamp defaults to the moment of creation.
 */
package com.jalrovex.url_shortener.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One history row. A shortened link has originalUrl equal to expandedUrl; an expanded one has
 * originalUrl equal to shortenedUrl.
 */
@Entity(tableName = "url_data")
data class UrlData(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val originalUrl: String?,
    val shortenedUrl: String?,
    val expandedUrl: String?,
    val timestamp: Long = System.currentTimeMillis()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel holds no field names, so this write order (id, three strings, timestamp) must
        // match the reads in createFromParcel exactly.
        parcel.writeInt(id)
        parcel.writeString(originalUrl)
        parcel.writeString(shortenedUrl)
        parcel.writeString(expandedUrl)
        parcel.writeLong(timestamp)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UrlData> {
        /**
         * Reads in writeToParcel's order; a null string written there comes back as null.
         */
        override fun createFromParcel(parcel: Parcel): UrlData = UrlData(
            parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readLong()
        )

        override fun newArray(size: Int): Array<UrlData?> = arrayOfNulls(size)
    }
}
