/*
 * Holds the repository, short URL and kind so that the request runs only when invoke is called.
 */
package app.shortener

// Runs the header request of the shortening service selected by kind.
class ServiceCallFunction(
    val repository: UrlRepository,
    val shortUrl: String,
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> repository.apiService.callRedirectUrlHeaders(shortUrl)
            1 -> repository.apiService.callFirebaseHeaders(shortUrl)
            2 -> repository.apiService.callBitlyHeaders(shortUrl)
            // Only kind 3 adds a fixed first argument, and any kind other than 0 to 3 uses the
            // plain call.
            3 -> repository.apiService.callSimpleUrlHeaders("simple", shortUrl)
            else -> repository.apiService.call(shortUrl)
        }
    }
}
