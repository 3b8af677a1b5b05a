/*
 * Lists the snippet lifecycle events; each constant is read from and written as its
 * SNIPPET_-prefixed JSON name, not its Kotlin name.
 */
package si.garratia.tws.manager.data

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = false)
enum class ActionType {
  @Json(name = "SNIPPET_CREATED")
  CREATED,

  @Json(name = "SNIPPET_UPDATED")
  UPDATED,

  @Json(name = "SNIPPET_DELETED")
  DELETED
}
