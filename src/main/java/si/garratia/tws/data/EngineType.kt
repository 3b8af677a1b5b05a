/*
 * Lists template engines, with MUSTACHE read from and written to JSON as "mustache".
 */
package si.garratia.tws.data

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = false)
enum class EngineType {
    @Json(name = "mustache")
    MUSTACHE
}
