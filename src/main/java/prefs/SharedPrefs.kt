package prefs

import android.content.Context

/**
 * Hands MainViewModel the context whose SharedPreferences hold the pro state and click count.
 */
class SharedPrefs(val context: Context)
