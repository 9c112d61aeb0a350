/*
 * Shows the favourite URLs stored under the Hawk key "favouriteUrls", with a text view shown when
 * there are none. onViewCreated gets both views through the hosting activity's findViewById, not
 * the fragment's own view, and sets up the layout manager before calling loadData. loadData reads
 * the stored list and picks one of two adapters, depending on whether the list is empty. That
 * adapter's delete callback keeps the empty text in step with the remaining count.
 */
package com.jalrovex.url_shortener.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrovex.url_shortener.R
import com.jalrovex.url_shortener.adapters.FavouriteUrlRecyclerViewAdapter
import com.jalrovex.url_shortener.models.ShortenUrlResponse
import com.orhanobut.hawk.Hawk

class FavouriteFragment : Fragment() {

    private lateinit var emptyTextureView: TextView
    private lateinit var favouriteUrlRecyclerView: RecyclerView
    private lateinit var favouriteUrlRecyclerViewAdapter: FavouriteUrlRecyclerViewAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_favourite, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.apply {
            emptyTextureView = this.findViewById(R.id.text_empty)
            favouriteUrlRecyclerView = this.findViewById(R.id.favourite_url_recycler_view)
        }
        val linearLayoutManager = LinearLayoutManager(requireContext())
        // Reversing puts the last stored item at the top, so [a, b, c] shows as c, b, a, with the
        // newest favourite first.
        linearLayoutManager.reverseLayout = true
        linearLayoutManager.stackFromEnd = true
        favouriteUrlRecyclerView.layoutManager = linearLayoutManager

        loadData()
    }

    private fun loadData() {
        // Hawk must be initialised before the get below.
        Hawk.init(requireContext()).build()
        val favouriteList = Hawk.get("favouriteUrls", arrayListOf<ShortenUrlResponse>())
        favouriteUrlRecyclerViewAdapter = if (favouriteList.isNotEmpty()){
            emptyTextureView.visibility = View.GONE
            FavouriteUrlRecyclerViewAdapter(requireContext(), favouriteList){
                // The callback gets the count left after a delete. At 0 the empty text reappears.
                emptyTextureView.visibility = when(it){
                    0 -> View.VISIBLE
                    else -> View.GONE
                }
            }
        }else{
            emptyTextureView.visibility = View.VISIBLE
            // With nothing stored, the adapter gets a fresh empty list and a callback that does
            // nothing, since no row can be deleted.
            FavouriteUrlRecyclerViewAdapter(requireContext(), arrayListOf()){

            }
        }
        favouriteUrlRecyclerView.adapter = favouriteUrlRecyclerViewAdapter
    }

}
