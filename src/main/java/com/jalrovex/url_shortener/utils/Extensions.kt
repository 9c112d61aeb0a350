/*
 * Collects helpers that activities call: a coroutine runner, toasts, share, mail and link intents,
 * and two popup dialogs. The runner does blocking work on the IO dispatcher between two callbacks
 * that stay on the caller's dispatcher. The mail and link helpers catch ActivityNotFoundException
 * and show a toast instead of failing. Both dialog builders inflate a layout, animate its card,
 * clear the window background and make the close button dismiss the dialog.
 */
package com.jalrovex.url_shortener.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils.loadAnimation
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RatingBar.OnRatingBarChangeListener
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat.startActivity

import com.jalrovex.url_shortener.BuildConfig
import com.jalrovex.url_shortener.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Only doInBackground moves to Dispatchers.IO; its result goes to onPostExecute once it returns.
 * If it throws, onPostExecute is skipped and the exception reaches the scope. Returns the launched
 * Job.
 */
fun <R> CoroutineScope.executeAsyncTask(
    onPreExecute: () -> Unit,
    doInBackground: () -> R,
    onPostExecute: (R) -> Unit
) = launch {
    onPreExecute()

    val result = withContext(Dispatchers.IO) {
        doInBackground()
    }
    onPostExecute(result)
}

fun getApplicationVersion(): String {
    // For example, a version name of 1.0 gives "Version: 1.0".
    return "Version: " + BuildConfig.VERSION_NAME
}

fun showToast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}


fun shareTheApp(context: Context) {
    val mimeType = "text/plain"
    val title = "Chooser title"
    // The cast requires an Activity; any other Context throws ClassCastException.
    val link = "http://play.google.com/store/apps/details?id=${(context as Activity).packageName}"

    ShareCompat.IntentBuilder
        .from(context)
        .setType(mimeType)
        .setChooserTitle(title)
        .setText(link)
        .startChooser()
}

fun openMailApp(context: Context, mail:Array<String>) {
    try {

        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:") // only email apps should handle this
        // EXTRA_EMAIL takes an array of addresses, which is why mail is Array<String>.
        intent.putExtra(Intent.EXTRA_EMAIL, mail)
        intent.putExtra(Intent.EXTRA_SUBJECT, "App feedback")
        startActivity(context, intent, null)

    } catch (e: ActivityNotFoundException) {
        Toast.makeText(context, "There are no email app installed on your device", Toast.LENGTH_SHORT).show()
    }
}

fun openAppStore(context: Context, link:String) {
    try {


        // The link is parsed as given, and whichever installed app handles ACTION_VIEW for that
        // URI is started.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        startActivity(context, intent, null)

    } catch (e: ActivityNotFoundException) {
        Toast.makeText(context, "There is no app installed on your device to open this link", Toast.LENGTH_SHORT).show()
    }
}

fun showRatingDialogue(context: Context, layoutInflater: LayoutInflater) {
    val builder = AlertDialog.Builder(context)

    val view = layoutInflater.inflate(R.layout.dialogue_rating, null)
    builder.setView(view)

    val mCardView = view.findViewById<CardView>(R.id.rating_dialogue_containers)
    val mCloseButton = view.findViewById<ImageView>(R.id.rating_close_button)
    val warning = view.findViewById<TextView>(R.id.rating_warning)
    val ratingBar = view.findViewById<RatingBar>(R.id.rating_bar)

    // The warning stays hidden until a low rating, and INVISIBLE keeps its layout space.
    warning.visibility = View.INVISIBLE

    val dialog = builder.create()
    val anim: Animation = loadAnimation(context, R.anim.anim_popup)
    // The animation is set on the card before show(), so it plays when the view is first drawn.
    mCardView.startAnimation(anim)

    // Clearing the default dialog background leaves only the inflated layout visible.
    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.setCanceledOnTouchOutside(true)
    dialog.show()

    mCloseButton.setOnClickListener { dialog.dismiss() }

    ratingBar.onRatingBarChangeListener= OnRatingBarChangeListener { _, p1, _ ->
        if(p1<= 3) {
            ratingBar.visibility = View.INVISIBLE
            warning.visibility = View.VISIBLE
        } else {
            openAppStore(context, "https://play.google.com/store/apps/details?id=com.jalrovex.url_shortener")
            dialog.dismiss()
        }

    }
}

/**
 * Builds the same popup as the rating dialog, but its only control is the close button.
 */
fun showDevelopmentDialogue(context: Context, layoutInflater: LayoutInflater) {
    val builder = AlertDialog.Builder(context)

    val view = layoutInflater.inflate(R.layout.dialogue_development, null)
    builder.setView(view)

    val mCardView = view.findViewById<CardView>(R.id.dev_containers)
    val mCloseButton = view.findViewById<ImageView>(R.id.dev_close_button)

    val dialog = builder.create()
    val anim: Animation = loadAnimation(context, R.anim.anim_popup)
    mCardView.startAnimation(anim)

    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.setCanceledOnTouchOutside(true)
    dialog.show()

    mCloseButton.setOnClickListener { dialog.dismiss() }

}
