package util

import com.jalrovex.url_shortener.data.model.UrlData

/**
 * What a history row copies: the short link of a shortened entry (flagged true), else the
 * expanded link (flagged false).
 */
fun copyPair(urlData: UrlData): Pair<Boolean, String?> =
    if (urlData.originalUrl == urlData.expandedUrl) Pair(true, urlData.shortenedUrl) else Pair(false, urlData.expandedUrl)
