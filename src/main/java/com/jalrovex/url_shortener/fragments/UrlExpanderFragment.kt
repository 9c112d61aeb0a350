/*
 * A screen that takes a short link, follows its redirects on a background task and keeps each
 * successful pair of links in Hawk storage under "expandedUrls", shown in a RecyclerView.
 * onViewCreated finds the views through the host activity, sets up the list and the click
 * handlers, then calls loadData and loadInterstitial; onResume calls both again. expandURL runs
 * expand off the main thread and then appends the result to storage and to the adapter. A stored
 * click counter decides when the loaded interstitial ad is shown before an expansion.
 */
package com.jalrovex.url_shortener.fragments

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.jalrovex.url_shortener.R
import com.jalrovex.url_shortener.adapters.UrlExpanderRecyclerViewAdapter
import com.jalrovex.url_shortener.models.ShortenUrlResponse
import com.jalrovex.url_shortener.utils.executeAsyncTask
import com.orhanobut.hawk.Hawk
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.Calendar

class UrlExpanderFragment : Fragment() {

    private lateinit var emptyTextureView: TextView
    private lateinit var shortUrl: EditText
    private lateinit var pasteImage: ImageView
    private lateinit var expandText: TextView
    private lateinit var urlExpanderRecyclerView: RecyclerView
    private lateinit var urlExpanderRecyclerViewAdapter: UrlExpanderRecyclerViewAdapter
    private lateinit var progressBar: ProgressBar
    /**
     * Holds a ready ad or null. loadInterstitial's callback sets it, and it is cleared once the ad
     * has been shown or failed to load.
     */
    var mInterstitialAd: InterstitialAd? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_url_expander, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Storage has to be initialised before loadData reads from it at the end of this method.
        Hawk.init(requireContext())
                .build()
        // The views are looked up on the host activity, so the ids must be reachable there. If
        // activity is null, these lateinit fields stay unset and the first later access throws.
        activity?.apply {
            emptyTextureView = findViewById(R.id.text_empty_expander)
            shortUrl = findViewById(R.id.edit_text_link_expander)
            pasteImage = findViewById(R.id.paste_image_expander)
            expandText = findViewById(R.id.text_expand)
            urlExpanderRecyclerView = findViewById(R.id.url_expander_recycler_view)
            progressBar = findViewById(R.id.progressBarExpander)
        }

        val linearLayoutManager = LinearLayoutManager(requireContext())
        // The reversed layout puts the last list index at the top, so the newest entry appears
        // first.
        linearLayoutManager.reverseLayout = true
        linearLayoutManager.stackFromEnd = true
        urlExpanderRecyclerView.layoutManager = linearLayoutManager

        // An interstitial is shown once enough expand clicks have been counted
        expandText.setOnClickListener {
            // Worked count: the first three clicks read 0, 1 and 2, expand at once and store 1, 2
            // and 3. The fourth click reads 3 and shows the ad if one is loaded.
            var clickNum = Hawk.get("adsClickExpand", 0)
            if (mInterstitialAd != null && clickNum >= 3) {
                // The callback is set before show(), so the expansion waits until the ad is
                // dismissed or fails to show. Either path also resets the counter.
                mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        expandURL()
                        Hawk.put("adsClickExpand", 0)
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
                        expandURL()
                        Hawk.put("adsClickExpand", 0)
                    }

                    override fun onAdShowedFullScreenContent() {
                        // Cleared so the same ad is not shown twice; the next loadInterstitial
                        // supplies a new one.
                        mInterstitialAd = null
                    }
                }
                mInterstitialAd?.show(requireActivity())
            } else {
                expandURL()

            }
            // This runs on the ad path too, storing clickNum + 1. The callback's later reset to 0
            // overwrites that value.
            clickNum++
            Hawk.put("adsClickExpand", clickNum)
        }

        pasteImage.setOnClickListener {
            val clipboard: ClipboardManager =
                    requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Only the first clip item is used. A clip with no text leaves the field unchanged.
            val pasteData = clipboard.primaryClip?.getItemAt(0)?.text
            if (pasteData != null) shortUrl.setText(pasteData)
        }
        loadData()
        loadInterstitial()

    }

    override fun onResume() {
        // onResume also follows onViewCreated on first display, so the list and the ad load twice
        // at startup.
        loadData()
        loadInterstitial()
        super.onResume()
    }

    private fun loadData() {
        // Falls back to an empty list when nothing has been stored yet.
        val allList = Hawk.get("expandedUrls", arrayListOf<ShortenUrlResponse>())
        if (allList.isEmpty())
            emptyTextureView.visibility = View.VISIBLE
        else
            emptyTextureView.visibility = View.GONE

        // The adapter reports its item count through the callback, which toggles the empty text.
        // With an empty start the callback does nothing, so expandURL hides that text itself.
        urlExpanderRecyclerViewAdapter =
                if (allList.isNotEmpty())
                    UrlExpanderRecyclerViewAdapter(requireContext(), allList) { list ->
                        if (list == 0) emptyTextureView.visibility =
                                View.VISIBLE
                        else emptyTextureView.visibility =
                                View.GONE
                    }
                else
                    UrlExpanderRecyclerViewAdapter(requireContext(), arrayListOf()) {}

        urlExpanderRecyclerView.adapter = urlExpanderRecyclerViewAdapter

    }

    private fun expandURL() {
        // Filled by doInBackground and read in the final block; null means expand failed.
        var url: String? = ""
        val link = shortUrl.text.toString()
        progressBar.visibility = View.VISIBLE

        lifecycleScope.executeAsyncTask(
                onPreExecute = {
                },
                doInBackground = {
                    url = expand(link)
                }

        ) {
            requireActivity().runOnUiThread {
                // A null result or a URL equal to the input (no redirect happened) is treated as a
                // failure and gives the toast.
                if (url != null && link != url) {
                    Hawk.init(requireContext())
                            .build()
                    val allList = Hawk.get("expandedUrls", arrayListOf<ShortenUrlResponse>())
                    allList.add(
                            ShortenUrlResponse(
                                    url!!,
                                    "URLExpander",
                                    link,
                                    "success",
                                    Calendar.getInstance().time.toString()
                            )
                    )
                    // The whole list is stored again with the new entry last, which matches the
                    // adapter's order.
                    Hawk.delete("expandedUrls")
                    Hawk.put("expandedUrls", allList)
                    urlExpanderRecyclerViewAdapter.filterUrlList(allList)
                    // The last index is the newest entry, which the reversed layout shows at the
                    // top.
                    urlExpanderRecyclerView.scrollToPosition(allList.size - 1)
                    emptyTextureView.visibility = View.GONE
                } else {
                    requireActivity().runOnUiThread {
                        Toast.makeText(
                                requireContext(),
                                "Can't expand. Try another link!!",
                                Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                // Hidden on both the success and the failure path.
                progressBar.visibility = View.GONE
            }

        }
    }

    // Opens the link and returns the URL the connection ended up at after redirects
    private fun expand(link: String): String? {
        // Kept from the start: the user may leave this screen before the link fails.
        val activity = activity
        return try {
            val url = URL(link)
            val con: HttpURLConnection = url.openConnection() as HttpURLConnection
            // Reading one byte makes the request happen, so HttpURLConnection follows any
            // redirects before con.url is read. By default it does not follow a redirect that
            // switches protocol, such as http to https.
            con.inputStream.read()
            val actualURL: URL = con.url
            con.disconnect()
            actualURL.toString()
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            Log.d("LalError: ", e.printStackTrace().toString())
            activity?.runOnUiThread {
                Toast.makeText(activity, "Something wrong!! ${e.printStackTrace()}", Toast.LENGTH_SHORT)
                        .show()
            }
            null
        } catch (e: IOException) {
            e.printStackTrace()
            Log.d("LalErrorIO: ", e.printStackTrace().toString())
            activity?.runOnUiThread {
                Toast.makeText(activity, "Something wrong!! ${e.printStackTrace()}", Toast.LENGTH_SHORT)
                        .show()
            }
            null
        }
    }

    /**
     * Each call starts a new load. Success replaces the held ad and failure clears it, so an old
     * ad can be dropped.
     */
    private fun loadInterstitial() {

        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(requireContext(), getString(R.string.id_interstitial), adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        mInterstitialAd = null
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        mInterstitialAd = interstitialAd
                    }
                })
    }

}
