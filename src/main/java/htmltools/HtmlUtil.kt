/*
 * Wraps an HTML fragment in a page whose viewport and styles fit it to the screen, with images
 * scaled down to the width. from turns null into an empty body.
 */
package htmltools

/**
 * Builds a page from a piece of HTML text: HtmlUtil.from(text).wrap().toHtml().
 */
class HtmlUtil private constructor(private var html: String) {

    /** Puts the text into a whole page that fits the screen width. */
    fun wrap(): HtmlUtil {
        // Each call wraps again, nesting a further page around the text.
        html = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
            "<style>body{word-wrap:break-word;}img{max-width:100%;height:auto;}</style></head><body>" +
            html + "</body></html>"
        return this
    }

    fun toHtml(): String = html

    companion object {
        @JvmStatic
        fun from(html: String?): HtmlUtil = HtmlUtil(html ?: "")
    }
}
