package com.jalrovex.url_shortener.ui.activities

import androidx.appcompat.app.AppCompatActivity

/**
 * The about screen, which ClickHandler closes; nothing in this version opens it.
 */
class AboutActivity : AppCompatActivity()
