/*
 * Classifies a resource content type. fromContentType lowercases the string first, so "TEXT/CSS"
 * gives CSS, and any other value gives UNKNOWN.
 */
package si.garratia.tws.data

import com.squareup.moshi.Json
import java.util.Locale

enum class ModifierInjectionType {
    @Json(name = "text/css")
    CSS,

    @Json(name = "text/javascript")
    JAVASCRIPT,

    UNKNOWN;

    companion object {
        internal fun String.fromContentType() =
            when (this.lowercase(Locale.getDefault())) {
                "text/css" -> CSS
                "text/javascript" -> JAVASCRIPT
                else -> UNKNOWN
            }
    }
}
