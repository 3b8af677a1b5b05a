/*
 * Holds a project's web snippets and its listenOn string, and both are required when parsed from
 * JSON.
 */
package si.garratia.tws.manager.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import si.garratia.tws.data.WebSnippetDto

@JsonClass(generateAdapter = true)
@Keep
data class ProjectDto(
    val snippets: List<WebSnippetDto>,
    val listenOn: String
)
