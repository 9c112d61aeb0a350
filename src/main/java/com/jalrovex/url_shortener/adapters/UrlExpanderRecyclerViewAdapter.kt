/*
 * Uses the same card layout as the favourites adapter but is backed by the "expandedUrls" history.
 * Delete removes the row from urlList, persists the full remaining list under that key and hands
 * the new size to onDelete. Favourite copies the row into the separate "favouriteUrls" list, the
 * one FavouriteUrlRecyclerViewAdapter edits, and leaves this list untouched. Sharing sends only
 * the long URL. Every listener reads urlList at its bind-time position, so any change to the list
 * must be followed by a full notify to keep the indexes right.
 */
package com.jalrovex.url_shortener.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.text.Layout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.app.ShareCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalrovex.url_shortener.R
import com.jalrovex.url_shortener.models.ShortenUrlResponse
import com.orhanobut.hawk.Hawk

class UrlExpanderRecyclerViewAdapter(
    private val context: Context?,
    private var urlList: ArrayList<ShortenUrlResponse>,
    val onDelete: (Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_shortener, parent, false)
        return MyViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myHolder = holder as MyViewHolder
        val o = urlList[position]
        myHolder.bindItems(o)
        // Hawk must be built before get, put or delete; doing it here covers every listener
        // attached below.
        Hawk.init(context).build()
        // Throws if context is null; sharing also requires it to be an Activity.
        val clipboard: ClipboardManager =
            context!!.getSystemService(Activity.CLIPBOARD_SERVICE) as ClipboardManager

        myHolder.deleteButton.setOnClickListener {
            // Example: with items [a, b, c], deleting b stores [a, c] under "expandedUrls" and
            // calls onDelete(2).
            urlList.removeAt(position)
            Hawk.delete("expandedUrls")
            Hawk.put("expandedUrls", urlList)
            onDelete(urlList.size)
            // Rebinding all rows refreshes the captured positions; without it, a later click on c
            // would still use index 2 and run past the end of the two-item list.
            notifyDataSetChanged()
        }

        myHolder.shareButton.setOnClickListener {
            ShareCompat.IntentBuilder((context as Activity?)!!)
                .setType("text/plain")
                .setChooserTitle("Share expanded url with: ")
                .setText(urlList[position].longUrl)
                .startChooser()
        }

        myHolder.favouriteButton.setOnClickListener {
            // Reads the stored favourites fresh so items added from other screens are kept, then
            // appends this row.
            val favouriteList = Hawk.get("favouriteUrls", ArrayList<ShortenUrlResponse>())
            favouriteList.add(urlList[position])
            Hawk.delete("favouriteUrls")
            Hawk.put("favouriteUrls", favouriteList)
            Toast.makeText(context, "Added to favourite list", Toast.LENGTH_SHORT).show()

        }

        myHolder.copyLongURL.setOnClickListener {
            val clip: ClipData = ClipData.newPlainText("URL Shortener", urlList[position].longUrl)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, "Long url copied!!", Toast.LENGTH_SHORT).show()
        }

        myHolder.copyShortURL.setOnClickListener {
            val clip: ClipData = ClipData.newPlainText("URL Shortener", urlList[position].shortUrl)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, "Shorten url copied!!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Holds the five button views, found once at creation; bindItems looks up the two text views
     * on each call.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val deleteButton: ImageView = itemView.findViewById(R.id.image_delete)
        val shareButton: ImageView = itemView.findViewById(R.id.image_share)
        val favouriteButton: ImageView = itemView.findViewById(R.id.image_favourite)
        val copyLongURL: ImageView = itemView.findViewById(R.id.image_long_link)
        val copyShortURL: ImageView = itemView.findViewById(R.id.image_short_link)

        @RequiresApi(Build.VERSION_CODES.Q)
        fun bindItems(shortenUrlResponse: ShortenUrlResponse) {
            val shortLinkTv: TextView = itemView.findViewById(R.id.text_short_link)
            val longLinkTv: TextView = itemView.findViewById(R.id.text_long_link)
            shortLinkTv.text = shortenUrlResponse.shortUrl
            longLinkTv.text = shortenUrlResponse.longUrl
            // Justification is applied only on Q or newer; older devices keep the default
            // alignment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                longLinkTv.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD)
            }
        }
    }

    override fun getItemCount(): Int {
        return urlList.size
    }

    /**
     * Keeps the given list itself, so deletes after filtering change and persist that list.
     */
    fun filterUrlList(filterName: ArrayList<ShortenUrlResponse>) {
        this.urlList = filterName
        notifyDataSetChanged()
    }
}
