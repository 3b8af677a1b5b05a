/*
 * Pairs an action type with its body for snippet list updates.
 */
package si.garratia.tws.manager.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SnippetUpdateAction(
    val type: ActionType,
    val data: ActionBody,
)
