/*
 * Maps a requested ViewModel class to a new instance: MainViewModel over application-context
 * prefs, UrlViewModel over a repository on the shared database's DAO; any other class throws.
 */
package com.jalrovex.url_shortener.ui.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.shortener.UrlRepository
import com.jalrovex.url_shortener.data.UrlDatabase
import prefs.SharedPrefs

/**
 * Builds the activities' view models with what they take.
 */
class ViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * The unchecked cast holds because each branch builds exactly the class it matched.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        MainViewModel::class.java -> MainViewModel(SharedPrefs(context.applicationContext))
        UrlViewModel::class.java -> UrlViewModel(UrlRepository(UrlDatabase.getInstance(context).urlDao()))
        else -> throw IllegalArgumentException("Unknown view model $modelClass")
    } as T
}
