/*
 * Keeps a pro-upgrade flag and a click counter in the private "url_shortener" preferences file,
 * and mirrors each one in LiveData for the view. The init block reads both stored values once.
 * Each mutator saves the preference with apply() and then sets the LiveData, so observers see the
 * new value at once while the disk write finishes in the background.
 */
package com.jalrovex.url_shortener.ui.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import prefs.SharedPrefs

class MainViewModel(private val sharedPref: SharedPrefs) : ViewModel() {

    private val proStateView = MutableLiveData<Boolean>()
    private val spareStateView = MutableLiveData<Any>()
    private val clickCountView = MutableLiveData<Int>()

    fun getProStateView(): MutableLiveData<Boolean> {
        return proStateView
    }

    fun getSpareStateView(): MutableLiveData<Any> {
        return spareStateView
    }

    // Expose clickCount LiveData to the view
    fun getClickCountView(): MutableLiveData<Int> {
        return clickCountView
    }

    init {
        val context = sharedPref.context
        // Missing keys default to false and 0, so a fresh install starts as non-pro with zero
        // clicks.
        proStateView.value = context.getSharedPreferences("url_shortener", Context.MODE_PRIVATE).getBoolean("url_shortener.pro", false)
        clickCountView.value = context.getSharedPreferences("url_shortener", Context.MODE_PRIVATE).getInt("clickCount", 0) // Bind initial click count
    }

    /**
     * These methods assign LiveData.value directly, so they must be called on the main thread.
     */
    fun incrementClickCount() {
        // A null value falls back to 0, so the first increment stores 1.
        val currentCount = clickCountView.value ?: 0
        val newCount = currentCount + 1
        val editor = sharedPref.context.getSharedPreferences("url_shortener", Context.MODE_PRIVATE).edit()
        editor.putInt("clickCount", newCount)
        editor.apply()
        clickCountView.value = newCount
    }

    fun resetClickCount() {
        val editor = sharedPref.context.getSharedPreferences("url_shortener", Context.MODE_PRIVATE).edit()
        editor.putInt("clickCount", 0)
        editor.apply()
        clickCountView.value = 0
    }

    fun upgradeToPro() {
        val editor = sharedPref.context.getSharedPreferences("url_shortener", Context.MODE_PRIVATE).edit()
        editor.putBoolean("url_shortener.pro", true)
        editor.apply()
        proStateView.value = true
    }
}
