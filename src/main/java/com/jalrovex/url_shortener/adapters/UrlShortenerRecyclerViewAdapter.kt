/*
 * Shows shortened URL results in a RecyclerView, filling each row's short and long URL text and
 * wiring five icon actions: delete, share, favourite, copy long URL and copy short URL. The list
 * given to the constructor is the backing list. A delete removes the row from it, writes the whole
 * list back to Hawk under "shortenUrls", reports the new size through onDelete, and then
 * refreshes. Favourite appends the row's item to the list stored under "favouriteUrls".
 * filterUrlList swaps the shown list without writing to storage, so a later delete saves whichever
 * list is currently shown.
 */
package com.jalrovex.url_shortener.adapters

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
import androidx.core.app.ShareCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalrovex.url_shortener.R
import com.jalrovex.url_shortener.models.ShortenUrlResponse
import com.orhanobut.hawk.Hawk

class UrlShortenerRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Nullable, but binding forces it non-null. Sharing also casts it to Activity, so this adapter
     * needs an Activity context.
     */
    private val context: Context?
    private var urlList: ArrayList<ShortenUrlResponse>
    /**
     * Gets the remaining item count after each delete, so the host can react, for example by
     * showing an empty view at 0.
     */
    val onDelete: ((Int) -> Unit)

    constructor(
        context: Context?,
        urlList: ArrayList<ShortenUrlResponse>,
        onDelete: (Int) -> Unit
    ) : super() {
        this.context = context
        this.urlList = urlList
        this.onDelete = onDelete
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_shortener, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MyViewHolder).bindItems(urlList[position])
        // Hawk is initialised here so the click listeners below can read and write storage.
        Hawk.init(context).build()
        val clipboardManager: ClipboardManager =
            context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        holder.deleteButton.setOnClickListener{
            urlList.removeAt(position)
            // Deleting and then putting replaces the stored list with the current backing list.
            Hawk.delete("shortenUrls")
            Hawk.put("shortenUrls", urlList)
            // With 3 rows, deleting one calls onDelete(2).
            onDelete(urlList.size)
            // A full refresh rebinds every row, so each listener captures its row's new position.
            this.notifyDataSetChanged()
        }
        holder.shareButton.setOnClickListener {
            ShareCompat.IntentBuilder((context as Activity?)!!)
                .setType("text/plain")
                .setChooserTitle("Share short url with: ")
                .setText(urlList[position].shortUrl)
                .startChooser()
        }
        holder.favouriteButton.setOnClickListener {
            // Falls back to an empty list when nothing has been stored under that key yet.
            val favouriteList: ArrayList<ShortenUrlResponse> =
                Hawk.get("favouriteUrls", arrayListOf())
            // Nothing checks for duplicates, so tapping twice stores the item twice.
            favouriteList.add(urlList[position])
            Hawk.delete("favouriteUrls")
            Hawk.put("favouriteUrls", favouriteList)
            Toast.makeText(context, "Added to favourite list", Toast.LENGTH_SHORT).show()
        }
        holder.copyLongURL.setOnClickListener {
            val clipData: ClipData =
                ClipData.newPlainText("URL Shortener", urlList[position].longUrl)
            clipboardManager.setPrimaryClip(clipData)
            Toast.makeText(context, "Long url copied!!", Toast.LENGTH_SHORT).show()
        }
        holder.copyShortURL.setOnClickListener {
            val clipData: ClipData =
                ClipData.newPlainText("URL Shortener", urlList[position].shortUrl)
            clipboardManager.setPrimaryClip(clipData)
            Toast.makeText(context, "Shorten url copied!!", Toast.LENGTH_SHORT).show()
        }
    }

    override fun getItemCount(): Int {
        return urlList.size
    }

    /**
     * The five icon views are looked up once, when the holder is created. bindItems looks up the
     * two text views on each bind.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItems(shortenUrlResponse: ShortenUrlResponse) {
            val shortUrlTextView = itemView.findViewById<TextView>(R.id.text_short_link)
            val longUrlTextView = itemView.findViewById<TextView>(R.id.text_long_link)
            shortUrlTextView.text = shortenUrlResponse.shortUrl
            longUrlTextView.text = shortenUrlResponse.longUrl
            // Inter-word justification exists only from API 29 (Q). Older versions keep the
            // default alignment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                longUrlTextView.justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
            }
        }

        val deleteButton: ImageView = itemView.findViewById(R.id.image_delete)
        val shareButton: ImageView = itemView.findViewById(R.id.image_share)
        val favouriteButton: ImageView = itemView.findViewById(R.id.image_favourite)
        val copyLongURL: ImageView = itemView.findViewById(R.id.image_long_link)
        val copyShortURL: ImageView = itemView.findViewById(R.id.image_short_link)
    }

    /**
     * The given list becomes the backing list, so later deletes change and save that list.
     */
    fun filterUrlList(filterName: ArrayList<ShortenUrlResponse>) {
        urlList = filterName
        notifyDataSetChanged()
    }

}
