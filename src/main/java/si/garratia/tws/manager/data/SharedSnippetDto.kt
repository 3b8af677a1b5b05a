/*
 * Wraps a single snippet under a "snippet" key for JSON transfer.
 */
package si.garratia.tws.manager.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import si.garratia.tws.data.WebSnippetDto

@JsonClass(generateAdapter = true)
@Keep
data class SharedSnippetDto(val snippet: WebSnippetDto)
