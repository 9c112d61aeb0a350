/*
 * Handles history-screen events by kind. Kind 0 saves a URL. Kind 1 counts an opened result, may
 * show an interstitial, then opens ResultActivity. Any other kind narrows a history list by the
 * checked toggle button before giving it to the adapter.
 */
package app.callbacks

import android.content.Intent
import com.jalrovex.url_shortener.R
import com.jalrovex.url_shortener.data.model.UrlData
import com.jalrovex.url_shortener.MainActivity
import com.jalrovex.url_shortener.ui.activities.ResultActivity
import com.jalrovex.url_shortener.ui.fragments.HistoryFragment

internal class HistoryCallback(private val fragment: HistoryFragment, private val kind: Int) :
    (Any?) -> Unit {
    override fun invoke(item: Any?) {
        when (kind) {
            0 -> {
                val urlData = item as UrlData
                fragment.urlViewModel.saveUrl(urlData)
            }

            1 -> {
                val urlData = item as UrlData
                fragment.mainViewModel.incrementClickCount()

                // A missing pro flag counts as not pro, and a missing count as 0.
                val isPro = fragment.mainViewModel.getProStateView().value ?: false
                val clickCount = fragment.mainViewModel.getClickCountView().value ?: 0

                // Non-pro users see an interstitial every third opened result
                if (!isPro && clickCount >= 3) {
                    fragment.mainViewModel.resetClickCount()
                    (fragment.activity as? MainActivity)?.adManager?.let { adHelper ->
                        if (adHelper.interstitialAd?.isReady == true) {
                            adHelper.interstitialAd?.showAd(adHelper.activity)
                        }
                    }
                }

                val intent = Intent(fragment.requireContext(), ResultActivity::class.java)
                intent.putExtra("url_data", urlData)
                fragment.startActivity(intent)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val filteredHistory = item as List<UrlData>

                val checkedId = fragment.toggleButtonGroup.checkedButtonId
                // With the short button checked, only entries whose originalUrl equals expandedUrl
                // stay. With the expended button checked, only those whose originalUrl equals
                // shortenedUrl stay. With neither checked, the whole list is shown.
                val finalHistory = when (checkedId) {
                    R.id.short_button -> filteredHistory.filter { it.originalUrl == it.expandedUrl }
                    R.id.expended_button -> filteredHistory.filter { it.originalUrl == it.shortenedUrl }
                    else -> filteredHistory
                }

                fragment.adapter.submitList(finalHistory)

            }
        }
    }
}
