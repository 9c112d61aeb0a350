/*
 * Handles clicks on the shortener screen. Kind 0 starts the remove-ads purchase, and any other
 * kind validates the entered URL and starts a shorten or expand request. The request path reads
 * the provider from the dropdown, points the shared repository at that provider's base URL, and
 * obtains LiveData that the fragment observes through a ResultHandler. Invalid input and a missing
 * Shorten/Expand choice both return early with a toast, before the progress indicator is shown.
 */
package app.callbacks

import android.view.View
import android.widget.Toast

import androidx.lifecycle.MutableLiveData

import com.jalrovex.url_shortener.R
import com.jalrovex.url_shortener.ui.activities.MainActivity
import com.jalrovex.url_shortener.ui.fragments.ShortenerFragment

import app.dispatch.DispatchCallback
import app.model.OsdbLinkBuilder
import app.shortener.CuttlyCallback
import app.shortener.ServiceCallFunction

import java.net.URL

class ShortenerClickHandler(val fragment: ShortenerFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Kind 0 only launches the purchase, and does nothing when the host activity is not a
        // MainActivity.
        if (kind == 0) {
            (fragment.activity as? MainActivity)?.purchaseRemoveAds()
            return
        }

        with(fragment) {
            // The count is raised before any validation, so clicks rejected for an empty or
            // invalid URL still count toward the interstitial threshold.
            mainViewModel.incrementClickCount()
            // A null LiveData value is read as not premium and as a count of zero.
            val isPremium = mainViewModel.proStateView.value ?: false
            val clickCount = mainViewModel.clickCountView.value ?: 0

            val url = inputUrl.text.toString()

            // check for empty url
            if (url.isEmpty()) {
                Toast.makeText(requireContext(), "Please enter a URL", Toast.LENGTH_SHORT).show()
                return
            }

            try {
                URL(url).toURI()
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "Please enter a valid URL", Toast.LENGTH_SHORT).show()
                return
            }

            // Each branch yields the LiveData that is observed at the end, and the else branch
            // returns from onClick.
            val shortenedUrl = when (toggleButtonGroup.checkedButtonId) {
                R.id.btn_shorten -> {
                    val provider = providerDropDown.selectedItem.toString()
                    val viewModel = urlViewModel.value
                    when (provider) {
                        "da.gd" -> {
                            val repository = viewModel.repository
                            // Each provider branch sets baseUrl before it makes its request,
                            // because one repository serves every provider. The number passed to
                            // ServiceCallFunction differs per provider.
                            repository.providerConfig.baseUrl = "https://da.gd/"
                            repository.request(url, "da.gd", ServiceCallFunction(repository, url, 2))
                        }
                        "is.gd" -> {
                            val repository = viewModel.repository
                            repository.providerConfig.baseUrl = "https://is.gd/"
                            repository.request(url, "is.gd", ServiceCallFunction(repository, url, 3))
                        }
                        "clck.ru" -> {
                            val repository = viewModel.repository
                            repository.providerConfig.baseUrl = "https://clck.ru/"
                            repository.request(url, "clck.ru", ServiceCallFunction(repository, url, 1))
                        }
                        "cutt.ly" -> {
                            val repository = viewModel.repository
                            repository.providerConfig.baseUrl = "https://cutt.ly/"
                            val liveData = MutableLiveData<String>()
                            // cutt.ly skips repository.request and calls the API directly, and
                            // CuttlyCallback fills the new LiveData that this branch returns.
                            repository.api.cuttly("YOUR_CUTTLY_API_KEY", url).L(CuttlyCallback(url, liveData, repository))
                            liveData
                        }
                        "osdb.link" -> {
                            val repository = viewModel.repository
                            val osdbLink = OsdbLinkBuilder(url)
                            repository.providerConfig.baseUrl = "https://osdb.link/"
                            // The request sends the builder's url rather than the raw input, and
                            // !! throws if the builder left that url null.
                            val longUrl = osdbLink.url!!
                            repository.request(longUrl, "osdb.link", DispatchFunction(9, repository, osdbLink))
                        }
                        "chilp.it" -> {
                            val repository = viewModel.repository
                            repository.providerConfig.baseUrl = "http://chilp.it/"
                            repository.request(url, "chilp.it", ServiceCallFunction(repository, url, 0))
                        }
                        "tinyurl.com" -> {
                            val repository = viewModel.repository
                            repository.providerConfig.baseUrl = "http://tinyurl.com/"
                            repository.request(url, "tinyurl.com", ServiceCallFunction(repository, url, 4))
                        }
                        else -> throw IllegalArgumentException("Unknown provider")
                    }
                }
                R.id.btn_expand -> {
                    val repository = urlViewModel.value.repository
                    val liveData = MutableLiveData<String>()
                    // Expand sets no base URL and calls the API directly, and DispatchCallback
                    // fills liveData.
                    repository.api.expand(url).L(DispatchCallback(url, liveData, repository, 15))
                    liveData
                }
                else -> {
                    Toast.makeText(requireContext(), "Please select Shorten or Expand", Toast.LENGTH_SHORT).show()
                    return
                }

            }

            // The indicator is shown only after a request has started, so the early returns above
            // leave it hidden.
            progressIndicator.visibility = View.VISIBLE

            val resultHandler = ResultHandler(fragment, 0)
            // Non-premium users get an interstitial once enough clicks have added up
            if (!isPremium && clickCount >= 3) {
                // The reset happens before the ready check, so a click that finds no ready ad
                // still resets the count.
                mainViewModel.resetClickCount()

                val mainActivity = fragment.activity as? MainActivity
                val adHolder = mainActivity?.interstitialAd
                if (adHolder != null) {
                    // The ad is shown only when it is ready; otherwise the click goes through
                    // without one.
                    if (adHolder.maxInterstitialAd?.isReady == true) {
                        adHolder.maxInterstitialAd?.showAd(adHolder.activity)
                    }
                }
            }


            // Observing with viewLifecycleOwner ties the observer to the fragment's view, so
            // LiveData removes it when that view is destroyed.
            shortenedUrl.observe(viewLifecycleOwner, DispatchObserver(2, resultHandler))
        }
    }
}
