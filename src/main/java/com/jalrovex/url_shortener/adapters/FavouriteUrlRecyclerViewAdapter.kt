/*
 * Shows stored URL pairs as cards and wires each card's five buttons: delete, share, favourite,
 * and copy of the long or short URL. Deleting edits the in-memory list and writes the whole list
 * back to Hawk under "favouriteUrls", then reports the remaining count through onDelete.
 * Favouriting instead reads the stored list fresh, appends the row and writes it back. After
 * filterUrlList swaps the backing list, counts, binds and deletes all work on the new list. Hawk
 * is initialised in every bind, before its listeners can use it.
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

/**
 * context must be a non-null Activity for binding and sharing to work, since it is force-cast for
 * the clipboard and the share sheet.
 */
class FavouriteUrlRecyclerViewAdapter(
    private val context: Context?, private var urlList: ArrayList<ShortenUrlResponse>,
    val onDelete: (Int) -> Unit,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_shortener, parent, false)
        return MyViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myHolder = holder as MyViewHolder
        // The listeners below capture this bind-time position; notifyDataSetChanged after a delete
        // rebinds every row so their positions line up with the shortened list again.
        val o = urlList[position]
        myHolder.bindItems(o)
        Hawk.init(context).build()
        val clipboard: ClipboardManager =
            context!!.getSystemService(Activity.CLIPBOARD_SERVICE) as ClipboardManager

        myHolder.deleteButton.setOnClickListener {
            // Example: with 3 items, deleting index 1 stores the remaining 2 and calls
            // onDelete(2).
            urlList.removeAt(position)
            // The stored value is replaced by whatever list the adapter currently holds, including
            // one passed to filterUrlList.
            Hawk.delete("favouriteUrls")
            Hawk.put("favouriteUrls", urlList)
            onDelete(urlList.size)
            notifyDataSetChanged()
        }

        myHolder.shareButton.setOnClickListener {
            // The shared text combines both URLs, e.g. "Short url: S, Long Url: L ".
            ShareCompat.IntentBuilder((context as Activity?)!!)
                .setType("text/plain")
                .setChooserTitle("Share url with: ")
                .setText("Short url: " + urlList[position].shortUrl + ", Long Url: " + urlList[position].longUrl + " ")
                .startChooser()
        }

        myHolder.favouriteButton.setOnClickListener {
            // Falls back to an empty list when nothing is stored yet; the adapter's own urlList is
            // not changed here.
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
     * Views are looked up once per holder and reused on every rebind.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val deleteButton: ImageView = itemView.findViewById(R.id.image_delete)
        val shareButton: ImageView = itemView.findViewById(R.id.image_share)
        val favouriteButton: ImageView = itemView.findViewById(R.id.image_favourite)
        val copyLongURL: ImageView = itemView.findViewById(R.id.image_long_link)
        val copyShortURL: ImageView = itemView.findViewById(R.id.image_short_link)

        @RequiresApi(Build.VERSION_CODES.Q)
        fun bindItems(shortenUrlResponse: ShortenUrlResponse) {
            val shortLinkTextView: TextView = itemView.findViewById(R.id.text_short_link)
            val longLinkTextView: TextView = itemView.findViewById(R.id.text_long_link)

            shortLinkTextView.text = shortenUrlResponse.shortUrl
            longLinkTextView.text = shortenUrlResponse.longUrl

            // Inter-word justification is applied only on Android Q and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                longLinkTextView.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD)
            }
        }

    }

    override fun getItemCount(): Int {
        return urlList.size
    }

    /**
     * Replaces the reference rather than copying it, so later deletes mutate the list passed in.
     */
    fun filterUrlList(filterName: ArrayList<ShortenUrlResponse>) {
        urlList = filterName
        notifyDataSetChanged()
    }
}
