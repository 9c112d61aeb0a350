package com.jalrovex.url_shortener.ui.fragments

import app.urlhistory.ui.UrlListAdapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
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
     * activityViewModels returns the host activity's instances, so deletions and the FAB state set
     * here are shared with the activity and its other fragments.
     */
    private val urlViewModel: UrlViewModel by activityViewModels()
    private val mainViewModel: MainViewModel by activityViewModels()

    private lateinit var toggleButtonGroup: MaterialButtonToggleGroup
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: UrlListAdapter


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toggleButtonGroup = view.findViewById(R.id.toggle_button_group)
        recyclerView = view.findViewById(R.id.recycler_view)

        // The clipboard is looked up once and captured by the copy callback.
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        adapter = UrlListAdapter(
            onCopyClick = { urlData ->
                val clip = ClipData.newPlainText("text", urlData.shortenedUrl)
                clipboard.setPrimaryClip(clip)

                Toast.makeText(requireContext(), "Short link copied to clipboard!", Toast.LENGTH_SHORT).show()
            },
            onDeleteClick = { items ->
                urlViewModel.deleteUrlHistory(items)

                Toast.makeText(requireContext(), "Successfully deleted from history!", Toast.LENGTH_SHORT).show()
            },
            onSelectedItems = { isVisible ->
                mainViewModel.visibleFab.value = isVisible
            }
        )
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter

        // Observing with the view's lifecycle stops updates when the view is destroyed. It also
        // avoids stacking observers when the view is recreated.
        urlViewModel.urlList.observe(viewLifecycleOwner) { list ->
            adapter.submitList(list)
        }

        // The default button is checked before the listener is attached, so this initial check
        // never calls toggleShowAll.
        toggleButtonGroup.check(R.id.all_button)

        toggleButtonGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (!isChecked)
                return@addOnButtonCheckedListener

            when (checkedId) {
                R.id.all_button -> {
                    adapter.toggleShowAll()
                }
                R.id.short_button -> {
                    adapter.showOnlyShortened()
                }
                R.id.expended_button -> {
                    adapter.showOnlyExpended()
                }
                R.id.deleted_button -> {
                    adapter.showOnlyDeleted()
                }
            }
        }
    }
}
