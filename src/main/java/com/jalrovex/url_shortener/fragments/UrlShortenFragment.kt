/*
 * Lets the user shorten a typed or pasted link through a chosen provider and keeps each accepted
 * result in a list stored with Hawk. Tapping the shorten label runs shortenURL, which checks the
 * input and derives a provider key from the provider label; getData then sends both to a Retrofit
 * service. A non-null short link that differs from the long one is appended to the stored list and
 * shown in the RecyclerView, which loadData rebuilds from storage. A click counter kept in Hawk
 * decides when a preloaded interstitial plays before shortening, and the provider dialog only
 * rewrites the label that shortenURL later reads.
 */
package com.jalrovex.url_shortener.fragments

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.jalrovex.url_shortener.R
import com.jalrovex.url_shortener.adapters.UrlShortenerRecyclerViewAdapter
import com.jalrovex.url_shortener.models.ShortenUrlResponse
import com.jalrovex.url_shortener.services.ShortenUrlService
import com.orhanobut.hawk.Hawk
import java.net.URL
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class UrlShortenFragment : Fragment() {

    private lateinit var emptyTextureView: TextView
    private lateinit var longUrl: EditText
    private lateinit var shortenText: TextView
    private lateinit var providerText: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var providerButton: Button
    private lateinit var urlShortenerRecyclerView: RecyclerView
    private lateinit var urlShortenerRecyclerViewAdapter: UrlShortenerRecyclerViewAdapter
    private lateinit var pasteImage: ImageView
    /**
     * Holds the ad from the latest successful load. It is null before any load, after a failed
     * load, and once the ad has been shown. The shorten click only offers an ad while this is
     * non-null.
     */
    var mInterstitialAd: InterstitialAd? = null


    companion object {
        /**
         * Shared by every instance and read afresh on each getData call, so changing it redirects
         * all later requests. Retrofit needs this base URL to end with a slash.
         */
        var baseUrl: String = "https://api.example/"
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_url_shorten, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hawk must be initialised before loadData reads the stored list further down in this
        // method.
        Hawk.init(requireContext()).build()


        // The views are looked up on the host activity. If the activity is null, these lateinit
        // fields stay unset and the next line throws.
        activity?.let {
            emptyTextureView = it.findViewById(R.id.text_empty_shortener)
            longUrl = it.findViewById(R.id.edit_text_link)
            pasteImage = it.findViewById(R.id.paste_image)
            shortenText = it.findViewById(R.id.text_shorten)
            providerText = it.findViewById(R.id.text_service_provider)
            providerButton = it.findViewById(R.id.button_service_provider)
            progressBar = it.findViewById(R.id.progressBar)
            urlShortenerRecyclerView = it.findViewById(R.id.url_shortener_recycler_view)

        }

        // Starts with the first provider in the dialog. Its text is what shortenURL turns into the
        // provider key.
        providerText.setText(R.string.cutt_ly)

        // Reversed and stacked from the end, so the last stored entry (the newest) sits at the top
        // of the list.
        urlShortenerRecyclerView.layoutManager =
            LinearLayoutManager(requireContext()).apply {
                reverseLayout = true
                stackFromEnd = true
            }


        providerButton.setOnClickListener {
            showShortenerChoiceDialog(requireActivity())
        }

        shortenText.setOnClickListener {
            // Every few shorten clicks an interstitial is shown first; shortening runs once it is dismissed
            var count = Hawk.get("adsClickShorten", 0)
            // For example, with no prior count, clicks one to three see 0, 1 and 2, shorten at
            // once and leave 3 stored. The fourth click sees 3 and shows the ad if one is loaded,
            // storing 4 until the dismiss or failure callback resets it to 0. With no ad loaded,
            // the count just keeps rising.
            if (mInterstitialAd != null && count >= 3){
                mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        shortenURL()
                        Hawk.put("adsClickShorten", 0)
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        shortenURL()
                        Hawk.put("adsClickShorten", 0)
                    }

                    override fun onAdShowedFullScreenContent() {
                        // Clears the reference so a shown ad is never offered again. A fresh one
                        // is only requested by loadInterstitial.
                        mInterstitialAd = null
                    }
                }
                mInterstitialAd?.show(requireActivity())
            }else{
                shortenURL()
            }
            // This runs before the ad callbacks fire, so the reset to 0 there overwrites this
            // increment.
            count++
            Hawk.put("adsClickShorten",count)

        }

        pasteImage.setOnClickListener {
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

            // Uses only the first clip item's text. An empty clipboard or a non-text item leaves
            // the field unchanged.
            clipboard.primaryClip?.getItemAt(0)?.text?.let { longUrl.setText(it) }

        }

        loadData()
        loadInterstitial()


    }

    /**
     * Rebuilds the list from storage and requests a new ad each time the fragment returns to the
     * foreground. This also runs right after onViewCreated on first display.
     */
    override fun onResume() {
        loadData()
        loadInterstitial()
        super.onResume()
    }

    /**
     * Reads the stored list (an empty list when nothing is stored) and toggles the empty-state
     * text to match.
     */
    private fun loadData() {
        val data = Hawk.get("shortenUrls", arrayListOf<ShortenUrlResponse>())

        if (data.isEmpty())
            emptyTextureView.visibility = View.VISIBLE
        else
            emptyTextureView.visibility = View.GONE


        // A filled list gets a callback that receives the adapter's item count, so the empty-state
        // text reappears when it reaches 0. An empty list gets an adapter with a no-op callback.
        urlShortenerRecyclerViewAdapter = if (data.isNotEmpty())
            UrlShortenerRecyclerViewAdapter(requireContext(), data) { size ->
                if (size == 0)
                    emptyTextureView.visibility = View.VISIBLE
                else
                    emptyTextureView.visibility = View.GONE
            }
        else
            UrlShortenerRecyclerViewAdapter(requireContext(), arrayListOf()) { }

        urlShortenerRecyclerView.adapter = urlShortenerRecyclerViewAdapter
    }


    fun shortenURL() {
        val longUrl = longUrl.text.toString()
        // Builds the key sent to the service from the label: each dot becomes an underscore, so a
        // label "a.b" becomes "a_b".
        var shortenUrlProvider = providerText.text.toString().replace('.', '_')

        // Any label containing "tiny" is sent as the fixed key "tiny_url" rather than the
        // dot-replaced form.
        if (shortenUrlProvider.contains("tiny"))
            shortenUrlProvider = "tiny_url"


        progressBar.visibility = View.VISIBLE

        if (shortenUrlProvider.contains("git_io")) {
            val longUrlWithHttps = if (!longUrl.startsWith("https")) "https://$longUrl" else longUrl
            val url = URL(longUrlWithHttps)
            // The host only has to contain "github" somewhere, and the https-prefixed form is what
            // gets sent.
            if (url.host.contains("github")) {
                getData(
                    longUrlWithHttps.trim(),
                    shortenUrlProvider.trim()
                )
            } else {
                progressBar.visibility = View.GONE
                Toast.makeText(requireContext(), "Invalid git URL", Toast.LENGTH_SHORT)
                    .show()
            }
        } else {
            // Other providers accept whatever Android's WEB_URL pattern matches, sent as typed
            // without adding a scheme.
            if (Patterns.WEB_URL.matcher(longUrl).matches()) {
                getData(
                    longUrl.trim(),
                    shortenUrlProvider.trim()
                )
            } else {
                progressBar.visibility = View.GONE
                Toast.makeText(requireContext(), "Invalid URL", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun getData(
        longUrl: String,
        shortenUrlProvider: String
    ) {
        // A new Retrofit client and service are built on every request from the current baseUrl.
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        val service = retrofit.create(ShortenUrlService::class.java)

        val call = service.getShortenUrl(longUrl, shortenUrlProvider)
        // The callbacks may run after the user has left this screen, so they keep the app's context.
        val context = requireContext().applicationContext


        call.enqueue(object : Callback<ShortenUrlResponse> {
            override fun onResponse(
                call: Call<ShortenUrlResponse>,
                response: Response<ShortenUrlResponse>,
            ) {
                progressBar.visibility = View.GONE
                // Only a 200 response is handled. Any other code fails as an unreachable server does.
                if (response.code() == 200) {
                    val res = response.body()!!

                    Log.d("lal", res.toString())


                    // A missing short link, or one equal to the long link, counts as the provider
                    // declining. Nothing is stored in that case.
                    if (res.shortUrl == null || res.longUrl == res.shortUrl) {
                        Toast.makeText(
                            context,
                            "Can't Shorten using this provider. Try Another!!", Toast.LENGTH_SHORT
                        ).show()
                        return
                    }

                    // Initialises Hawk again with the application context before the stored list
                    // is read and rewritten.
                    Hawk.init(context).build()

                    val data = Hawk.get("shortenUrls", arrayListOf<ShortenUrlResponse>())
                    data.add(res)
                    // The whole list is replaced: the old entry is deleted and the list with the
                    // new item appended is written back.
                    Hawk.delete("shortenUrls")
                    Hawk.put("shortenUrls", data)
                    urlShortenerRecyclerViewAdapter.filterUrlList(data)
                    // The new item is appended last, so index size - 1 is the entry just added.
                    urlShortenerRecyclerView.scrollToPosition(data.size - 1)

                    emptyTextureView.visibility = View.GONE

                } else {
                    Toast.makeText(context, "Failed!!", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<ShortenUrlResponse>, t: Throwable) {
                progressBar.visibility = View.GONE
                Toast.makeText(context, "Failed!!", Toast.LENGTH_SHORT).show()
            }

        })
    }


    /**
     * Shows a dialog with one button per provider. Each button only rewrites providerText and
     * closes the dialog, so the choice takes effect on the next shortenURL call.
     */
    private fun showShortenerChoiceDialog(activity: Activity) {
        val builder = AlertDialog.Builder(activity)
        var dialog: AlertDialog

        val inflater = activity.layoutInflater
        val view: View = inflater.inflate(R.layout.dialogue_shortener_choice, null)
        builder.setView(view)

        val cardView = view.findViewById<CardView>(R.id.containers)

        val cuttLy = view.findViewById<Button>(R.id.cutt_ly)
        val chilpIt = view.findViewById<Button>(R.id.chilp_it)
        val clckRu = view.findViewById<Button>(R.id.clck_ru)
        val dagd = view.findViewById<Button>(R.id.da_gd)
        val gitio = view.findViewById<Button>(R.id.git_io)
        val isgd = view.findViewById<Button>(R.id.is_gd)
        val osdb = view.findViewById<Button>(R.id.os_db)
        val qpsru = view.findViewById<Button>(R.id.qps_ru)
        val tinyUrl = view.findViewById<Button>(R.id.tiny_url)


        dialog = builder.create()

        dialog.let {
            cardView.startAnimation(
                AnimationUtils.loadAnimation(
                    activity,
                    R.anim.anim_popup
                )
            )

            // A transparent window background lets only the inflated card's own shape show. A tap
            // outside cancels without changing the provider.
            it.window!!.setBackgroundDrawable(
                ColorDrawable(
                    Color.TRANSPARENT
                )
            )
            it.setCanceledOnTouchOutside(true)
            it.show()
        }


        cuttLy.setOnClickListener {
            providerText.setText(R.string.cutt_ly)
            dialog.dismiss()
        }

        chilpIt.setOnClickListener {
            providerText.setText(R.string.chilp_it)
            dialog.dismiss()
        }
        clckRu.setOnClickListener {
            providerText.setText(R.string.clck_ru)
            dialog.dismiss()
        }
        dagd.setOnClickListener {
            providerText.setText(R.string.da_gd)
            dialog.dismiss()
        }
        gitio.setOnClickListener {
            providerText.setText(R.string.git_io)
            dialog.dismiss()
        }
        isgd.setOnClickListener {
            providerText.setText(R.string.is_gd)
            dialog.dismiss()
        }
        osdb.setOnClickListener {
            providerText.setText(R.string.os_db)
            dialog.dismiss()
        }
        qpsru.setOnClickListener {
            providerText.setText(R.string.qps_ru)
            dialog.dismiss()
        }
        tinyUrl.setOnClickListener {
            providerText.setText(R.string.tiny_url)
            dialog.dismiss()
        }
    }

    /**
     * Loads asynchronously: on success the ad replaces mInterstitialAd, and on failure the field
     * is set to null, so a click made before loading finishes simply shortens without an ad.
     */
    private fun loadInterstitial() {

        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(requireContext(),getString(R.string.id_interstitial), adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                mInterstitialAd = null
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                mInterstitialAd = interstitialAd
            }
        })
    }
}
