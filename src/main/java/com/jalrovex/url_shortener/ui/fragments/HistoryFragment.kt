package com.jalrovex.url_shortener.ui.fragments

import app.callbacks.FunctionObserver
import app.callbacks.HistoryCallback
import app.urlhistory.ui.UrlListAdapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButtonToggleGroup
import com.jalrovex.url_shortener.R
import com.jalrovex.url_shortener.ui.viewmodel.MainViewModel
import com.jalrovex.url_shortener.ui.viewmodel.UrlViewModel

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HistoryFragment : Fragment(R.layout.fragment_history) {

    /**
     * activityViewModels returns the host activity's instances, so deletions and the click count
     * set here are shared with the activity and its other fragments.
     */
    internal val urlViewModel: UrlViewModel by activityViewModels()
    internal val mainViewModel: MainViewModel by activityViewModels()

    internal lateinit var toggleButtonGroup: MaterialButtonToggleGroup
    private lateinit var recyclerView: RecyclerView
    internal lateinit var adapter: UrlListAdapter


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toggleButtonGroup = view.findViewById(R.id.toggle_button_group)
        recyclerView = view.findViewById(R.id.recycler_view)

        // The clipboard is looked up once and captured by the copy callback.
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // The flag tells a short link (true) from a long one.
        adapter = UrlListAdapter(
            onResult = { (isShort, url) ->
                val clip = ClipData.newPlainText("text", url)
                clipboard.setPrimaryClip(clip)

                val copied = if (isShort) "Short link copied to clipboard!" else "Long url link copied to clipboard!"
                Toast.makeText(requireContext(), copied, Toast.LENGTH_SHORT).show()
            },
            onShare = { urlData ->
                val sendIntent = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, urlData.shortenedUrl).setType("text/plain")
                startActivity(Intent.createChooser(sendIntent, "Share to"))
            },
            onOpen = HistoryCallback(this, 1)
        )
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter

        // Observing with the view's lifecycle stops updates when the view is destroyed. It also
        // avoids stacking observers when the view is recreated.
        urlViewModel.allUrls.observe(viewLifecycleOwner, FunctionObserver(0, HistoryCallback(this, 2)))

        // The default button is checked before the listener is attached, so this initial check
        // does not show the list a second time.
        toggleButtonGroup.check(R.id.all_button)

        // The list is shown again under the newly checked filter.
        toggleButtonGroup.addOnButtonCheckedListener { _, _, isChecked ->
            if (!isChecked)
                return@addOnButtonCheckedListener

            HistoryCallback(this, 2)(urlViewModel.allUrls.value ?: emptyList<Any>())
        }
    }
}
